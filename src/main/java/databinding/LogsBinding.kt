package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.anti_phishing.R

/**
 * View binding of res/layout/activity_logs.xml (LogsActivity), written by hand.
 */
class LogsBinding private constructor(
    @JvmField val root: MotionLayout,
    @JvmField val motion: MotionLayout,
    @JvmField val shield: ImageView,
    @JvmField val clearLogs: Button,
    @JvmField val logsEmpty: TextView,
    @JvmField val logsList: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LogsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogsBinding {
            val view = inflater.inflate(R.layout.activity_logs, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): LogsBinding {
            val motion = view as MotionLayout
            return LogsBinding(
                motion,
                motion,
                view.findViewById(R.id.shield),
                view.findViewById(R.id.clear_logs),
                view.findViewById(R.id.logs_empty),
                view.findViewById(R.id.logs_list),
            )
        }
    }
}
