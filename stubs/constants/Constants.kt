// Stand-in for an unidentified library's constants holder read by AppUtils.shiftToHigh (library piece no job reaches).
package constants

object Constants {
    @JvmField
    var value: Any? = null
}
