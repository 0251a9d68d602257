// Stand-in for Crashlytics' internal Settings (library piece no job reaches).
package app.settings

open class AppSettings
