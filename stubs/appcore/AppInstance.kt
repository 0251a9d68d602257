// Stand-in for Firebase's internal app instance (library piece no job reaches).
package appcore

import android.content.Context

class AppInstance {
    @JvmField
    var applicationContext: Context? = null

    fun checkNotDeleted() {}

    companion object {
        @JvmStatic
        fun getInstance(name: String?): AppInstance = AppInstance()
    }
}
