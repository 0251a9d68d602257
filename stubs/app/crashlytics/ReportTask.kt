// Stand-in for Crashlytics' internal send-reports continuation holder (library piece no job reaches).
package app.crashlytics

open class ReportTask {
    var controller: Any? = null
}
