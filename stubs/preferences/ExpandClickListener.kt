// Stand-in for AndroidX preference's expand-button click callback (library piece no job reaches).
package preferences

import androidx.preference.Preference

interface ExpandClickListener {
    fun onExpandClick(preference: Preference)
}
