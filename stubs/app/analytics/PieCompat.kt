// Stand-in for an unidentified library compat helper (API 28+ variant; library piece no job reaches).
package app.analytics

open class PieCompat
