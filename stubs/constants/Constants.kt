// Stand-in for an unidentified library's constants holder read by TextUtils2.shiftToHigh (library piece no job reaches).
package constants

object Constants {
    @JvmField
    var value: Any? = null
}
