package detection

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Button
import android.widget.TextView
import app.chatbot.DetectorViewModel
import com.bumptech.glide.AppContextHolder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ixmerex.anti_phishing.R

/**
 * Answer of the Realtime Database `domains` query of DetectorViewModel.scanDomain (the entries
 * whose `domain` equals the checked domain). A listed domain is reported as phishing, an unlisted
 * one as having no phishing report; a failed read restores the button like any scan failure.
 */
class DomainQueryListener(
    private val owner: DetectorViewModel,
    private val icon: Drawable,
    private val resultText: TextView,
    private val button: Button
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists() && snapshot.childrenCount > 0) {
            println("UI--> domain found in domains table")
            owner.showDelayedResult(icon, resultText, button, R.string.unsafe_result,
                AppContextHolder.getAppContext().getColor(R.color.danger_color), AppContextHolder.getAppContext().getString(R.string.domain_phishing_text), 2000, 1500, 0)
        } else {
            println("UI--> domain not in domains table")
            owner.showDelayedResult(icon, resultText, button, R.string.safe_result,
                AppContextHolder.getAppContext().getColor(R.color.safe_color), AppContextHolder.getAppContext().getString(R.string.unknown_status), 1000, 1500, 0)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        Log.e("DetectorViewModel", "domains query: ${error.message}")
        owner.restoreAfterDelay(icon, resultText, button)
    }
}
