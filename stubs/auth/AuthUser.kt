// Stand-in for Firebase Auth's internal user implementation (library piece no job reaches).
package auth

import appcore.AppInstance
import com.google.android.gms.internal.firebase_auth_api.zzagl

class AuthUser(app: AppInstance?, providers: List<ProviderInfo>?) {
    @JvmField
    var tokenResponse: zzagl? = null

    @JvmField
    var anonymousFlag: Boolean? = null

    @JvmField
    var version: String? = null

    @JvmField
    var metadata: UserMetadataInfo? = null

    @JvmField
    var passkeys: List<Any?>? = null

    fun setMultiFactorInfo(factors: List<Any?>?) {}
}
