// Stand-in for Firebase Crashlytics' crash handler (library piece no job reaches).
package crash

class CrashHandler(@JvmField val controller: CrashController)
