/*
 * Opens SettingsActivity with the subscription flag set either way and inspects the preference
 * list through its rendered rows. It checks their titles and order, the User ID summary, the
 * Detection log link, the Clear cache confirmation against the Room scanned_tb table, and the
 * dialog that sends unsubscribed users to MainActivity. The flag must be set on AppController
 * before the activity is built. Rows are read only once the list has produced at least one child.
 */
package com.ixmerex.anti_phishing

import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import app.database.ScannedUrl
import com.google.firebase.auth.FirebaseAuth
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.activities.SettingsActivity
import com.ixmerex.anti_phishing.activities.log.LogsActivity
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    private fun open(subscribed: Boolean): SettingsActivity {
        // Draining the main looper first lets work queued at application start run before the flag
        // is set here.
        shadowOf(getMainLooper()).idle()
        AppController.instance.setSubscribed(subscribed)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Waits up to 1000 ms until the list yields a row, so that later calls to rows() do not
        // return an empty map.
        idleUntil(1000) { rows(activity).isNotEmpty() }
        return activity
    }

    /** The visible preference rows, by title. */
    private fun rows(activity: SettingsActivity): Map<String, View> {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        val list = fragment.listView
        // The list is measured and laid out at 1080 × 4000 px before its children are read, which
        // makes it bind its rows. The height must fit every row, since only the bound children are
        // collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // associateBy returns an insertion-ordered map, which the title-order assertion depends
        // on; if two rows share a title, the later view wins.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title).text.toString() }
    }

    /**
     * Counts the rows directly in SQLite, without the DAO, so it shows exactly what the clear
     * action deleted.
     */
    private fun scannedCount(): Int =
        LogsRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.readableDatabase
            .query("SELECT COUNT(*) FROM scanned_tb").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun settingsListPreferencesShowUidAndOpenTheLog() {
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        val activity = open(subscribed = true)
        val rows = rows(activity)
        assertEquals(listOf("Dark mode", "Phishing protection service", "Level", "Detection log", "Report a URL",
            "Clear cache", "Share the app", "User ID"), rows.keys.toList())
        assertEquals(uid, rows.getValue("User ID").findViewById<TextView>(android.R.id.summary).text.toString())

        rows.getValue("Detection log").performClick()
        // The click starts LogsActivity by an intent, which is read back from the shadow's queue
        // of started activities.
        assertEquals(LogsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun clearCacheEmptiesScannedUrlsOnlyAfterConfirming() {
        val dao = LogsRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).scannedDao()
        dao.insert(ScannedUrl("https://phish.example.com", 1))
        dao.insert(ScannedUrl("https://safe.example.com", -1))
        val activity = open(subscribed = true)

        rows(activity).getValue("Clear cache").performClick()
        val cancel = ShadowAlertDialog.getLatestAlertDialog()
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling must keep both rows; the never-true wait gives any deletion 300 ms to show
        // before the count.
        idleUntil(300) { false }
        assertEquals(2, scannedCount())

        rows(activity).getValue("Clear cache").performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { scannedCount() == 0 }
        assertEquals(0, scannedCount())
    }

    @Test
    fun unsubscribedUserIsSentBackToMainScreen() {
        val activity = open(subscribed = false)
        // Opening while unsubscribed shows a dialog at once, and its positive button leads to
        // MainActivity.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutSignedInUserTheUidRowIsEmpty() {
        FirebaseAuth.getInstance().signOut()
        val activity = open(subscribed = true)
        val summary = rows(activity).getValue("User ID").findViewById<TextView>(android.R.id.summary)
        // With no user the summary view is hidden (GONE), not shown with empty text.
        assertEquals(View.GONE, summary.visibility)
    }
}
