/*
 * Checks the app shell at launch. The Application is AppController, and MainActivity shows a
 * five-item bottom navigation with the learn-more item selected and ActivationFragment as the
 * host's primary fragment. The dark-mode preference drives AppCompat's default night mode in both
 * directions. The looper is idled before navigation state is read, so pending fragment work has
 * finished.
 */
package com.ixmerex.anti_phishing

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.fragments.ActivationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    @Test
    fun launchShowsBottomNavigationOnTheActivationTab() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the Application class named in the manifest, so this confirms
        // AppController is the one in use.
        assertTrue(app is AppController)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(5, nav.menu.size())
        // The selected item is learn-more while the shown fragment is ActivationFragment, so the
        // start item and the start fragment carry different names.
        assertEquals(R.id.navigation_learn_more, nav.selectedItemId)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ActivationFragment)
    }

    @Test
    fun darkModePreferenceSwitchesNightMode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // commit() is called on the main thread and notifies preference listeners before it
        // returns, so night mode can be read without idling the looper.
        prefs.edit().putBoolean(activity.getString(R.string.key_dark_mode), true).commit()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        prefs.edit().putBoolean(activity.getString(R.string.key_dark_mode), false).commit()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
