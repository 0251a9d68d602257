package handlers

import com.ixmerex.anti_phishing.fragments.DetectorFragment
import nl.joery.animatedbottombar.AnimatedBottomBar

/**
 * Tab listener of an AnimatedBottomBar; kind 5 is the detector's mode bar (0 URL, 1 domain,
 * 2 QR code), which shows the selected mode's input.
 */
class TabSelectListener(val target: Any, val kind: Int) : AnimatedBottomBar.OnTabSelectListener {
    override fun onTabSelected(
        lastIndex: Int,
        lastTab: AnimatedBottomBar.Tab?,
        newIndex: Int,
        newTab: AnimatedBottomBar.Tab
    ) {
        when (kind) {
            5 -> (target as DetectorFragment).showMode(newIndex)
        }
    }

    override fun onTabReselected(index: Int, tab: AnimatedBottomBar.Tab) {}
}
