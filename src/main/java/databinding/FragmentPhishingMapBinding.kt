package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.anti_phishing.R

/** View binding of res/layout/fragment_phishing_map.xml (PhishingMapFragment), written by hand. */
class FragmentPhishingMapBinding private constructor(
    @JvmField val root: CoordinatorLayout,
    @JvmField val bottomSheet: LinearLayout,
    @JvmField val recycleView: RecyclerView,
    @JvmField val etInputText: EditText,
    @JvmField val clearIcon: ImageView,
    @JvmField val ibSend: ImageButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhishingMapBinding {
            val view = inflater.inflate(R.layout.fragment_phishing_map, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentPhishingMapBinding = FragmentPhishingMapBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.bottomSheet),
            view.findViewById(R.id.recycleView),
            view.findViewById(R.id.etInputText),
            view.findViewById(R.id.clearIcon),
            view.findViewById(R.id.ibSend),
        )
    }
}
