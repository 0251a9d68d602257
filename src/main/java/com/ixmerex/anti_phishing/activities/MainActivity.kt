/*
 * Runs the app's main screen and ties the user's subscription state, settings and capture service
 * together. onCreate sets up the splash screen, the inflated layout, day or night mode and the
 * bottom navigation, and registers the activity as a preference listener until onDestroy. Each
 * onResume checks the subscription flag held by AppController. With a subscription it starts the
 * capture service, signs in to Firebase anonymously and opens the logs screen for a notification
 * intent; without one it deletes the user's database node and Firebase account. onRestart checks
 * that CaptureUrlService is an enabled accessibility service, and preference changes switch the
 * theme or the service while the screen is open.
 */
package com.ixmerex.anti_phishing.activities

import app.actions.ServiceAction
import app.bridge.BridgeHolder
import app.dispatch.Dispatcher
import app.filter.AnalyticsHolder
import app.ui.ActivityProviderLambda
import app.ui.FlagViewModel
import app.ui.MainActivityResultListener
import app.ui.PortraitActivity
import app.ui.SignInCompleteListener
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.ixmerex.anti_phishing.AppController
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.log.LogsActivity
import com.ixmerex.anti_phishing.services.CaptureUrlService
import java.util.ArrayList

class MainActivity : PortraitActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stays null until the first onResume assigns it, so ensureFirebaseSignIn does nothing before
     * then.
     */
    var firebaseAuth: FirebaseAuth? = null
    internal val viewModel: FlagViewModel by viewModels()

    /**
     * Set in onCreate; the later !! uses in onResume rely on onCreate having run first.
     */
    private var binding: BridgeHolder? = null
    private lateinit var sharedPreferences: SharedPreferences

    val pendingItems: ArrayList<String> = ArrayList()

    val updateRequestCode = 555
    val hostActivityLazy = lazy(ActivityProviderLambda(this, 1))

    val billingManagerLazy = lazy(ActivityProviderLambda(this, 0))

    var trialSubscriptionId = "trial_sub_monthly_1"

    init {
        // Registration happens during construction, before the activity is started, which the
        // Activity Result API requires; the returned launcher is not kept.
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityResultListener(this))
    }

    /**
     * Signs in anonymously only when the app is subscribed and firebaseAuth is set; a null
     * subscribed flag counts as not subscribed. An existing user is only tagged in analytics and
     * logged, while a fresh sign-in's result goes to SignInCompleteListener.
     */
    fun ensureFirebaseSignIn() {
        if ((this.application as AppController).subscribed == true) {
            val auth = firebaseAuth
            if (auth != null) {
                val currentUser = auth.currentUser
                if (currentUser != null) {
                    AnalyticsHolder.analytics.setUserId(currentUser.uid)
                }
                if (currentUser == null) {
                    (firebaseAuth!!.signInAnonymously() as Task<Any?>)
                        .addOnCompleteListener(this, SignInCompleteListener(this, 0))
                } else {
                    Log.d("MainActivity", currentUser.uid + " user exists")
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
        try {
            val supportFragmentManager = supportFragmentManager
            if (supportFragmentManager.backStackEntryCount == 0) {
                super.onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "onBackPressed: " + e.message)
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val splashScreen = installSplashScreen()
        // The splash screen stays up for as long as this condition object reports that it should.
        splashScreen.setKeepOnScreenCondition(MainActivityResultListener(this))
        setContent { }

        binding = BridgeHolder.inflate(layoutInflater)
        setContentView(binding!!.root)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Lets theme and service switches take effect without a restart; onDestroy removes the
        // listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        // Creates the shared instance once from the application context; onRestart makes the same
        // check, so whichever runs first creates it.
        if (Dispatcher.instance == null) {
            Dispatcher.instance = Dispatcher(this.applicationContext)
        }

        // With the default false, a first launch starts in day mode.
        val darkMode: Boolean = sharedPreferences.getBoolean(getString(R.string.key_dark_mode), false)

        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        findViewById<BottomNavigationView>(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        val navView: BottomNavigationView = binding!!.navView
        // Bottom navigation items now follow, and drive, the nav host's destinations.
        navView.setupWithNavController(navController)
    }

    public override fun onDestroy() {
        super.onDestroy()
        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Runs only when the activity returns from being stopped, not on first launch.
     */
    public override fun onRestart() {
        super.onRestart()
        val applicationContext: Context = this.applicationContext
        val componentName =
            ComponentName(applicationContext, CaptureUrlService::class.java)
        // The setting is a colon-separated list of flattened component names, for example
        // "a.b/.Svc:c.d/c.d.Other" yields two entries; it is null when no accessibility service
        // was ever enabled.
        val enabledServices: String? =
            Settings.Secure.getString(
                applicationContext.contentResolver,
                "enabled_accessibility_services"
            )
        if (enabledServices != null) {
            // Look for CaptureUrlService among the enabled accessibility services
            val simpleStringSplitter = TextUtils.SimpleStringSplitter(':')
            simpleStringSplitter.setString(enabledServices)
            while (simpleStringSplitter.hasNext()) {
                val enabledService: ComponentName? =
                    ComponentName.unflattenFromString(simpleStringSplitter.next())
                // ComponentName equality compares package and class, and unflattenFromString
                // expands the leading-dot short form, so both spellings of the service match.
                if (enabledService != null && enabledService == componentName) {
                    println("You're Protected!")
                    if (Dispatcher.instance == null) {
                        Dispatcher.instance = Dispatcher(this.applicationContext)
                    }
                    val dispatchWrapper: Dispatcher = Dispatcher.instance!!
                    Dispatcher.setAppBoolean(
                        dispatchWrapper.secondary as Context,
                        "ACCESSIBILITY_CHAT.STATE",
                        true
                    )
                    // The overlay permission is asked for only once the service is known to be
                    // enabled; the return skips the "NOT Protected" line.
                    if (!Settings.canDrawOverlays(this)) {
                        val uri = Uri.parse("package:" + packageName)
                        startActivity(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri))
                    }
                    return
                }
            }
        }
        println("You're NOT Protected!")
    }

    public override fun onResume() {
        super.onResume()
        // A null subscription flag falls into the else branch, the same as false.
        if ((this.application as AppController).subscribed == true) {
            binding!!.navView.menu.run {
                for (i in 0 until size()) {
                    getItem(i).isEnabled = true
                }
            }
            this.firebaseAuth = FirebaseAuth.getInstance()
            // The service preference defaults to true, so the service starts unless the user
            // turned it off; isServiceRunning() avoids sending a second START.
            if (sharedPreferences.getBoolean(getString(R.string.key_capture_url_service), true)) {
                // A new Dispatcher(0) is used here rather than the shared Dispatcher.instance.
                Dispatcher(0).run {
                    if (!isServiceRunning()) {
                        Log.d(primary as String, "START THE BACKGROUND SERVICE ON DEMAND")
                        sendServiceAction(ServiceAction.START)
                    }
                }
            }
            // On first launch this is the call that actually signs in, because firebaseAuth was
            // still null when onStart ran.
            ensureFirebaseSignIn()
            val intent: Intent? = intent
            if (intent != null) {
                // An intent carrying "data" = true opens LogsActivity, marked with "push", once:
                // the extra is removed so a later resume stays here.
                val booleanExtra = intent.getBooleanExtra("data", false)
                println("user pressed notification? {" + booleanExtra + "}")
                if (booleanExtra) {
                    println("user pressed push notification")
                    val logsIntent = Intent(applicationContext, LogsActivity::class.java)
                    logsIntent.putExtra("push", true)
                    startActivity(logsIntent)
                    intent.removeExtra("data")
                }
            }
        } else {
            // Without a subscription, a signed-in user's data is cleared before the account itself
            // is deleted.
            if (firebaseAuth == null) {
                firebaseAuth = FirebaseAuth.getInstance()
            }

            // Without a subscription the signed-in user's data and account are removed
            if (firebaseAuth!!.currentUser != null) {
                val auth = firebaseAuth
                if (auth != null) {
                    val currentUser = auth.currentUser
                    if (currentUser != null) {
                        Log.d("MainActivity", currentUser.uid + " user has been deleted!")
                    }
                    val databaseReference = Firebase.database.reference
                    val uid: String? = FirebaseAuth.getInstance().currentUser?.uid
                    if (uid != null) {
                        // Writing null removes the "users/<uid>" node in the Realtime Database;
                        // nothing is written when there is no current user.
                        databaseReference.child("users").child(uid).setValue(null)
                    }
                    if (currentUser != null) {
                        currentUser.delete()
                    }
                }
            }
            // Every item ends up enabled in this branch too; the following index calls assume the
            // menu has at least four items, or they throw.
            binding!!.navView.menu.run {
                for (i in 0 until size()) {
                    getItem(i).isEnabled = true
                }
            }
            binding!!.navView.menu.getItem(0).isEnabled = true
            binding!!.navView.menu.getItem(2).isEnabled = true
            binding!!.navView.menu.getItem(3).isEnabled = true
        }
    }

    /**
     * Applies setting changes live while the activity is registered; a key that matches neither
     * preference is ignored.
     */
    public override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        if (key == getString(R.string.key_dark_mode)) {
            // Here a missing dark-mode value reads as true, whereas onCreate reads it as false.
            val darkMode: Boolean? = sharedPreferences?.getBoolean(key, true)
            if (darkMode != null) {
                if (darkMode) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            // Reapplies the night mode to this activity immediately instead of waiting for the
            // next recreation.
            delegate.applyDayNight()
        } else if (key == getString(R.string.key_capture_url_service)) {
            val serviceEnabled: Boolean? = sharedPreferences?.getBoolean(key, true)
            // Below API 26 a toggle has no live effect, and onResume only ever starts the service,
            // never stops it.
            if (Build.VERSION.SDK_INT >= 26) {
                val dispatchWrapper = Dispatcher(0)
                val tag: String = dispatchWrapper.primary as String
                // The isServiceRunning checks keep a START from being sent to a running service
                // and a STOP to a stopped one.
                if (serviceEnabled == true) {
                    if (!dispatchWrapper.isServiceRunning()) {
                        Log.d(tag, "START THE BACKGROUND SERVICE ON DEMAND")
                        dispatchWrapper.sendServiceAction(ServiceAction.START)
                    }
                } else if (dispatchWrapper.isServiceRunning()) {
                    Log.d(tag, "STOP THE BACKGROUND SERVICE ON DEMAND")
                    dispatchWrapper.sendServiceAction(ServiceAction.STOP)
                }
            }
        }
    }

    /**
     * On later starts firebaseAuth is already set from a previous onResume, so a missing user can
     * be signed in here before onResume runs.
     */
    public override fun onStart() {// App In Foreground

        super.onStart()
        ensureFirebaseSignIn()
    }
}
