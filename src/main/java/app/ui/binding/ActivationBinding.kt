/*
 * Looks up the fragment's views once by id and exposes them as fields. Setting viewModel and
 * lifecycleOwner, in either order, starts LiveData observers that copy each icon, text and colour
 * into its view. Observers are attached once per owner: setting the same owner again adds nothing,
 * while a new owner adds a second set of observers next to the first.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.chatbot.SecurityStatusViewModel
import com.ixmerex.anti_phishing.R

/**
 * Binding of res/layout/fragment_activation.xml (ActivationFragment), written by hand. Once both
 * [viewModel] and [lifecycleOwner] are set, the status and permission views follow the view
 * model's LiveData, as the layout's data-binding expressions did.
 */
class ActivationBinding private constructor(
    @JvmField val root: ScrollView,
    @JvmField val statusView: LinearLayout,
    @JvmField val statusIcon: ImageView,
    @JvmField val statusText: TextView,
    @JvmField val smsIcon: ImageView,
    @JvmField val policyIcon: ImageView,
    @JvmField val notificationIcon: ImageView,
    @JvmField val overlayIcon: ImageView,
    @JvmField val accessibilityIcon: ImageView,
    @JvmField val sendButton: Button,
    @JvmField val skipButton: Button,
) {
    /**
     * Setting null stores it but leaves any observers already attached in place.
     */
    var viewModel: SecurityStatusViewModel? = null
        set(value) {
            field = value
            bindLiveData()
        }

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bindLiveData()
        }

    /**
     * Remembers the owner that observers were last attached for, so repeated setter calls do not
     * add duplicate observers.
     */
    private var boundOwner: LifecycleOwner? = null

    private fun bindLiveData() {
        val vm = viewModel ?: return
        val owner = lifecycleOwner ?: return
        // The guard checks only the owner: a new viewModel set while the owner stays the same is
        // not observed, and the views keep following the first model.
        if (boundOwner === owner) return
        boundOwner = owner
        // LiveData delivers the current value once the owner is at least STARTED and drops the
        // observer at DESTROYED, so the views refresh when the fragment starts.
        vm.resolvedIcon.observe(owner) { statusIcon.setImageDrawable(it) }
        vm.resolvedText.observe(owner) { statusText.text = it }
        vm.resolvedColor.observe(owner) { statusView.setBackgroundColor(it) }
        vm.smsIconData.observe(owner) { smsIcon.setImageDrawable(it) }
        vm.policyIconData.observe(owner) { policyIcon.setImageDrawable(it) }
        vm.notificationIconData.observe(owner) { notificationIcon.setImageDrawable(it) }
        vm.overlayIconData.observe(owner) { overlayIcon.setImageDrawable(it) }
        vm.accessibilityIconData.observe(owner) { accessibilityIcon.setImageDrawable(it) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivationBinding {
            // Inflated with attachToParent false so the returned view is the layout root, not
            // parent; when attaching is asked for, the root is added by hand, and true with a null
            // parent throws NullPointerException.
            val view = inflater.inflate(R.layout.fragment_activation, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivationBinding = ActivationBinding(
            view as ScrollView,
            view.findViewById(R.id.status_view),
            view.findViewById(R.id.status_icon),
            view.findViewById(R.id.status_text),
            view.findViewById(R.id.sms_icon),
            view.findViewById(R.id.policy_icon),
            view.findViewById(R.id.notification_icon),
            view.findViewById(R.id.overlay_icon),
            view.findViewById(R.id.accessibility_icon),
            view.findViewById(R.id.send_button),
            view.findViewById(R.id.skip_button),
        )
    }
}
