/*
 * Tracks which permissions and services the protection needs and turns them into icons, a status
 * text, a color and a risk level that views observe through LiveData. Construction first loads the
 * icons through the lazily resolved application context. refreshPermissions then reads each grant,
 * publishes a checked or unchecked icon per item and calls applyRiskLevel. applyRiskLevel sets the
 * status icon, message and color and logs an analytics event. refreshPermissions is public and
 * re-reads every grant on each call. Because LiveData values are set directly, calls must come
 * from the main thread.
 */
package app.chatbot

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.permission.PermissionChecker
import app.filter.AnalyticsHolder
import com.bumptech.glide.AppContextHolder
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R

class SecurityStatusViewModel : ViewModel() {

    /**
     * These flags are overwritten by each refreshPermissions call and are only as current as the
     * last one.
     */
    var isAccessibilityEnabled = false
    var isOverlayDisplayed = false
    var isSmsIconEnabled = false
    var isAllPermissionsGranted = false
    var isSmsPermissionEnabled = false
    var isNotificationPolicyEnabled = false
    var isNotificationPermissionEnabled = false

    /**
     * Evaluated on first use, which is the icon loading just below. appContext throws
     * ClassCastException if AppContextFactory.shared gives no Context.
     */
    val contextLazy: Lazy<Any> = lazy(AppContextFactory.shared)

    /**
     * Every read goes through the lazy value, so only the first read resolves the context.
     */
    val appContext: Context
        get() = contextLazy.value as Context

    /**
     * Property initializers run in declaration order, so contextLazy must stay above these icon
     * fields, which are the first to read appContext.
     */
    val checkedIcon: Drawable? = ContextCompat.getDrawable(appContext, R.drawable.ic_checked)
    val uncheckedIcon: Drawable? = ContextCompat.getDrawable(appContext, R.drawable.ic_unchecked)
    val veryHighIcon: Drawable? = ContextCompat.getDrawable(appContext, R.drawable.bx_bx_shield_quarter)
    val highIcon: Drawable? = ContextCompat.getDrawable(appContext, R.drawable.material_symbols_moderate_risk_rounded)
    val mediumIcon: Drawable? = ContextCompat.getDrawable(appContext, R.drawable.github)

    /**
     * This default message is replaced whenever applyRiskLevel hits one of its three ordinals,
     * which can happen during construction.
     */
    var currentMessage: ActivationDataModel = ActivationDataModel("Anti-Phishing is fully available on your device")

    init {
        AppContextHolder.getAppContext().getColor(R.color.md_theme_primary)
    }

    val resolvedText = MutableLiveData<String>()
    val resolvedColor = MutableLiveData<Int>()
    val resolvedIcon = MutableLiveData<Drawable>()
    val auxiliaryData = MutableLiveData<Any>()
    val accessibilityIconData = MutableLiveData<Drawable>()
    val smsIconData = MutableLiveData<Drawable>()
    val overlayIconData = MutableLiveData<Drawable>()
    val policyIconData = MutableLiveData<Drawable>()
    val notificationIconData = MutableLiveData<Drawable>()

    /**
     * This block sits below the LiveData fields because refreshPermissions writes to them. Called
     * from an earlier initializer, it would find them still null.
     */
    init {
        println("init view model")
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        refreshPermissions()
    }

    fun refreshPermissions() {
        // The permission checks use PermissionChecker's context rather than appContext.
        val context = PermissionChecker.getContext()

        isSmsPermissionEnabled = if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) ==
            PackageManager.PERMISSION_GRANTED) {
            Log.i(PermissionChecker.TAG, "Permission to sms grant")
            true
        } else {
            Log.i(PermissionChecker.TAG, "Permission to sms denied")
            false
        }

        isNotificationPolicyEnabled = PermissionChecker.notificationManager.isNotificationPolicyAccessGranted

        isNotificationPermissionEnabled = if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED) {
            Log.i(PermissionChecker.TAG, "Permission to push notification grant")
            true
        } else {
            Log.i(PermissionChecker.TAG, "Permission to notification denied")
            false
        }

        isOverlayDisplayed = Settings.canDrawOverlays(PermissionChecker.getContext())
        isAccessibilityEnabled = PermissionChecker.isCaptureServiceEnabled()

        isSmsIconEnabled = isSmsPermissionEnabled

        updatePolicyIcon(isNotificationPolicyEnabled)
        updateNotificationIcon(isNotificationPermissionEnabled)
        updateAccessibilityIcon(isAccessibilityEnabled)

        val smsPermissionIcon = if (isSmsIconEnabled) checkedIcon else uncheckedIcon
        smsIconData.value = smsPermissionIcon!!

        // The overlay row counts as checked only when accessibility is also on, while the risk
        // level below uses isOverlayDisplayed alone. Example: with overlay granted and
        // accessibility off, the overlay icon is unchecked and the mix still gives MEDIUM.
        updateOverlayIcon(isAccessibilityEnabled && isOverlayDisplayed)

        // All five flags true gives HIGH, all five false gives LOW, and any mix gives MEDIUM.
        // isAllPermissionsGranted holds only while all five are true.
        isAllPermissionsGranted = false
        if (isAccessibilityEnabled && isOverlayDisplayed && isNotificationPolicyEnabled &&
            isSmsPermissionEnabled && isNotificationPermissionEnabled) {
            println("High")
            applyRiskLevel(RiskLevel.HIGH)
            isAllPermissionsGranted = true
        } else if (!isAccessibilityEnabled && !isOverlayDisplayed && !isNotificationPolicyEnabled &&
            !isSmsPermissionEnabled && !isNotificationPermissionEnabled) {
            println("Low")
            applyRiskLevel(RiskLevel.LOW)
        } else {
            println("Medium")
            applyRiskLevel(RiskLevel.MEDIUM)
        }

        // An unsubscribed app is forced to LOW after the level above has been applied, so two
        // analytics events are logged and isAllPermissionsGranted keeps its computed value.
        // getInstance must not return null here.
        if (AppController.getInstance()!!.isSubscribed == false) {
            applyRiskLevel(RiskLevel.LOW)
        }
    }

    /**
     * The four update methods share one rule: true shows checkedIcon and false shows
     * uncheckedIcon. The !! throws if the chosen icon is null.
     */
    fun updateAccessibilityIcon(enabled: Boolean) {
        accessibilityIconData.value = (if (enabled) checkedIcon else uncheckedIcon)!!
    }

    fun updateOverlayIcon(enabled: Boolean) {
        overlayIconData.value = (if (enabled) checkedIcon else uncheckedIcon)!!
    }

    fun updatePolicyIcon(enabled: Boolean) {
        policyIconData.value = (if (enabled) checkedIcon else uncheckedIcon)!!
    }

    fun updateNotificationIcon(enabled: Boolean) {
        notificationIconData.value = (if (enabled) checkedIcon else uncheckedIcon)!!
    }

    /**
     * Text is published before color, so observers of the two fields see them change separately.
     */
    fun setStatus(color: Int, text: String) {
        println("Access permissions")
        resolvedText.value = text
        resolvedColor.value = color
    }

    fun applyRiskLevel(riskLevel: RiskLevel) {
        // The branch depends on the enum's declaration order, not on its names. Ordinal 0 uses
        // veryHighIcon with the VeryHigh description, 1 uses the medium icon and text, and 2 uses
        // highIcon with the High description. Any other ordinal changes nothing on screen.
        when (riskLevel.ordinal) {
            0 -> {
                resolvedIcon.value = veryHighIcon!!
                currentMessage = ActivationDataModel(appContext.getString(R.string.strDescriptionVeryHigh))
                setStatus(appContext.getColor(R.color.md_theme_errorContainer), currentMessage.textForUI)
            }
            1 -> {
                resolvedIcon.value = mediumIcon!!
                currentMessage = ActivationDataModel(appContext.getString(R.string.strDescriptionMedium))
                setStatus(appContext.getColor(R.color.md_theme_tertiaryContainer), currentMessage.textForUI)
            }
            2 -> {
                resolvedIcon.value = highIcon!!
                currentMessage = ActivationDataModel(appContext.getString(R.string.strDescriptionHigh))
                setStatus(appContext.getColor(R.color.md_theme_primaryContainer), currentMessage.textForUI)
            }
        }

        // Every call logs the enum's toString under "state", including ordinals that have no
        // branch above.
        val analyticsParams = Bundle()
        analyticsParams.putString("state", riskLevel.toString())
        AnalyticsHolder.logEvent(analyticsParams, "activation_state")
    }
}
