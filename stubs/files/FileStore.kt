// Stand-in for Firebase Crashlytics' FileStore (library piece no job reaches).
package files

class FileStore(@JvmField val filesDir: Any?)
