/*
 * Activation screen that binds SecurityStatusViewModel into its layout and keeps the status icons
 * in step with granted permissions and the subscription flag. The send and skip buttons hand off
 * to ActivationClickListener with codes 0 and 1. Results from a settings screen and from
 * permission dialogs come back through three launchers that feed ActivationCallback or the view
 * model. Each onResume, and each settings result with code 0, first calls refreshPermissions and
 * then overrides the icons from AppController's subscribed flag.
 */
package com.ixmerex.anti_phishing.fragments

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.ui.binding.ActivationBinding
import app.chatbot.ActivationCallback
import app.chatbot.ActivationClickListener
import app.chatbot.ScreenTrackingFragment
import app.chatbot.SecurityStatusViewModel
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R

class ActivationFragment : ScreenTrackingFragment() {

    val simpleName = ActivationFragment::class.simpleName
    val viewModel by viewModels<SecurityStatusViewModel>()

    /**
     * Launchers are registered as fields so registration happens during fragment initialization,
     * which the AndroidX result API requires before the fragment is started.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The ActivationCallback code 0 tells it the result came from the settings launcher;
            // the permissions launcher passes 1.
            ActivationCallback(this, 0).onActivityResult(it)
            println(
                "Result Code =  ${it.resultCode}"
            )

            // Result code 0 is Activity.RESULT_CANCELED, which a settings screen usually returns
            // when the user simply navigates back, so this branch runs on the normal return path.
            if (it.resultCode == 0) {
                viewModel.refreshPermissions()

                // Requires AppController.instance and its subscribed flag to be non-null;
                // otherwise this throws a NullPointerException inside the result callback.
                AppController.instance!!.subscribed!!.let {
                    if (it) {
                        viewModel.updatePolicyIcon(true)
                        viewModel.updateNotificationIcon(true)
                        viewModel.updateAccessibilityIcon(true)
                        viewModel.updateOverlayIcon(true)
                        // The overall icon follows the four individual ones: all checked when
                        // subscribed, all unchecked otherwise.
                        viewModel.resolvedIcon.value = viewModel.checkedIcon
                    } else {
                        viewModel.updatePolicyIcon(false)
                        viewModel.updateNotificationIcon(false)
                        viewModel.updateAccessibilityIcon(false)
                        viewModel.updateOverlayIcon(false)
                        viewModel.resolvedIcon.value = viewModel.uncheckedIcon
                    }

                }
            }


        }

    /**
     * The SMS icon reflects the single permission result: granted gives checkedIcon, denied gives
     * uncheckedIcon.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), {if (!it) viewModel.smsIconData.value = viewModel.uncheckedIcon else viewModel.smsIconData.value = viewModel.checkedIcon })

    /** Permission requests and settings actions of the activation button (ActivationClickListener). */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            ActivationCallback(this, 1).onActivityResult(it)
        }

    lateinit var notificationManager: NotificationManager
    lateinit var binding : ActivationBinding


    override fun onContentReady() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding =
            ActivationBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the bound layout would not update the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner

        setHasOptionsMenu(true)

        notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // The integer tells ActivationClickListener which button fired: 0 for send, 1 for skip.
        binding.sendButton.setOnClickListener(ActivationClickListener(this, 0))
        binding.skipButton.setOnClickListener(ActivationClickListener(this, 1))



        // Observe LiveData for real-time updates
        viewModel.resolvedText.observe(viewLifecycleOwner) {
        }
        viewModel.resolvedColor.observe(viewLifecycleOwner) {

        }
        viewModel.overlayIconData.observe(viewLifecycleOwner) {

        }
        viewModel.auxiliaryData.observe(viewLifecycleOwner) {

        }

        viewModel.policyIconData.observe(viewLifecycleOwner) {

        }

        viewModel.notificationIconData.observe(viewLifecycleOwner) {

        }

        viewModel.accessibilityIconData.observe(viewLifecycleOwner) {

        }

        viewModel.resolvedIcon.observe(viewLifecycleOwner) {

        }

        viewModel.smsIconData.observe(viewLifecycleOwner) {

        }

// Observe billing results from AppController
        AppController.instance?.billingClient?.value?.billingResults?.observe(viewLifecycleOwner) { billingResult ->
            billingResult?.let {
                println("Code: ${it.responseCode}")
                println("Debug: ${it.debugMessage}")
            }
        }

        return binding.root
    }


    override fun onResume() {
        super.onResume()


// Step 1: Find toolbar by ID
        val toolbar: Toolbar = requireActivity().findViewById(R.id.toolbar)


// Step 2: Find the ImageView inside the toolbar using its ID
        val toolbarImageView = toolbar.findViewById<ImageView>(R.id.toolbar_icon)

        // The toolbar belongs to the activity and is shared; ChatBotFragment sets its own icon
        // there, so each fragment resets it on resume.
        toolbarImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_shield_90, null))



        // refreshPermissions runs first so the unsubscribed override below is not replaced by
        // freshly read permission states.
        viewModel.refreshPermissions()

        // Unlike the settings callback, only the unsubscribed case is forced here; when
        // subscribed, the icons keep whatever refreshPermissions produced.
        if (!AppController.instance!!.subscribed!!) {

            viewModel.updatePolicyIcon(false)
            viewModel.updateNotificationIcon(false)
            viewModel.updateAccessibilityIcon(false)
            viewModel.updateOverlayIcon(false)

            // Throws if uncheckedIcon is null.
            viewModel.resolvedIcon.value = viewModel.uncheckedIcon!!

        }

        logScreenView("ActivationFragment")
    }

}
