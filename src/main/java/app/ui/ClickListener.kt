package app.ui

import android.util.Log
import android.view.View
import app.chat.ChatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.anti_phishing.activities.CustomErrorActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig

/**
 * mode 0 restarts from CustomErrorActivity with the CaocConfig target, and any other mode only
 * logs a ChatAdapter item click.
 */
class ClickListener(val mode: Int, val host: Any, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = host as CustomErrorActivity
                CustomActivityOnCrash.restartApplication(activity, target as CaocConfig)
            }
            else -> {
                // Logs adapter click event position
                val adapter = host as ChatAdapter
                val holder = target as RecyclerView.ViewHolder
                // bindingAdapterPosition is -1 (NO_POSITION) while the holder is not bound.
                Log.d(adapter.tagName, "item clicked ${holder.bindingAdapterPosition} - ${holder.bindingAdapterPosition}")
            }
        }
    }
}
