// Stand-in for FirebaseApp as seen by App Check's registrar (library piece no job reaches).
package app.instance

open class AppInstance
