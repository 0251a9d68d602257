// Stand-in for Firebase In-App Messaging's internal display callbacks (library piece no job reaches).
package app.inapp.internal

import app.inapp.model.DismissType

open class DefaultDisplayCallbacks {
    open fun messageDismissed(type: DismissType) {
    }
}
