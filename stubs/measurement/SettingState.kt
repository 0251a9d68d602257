// Stand-in for Firebase measurement's consent setting state (library piece no job reaches).
package measurement

enum class SettingState {
    UNINITIALIZED
}
