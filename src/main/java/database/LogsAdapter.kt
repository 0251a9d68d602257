package database

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.LogEntry
import com.ixmerex.anti_phishing.R
import java.util.Date

/**
 * The rows of the detection log (res/layout/item_log.xml): message (the URL or text), app package,
 * time, and what was detected.
 */
class LogsAdapter : RecyclerView.Adapter<LogsAdapter.Row>() {
    private var items: List<LogEntry> = emptyList()

    fun submit(logs: List<LogEntry>) {
        items = logs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_log, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val entry = items[position]
        val context = holder.itemView.context
        holder.message.text = entry.message
        holder.packageName.text = entry.packageName
        val date = Date(entry.timestamp)
        holder.time.text = DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
        holder.state.text = when {
            entry.linkState == 1 -> context.getString(R.string.log_state_phishing)
            entry.messageState == 1 -> context.getString(R.string.log_state_spam)
            else -> ""
        }
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val message: TextView = view.findViewById(R.id.log_message)
        val packageName: TextView = view.findViewById(R.id.log_package)
        val time: TextView = view.findViewById(R.id.log_time)
        val state: TextView = view.findViewById(R.id.log_state)
    }
}
