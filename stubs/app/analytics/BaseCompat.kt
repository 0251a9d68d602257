// Stand-in for an unidentified library compat helper (pre-API-28 variant; library piece no job reaches).
package app.analytics

open class BaseCompat
