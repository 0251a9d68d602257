/*
 * Wraps the inflated detector layout in one object whose fields hold its views, so callers look
 * each view up once instead of calling findViewById repeatedly. inflate always inflates without
 * attaching, then adds the view to the parent itself when asked, and hands the view to bind. bind
 * casts the root to RelativeLayout and fills every field by id, in constructor order.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixmerex.anti_phishing.R
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import nl.joery.animatedbottombar.AnimatedBottomBar

/**
 * View binding of res/layout/fragment_detector.xml (DetectorFragment), written by hand. Views the
 * fragment and its helpers both name carry the helpers' names; the others are named after their ids.
 */
class DetectorBinding private constructor(
    @JvmField val root: RelativeLayout,
    @JvmField val barcodeView: DecoratedBarcodeView,
    @JvmField val btnSubmit: Button,
    @JvmField val modeSelector: AnimatedBottomBar,
    @JvmField val urlSearch: EditText,
    @JvmField val domainInput: EditText,
    @JvmField val resultText: TextView,
    @JvmField val inputHint: TextView,
    @JvmField val inputLayout: TextInputLayout,
    @JvmField val emailHint: TextView,
    @JvmField val emailLayout: TextInputLayout,
    @JvmField val urlPanel: View,
    @JvmField val domainPanel: View,
    @JvmField val urlReadyGroup: View,
    @JvmField val urlLoading: View,
    @JvmField val textReadyGroup: View,
    @JvmField val textLoading: View,
    @JvmField val domainReadyGroup: View,
    @JvmField val domainLoading: View,
    @JvmField val domainResetButton: View,
    @JvmField val textResetButton: View,
    @JvmField val urlResetButton: View,
    @JvmField val textAnalyzeButton: View,
    @JvmField val domainAnalyzeButton: View,
    @JvmField val urlAnalyzeButton: View,
    @JvmField val copyText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DetectorBinding {
            // Passing false keeps the inflater from attaching the view, so it is added at most
            // once, by the next step.
            val view = inflater.inflate(R.layout.fragment_detector, parent, false)
            // When attachToParent is true, parent must not be null or !! throws. When it is false,
            // parent only supplies layout parameters and may be null.
            if (attachToParent) parent!!.addView(view)
            // The view is bound the same way whether or not it was attached.
            return bind(view)
        }

        /**
         * view must be the layout's root RelativeLayout, or the cast throws ClassCastException.
         * The fields are non-null, so an id missing from the layout makes construction fail. The
         * arguments are passed by position and many share the type View, so their order must match
         * the constructor's.
         */
        @JvmStatic
        fun bind(view: View): DetectorBinding = DetectorBinding(
            view as RelativeLayout,
            view.findViewById(R.id.barcode_view),
            view.findViewById(R.id.btn_submit),
            view.findViewById(R.id.mode_selector),
            view.findViewById(R.id.url_search),
            view.findViewById(R.id.domain_input),
            view.findViewById(R.id.result_text),
            view.findViewById(R.id.input_hint),
            view.findViewById(R.id.input_layout),
            view.findViewById(R.id.email_hint),
            view.findViewById(R.id.email_layout),
            view.findViewById(R.id.url_panel),
            view.findViewById(R.id.domain_panel),
            view.findViewById(R.id.url_ready_group),
            view.findViewById(R.id.url_loading),
            view.findViewById(R.id.text_ready_group),
            view.findViewById(R.id.text_loading),
            view.findViewById(R.id.domain_ready_group),
            view.findViewById(R.id.domain_loading),
            view.findViewById(R.id.domain_reset_button),
            view.findViewById(R.id.text_reset_button),
            view.findViewById(R.id.url_reset_button),
            view.findViewById(R.id.text_analyze_button),
            view.findViewById(R.id.domain_analyze_button),
            view.findViewById(R.id.url_analyze_button),
            view.findViewById(R.id.copy_text),
        )
    }
}
