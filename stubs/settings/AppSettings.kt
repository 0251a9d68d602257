// Stand-in for Firebase Crashlytics' Settings (library piece no job reaches).
package settings

class AppSettings
