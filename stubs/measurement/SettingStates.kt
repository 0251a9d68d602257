// Stand-in for Firebase measurement's consent setting parser (library piece no job reaches).
package measurement

object SettingStates {
    /**
     * Always UNINITIALIZED here; the real parser maps each char to its own state.
     */
    @JvmStatic
    fun fromChar(c: Char): SettingState = SettingState.UNINITIALIZED
}
