// Stand-in for androidx.preference's ListPreferenceDialogFragmentCompat private fields (mClickedDialogEntryIndex, mWhichButtonClicked) (library piece no job reaches).
package preferences

class ListChoiceDialog {
    @JvmField var clickedEntryIndex: Int = 0
    @JvmField var whichButtonClicked: Int = 0
}
