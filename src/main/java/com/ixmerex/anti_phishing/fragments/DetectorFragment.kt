/*
 * Builds the phishing-detector screen with three input modes (URL, domain, QR code) and wires its
 * tabs, reset and analyze buttons and text inputs to listener objects that receive this fragment.
 * For the lifetime of the view it observes the view model's result and two connectivity sources.
 * On creation it may add a paste overlay offering the clipboard text, but only when the
 * "PASTEFLOATING.STATE" flag is off, the text is a web URL and it differs from the stored
 * "lastCopiedUrl". rootLayout and barcodeView are set in onCreateView, so onPause, onResume and
 * removeOverlay need the view to exist first.
 */
package com.ixmerex.anti_phishing.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import app.ui.binding.DetectorBinding
import app.chatbot.DetectorClickListener
import app.chatbot.DetectorNetworkCallback
import app.chatbot.DetectorTextWatcher
import app.chatbot.DetectorViewModel
import app.livedata.ObserverAdapter
import app.chatbot.ResultClickListener
import app.chatbot.ScreenTrackingFragment
import app.chatbot.TextViewUpdater
import app.dispatch.Dispatcher
import handlers.TabSelectListener
import app.listeners.FocusHandler
import listeners.PermissionCallback
import network.ConnectionStateLiveData
import network.ConnectivityObserver
import app.ui.MultiActionClickListener

/**
 * The base ScreenTrackingFragment supplies logScreenView and the onContentReady hook overridden
 * below.
 */
class DetectorFragment : ScreenTrackingFragment() {

    /**
     * Set in onCreateView; until then readClipboardText returns the string "null".
     */
    var clipboardManager: ClipboardManager? = null
    var detectionRunner: DetectorViewModel? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the helpers below return early when it
     * is null.
     */
    var binding: DetectorBinding? = null
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Scoped to this fragment, so the same DetectorViewModel survives view recreation.
        detectionRunner = ViewModelProvider(this)[DetectorViewModel::class.java]
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val inflate = DetectorBinding.inflate(inflater, group, false)
        binding = inflate
        rootLayout = inflate.root
        // Inflated without a parent; it is attached to rootLayout only at the addView below, so
        // overlayView can be set while nothing is shown.
        val detectorOverlay = View.inflate(context, R.layout.detector_overlay, null)
        overlayView = detectorOverlay

        detectorOverlay.findViewById<LinearLayout>(R.id.btn_instructions)?.setOnClickListener(DetectorClickListener(this, 0))
        detectorOverlay.findViewById<TextView>(com.ixmerex.anti_phishing.R.id.btn_close)?.setOnClickListener(
            DetectorClickListener(this, 1)
        )
        val domainInput = binding!!.domainInput
        val copyText = binding!!.copyText
        val urlInput = binding!!.urlSearch
        // Bound to viewLifecycleOwner so the observer ends with the view, and a recreated view
        // does not stack a second observer on the retained view model.
        detectionRunner!!.liveResult.observe(viewLifecycleOwner, ObserverAdapter<Any?>(1, TextViewUpdater(domainInput, 0)))
        // The nullable cast gives null rather than throwing if the service lookup returns null.
        clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        urlInput.onFocusChangeListener = FocusHandler(this, 2)
        barcodeView = binding!!.barcodeView
        ConnectivityObserver(this.requireContext()).observe(
            this.viewLifecycleOwner,
            ObserverAdapter<Any?>(1, DetectorNetworkCallback(this, 0))
        )
        // Same wiring as the observer above, but a different selector (1 instead of 0) picks the
        // callback's behaviour.
        ConnectionStateLiveData(requireContext()).observe(
            this.viewLifecycleOwner,
            ObserverAdapter<Any?>(1, DetectorNetworkCallback(this, 1))
        )
        val modeSelector = binding!!.modeSelector
        // The order of the addTab calls fixes the tab indexes: 0 URL, 1 domain, 2 QR code, the
        // same numbering showMode uses.
        modeSelector.addTab(modeSelector.createTab(R.drawable.ic_tab, getString(R.string.detector_tab_url)))
        modeSelector.addTab(modeSelector.createTab(R.drawable.ic_tab, getString(R.string.detector_tab_domain)))
        modeSelector.addTab(modeSelector.createTab(R.drawable.ic_tab, getString(R.string.detector_tab_qr)))
        modeSelector.selectTabAt(0, false) // tabs added in code start unselected, and submit reads the selected mode
        modeSelector.setOnTabSelectListener(TabSelectListener(this, 5))
        binding!!.btnSubmit.setOnClickListener(DetectorClickListener(this, 2))
        binding!!.textResetButton.setOnClickListener(ResultClickListener(domainInput, this, 1))
        binding!!.textAnalyzeButton.setOnClickListener(ResultClickListener(domainInput, this, 2))
        binding!!.urlResetButton.setOnClickListener(ResultClickListener(urlInput, this, 3))
        binding!!.urlAnalyzeButton.setOnClickListener(ResultClickListener(urlInput, this, 4))
        binding!!.domainResetButton.setOnClickListener(ResultClickListener(copyText, this, 5))
        binding!!.domainAnalyzeButton.setOnClickListener(ResultClickListener(copyText, this, 6))
        binding!!.urlSearch.addTextChangedListener(DetectorTextWatcher(this, 0))
        binding!!.domainInput.addTextChangedListener(DetectorTextWatcher(this, 1))

        // Creates the shared Dispatcher lazily with the application context, so the singleton does
        // not hold this fragment's activity.
        if (Dispatcher.instance == null) {
            Dispatcher.instance = Dispatcher(requireContext().applicationContext)
        }
        // Show the paste overlay only while the floating paste state is off
        val dispatcher = Dispatcher.instance
        if (dispatcher != null && !Dispatcher.getAppBoolean(dispatcher.secondary as Context, "PASTEFLOATING.STATE")) {
            // A null primaryClip leaves clipItem null, and no overlay is shown.
            val clipItem = clipboardManager?.primaryClip?.getItemAt(0)
            if (clipItem != null) {
                // Text can be null for a clip without text; the URL match then runs on the
                // TextView's text, not on this value.
                val lastCopiedText = clipItem.text?.toString()
                val copiedTextView = detectorOverlay.findViewById<TextView>(R.id.copiedTv)
                copiedTextView.text = lastCopiedText

                val isValidUrl = Patterns.WEB_URL.matcher(copiedTextView.text).matches()
                if (Dispatcher.instance == null) {
                    Dispatcher.instance = Dispatcher(requireContext().applicationContext)
                }
                // The let makes a missing Dispatcher compare against null. For example, copying
                // the same URL twice shows the overlay only the first time, because of the write
                // below.
                if (lastCopiedText != Dispatcher.instance?.let {
                        it.getAppString(
                            it.secondary, "lastCopiedUrl")
                    } && isValidUrl)
                {
                    if (Dispatcher.instance == null) {
                        Dispatcher.instance = Dispatcher(requireContext().applicationContext)
                    }
                    // Stores the text before the overlay is shown, so the comparison above skips
                    // this URL on later views.
                    Dispatcher.instance?.let {
                        it.setAppString(it.primary,
                            "lastCopiedUrl", lastCopiedText)
                    }
                    // Tapping the copied text passes it, with this fragment, to
                    // ResultClickListener.
                    copiedTextView.setOnClickListener(ResultClickListener(this, copiedTextView))
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.BOTTOM
                    params.leftMargin = 50  // 50 pixels from the left edge
                    params.topMargin = 0
                    rootLayout.addView(detectorOverlay, params)
                }
            }
        }
        // The same view kept in rootLayout.
        return inflate.root
    }

    fun readClipboardText(): String {
        val clipboardData = clipboardManager?.primaryClip
        val clipboardText = clipboardData?.getItemAt(0)
        // toString on a null CharSequence gives "null", so a missing manager, clip or text yields
        // "null" rather than an empty string.
        val text = clipboardText?.text.toString()
        return text

    }

    var overlayView: View? = null
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var rootLayout: RelativeLayout
    /**
     * onPause and onResume call into this, so they depend on onCreateView having run.
     */
    lateinit var barcodeView : DecoratedBarcodeView
    /**
     * Passed to requestPermissions in onViewCreated to tag the camera request.
     */
    val requestCode = 123
    val permissionCallback = PermissionCallback(this, 9)

    fun getScanIcon(): Drawable {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_qr_code_scanner_24)
        // A drawable used as a compound or error icon needs bounds, or it draws at zero size; here
        // bounds are set to its intrinsic size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Throws if the resource cannot be loaded.
        return drawable!!
    }

    /** Icon shown with an input error. */
    fun errorIcon(): Drawable = getScanIcon()

    fun analyzingMessage(): String = getString(R.string.detector_analyzing)

    /**
     * Back to a fresh URL check: the overlay goes, the URL mode is selected and the result text,
     * input errors and groups are reset. The URL input keeps its text.
     */
    fun resetState() {
        removeOverlay()
        val binding = binding ?: return
        // The tab is reselected only when it is not already on the URL mode.
        if (binding.modeSelector.selectedIndex != 0) {
            binding.modeSelector.selectTabAt(0, true)
        }
        // Called directly so the panels update even when the tab was already on index 0.
        showMode(0)
        binding.urlSearch.error = null
        binding.inputLayout.error = null
        binding.resultText.text = getString(R.string.enter_url)
        binding.urlReadyGroup.visibility = View.VISIBLE
        binding.urlLoading.visibility = View.INVISIBLE
    }

    /** The URL input got focus: its error goes. */
    fun onInputFocused() {
        binding?.inputLayout?.error = null
    }

    /** Shows the input of a mode of the mode bar: 0 URL, 1 domain, 2 QR code. */
    fun showMode(index: Int) {
        val binding = binding ?: return
        // For example, index 2 hides both panels and shows barcodeView; an index outside 0..2
        // hides all three.
        binding.urlPanel.visibility = if (index == 0) View.VISIBLE else View.GONE
        binding.domainPanel.visibility = if (index == 1) View.VISIBLE else View.GONE
        binding.barcodeView.visibility = if (index == 2) View.VISIBLE else View.GONE
        binding.resultText.text = getString(R.string.enter_url)
    }

    override fun onContentReady() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree so the fragment does not keep it after destruction; helpers that
        // check binding then do nothing.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera preview while the screen is in the background; onResume restarts it.
        barcodeView.pause()
    }

    override fun onResume() {
        super.onResume()
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.my_toolbar)
        val infoButton= toolbar.findViewById<ImageView>(R.id.btn_info)
        infoButton.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_subscriptions_24, null))
        logScreenView("DetectorFragment")
        // A null AppController.instance skips the dialog, and so does a subscribed user. The
        // dialog cannot be cancelled, so only its OK button, handled by MultiActionClickListener
        // with selector 1, closes it.
        if (AppController.instance?.subscribed == false) {
            val dialog1 = AlertDialog.Builder(requireContext())
            dialog1.setTitle("subscription")
            dialog1.setMessage("You need to buy subscription in order to use this feature.")
            dialog1.setCancelable(false)
            dialog1.setPositiveButton("OK", MultiActionClickListener(this, 1))
            val alertDialog: AlertDialog = dialog1.create()
            alertDialog.show()
        }
        // Runs even while the subscription dialog is showing.
        barcodeView.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Check and request camera permission
        context?.let {
            // If permission is not yet granted it is requested; the user's answer arrives later,
            // under requestCode.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // Camera permission is already granted
                Log.d("checkCameraPermission", "Camera permission granted"+"  ")
            } else {
                // Request camera permission
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), requestCode)
            }
        }
    }

    /**
     * Calling this before onCreateView sets rootLayout throws. If the overlay was never added,
     * removeView finds no child and does nothing.
     */
    fun removeOverlay(){
        overlayView?.let {
            rootLayout.removeView(it)
        }
    }
}
