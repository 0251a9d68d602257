// Stand-in for Google Analytics' internal monitor (library piece no job reaches).
package app.analytics

open class AnalyticsMonitor
