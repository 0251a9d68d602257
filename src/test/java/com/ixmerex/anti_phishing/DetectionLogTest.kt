/*
 * Checks the detection log screen against its Room database and the ways the screen is opened.
 * Tests insert rows through the DAO, build LogsActivity, and idle the main looper until the
 * asynchronous query has filled the list adapter. rowMessages forces a measure and layout so the
 * RecyclerView creates view holders to read. The other tests inspect activity starts that
 * Robolectric records instead of performing: one from an alert extra on MainActivity, and one from
 * pressing back in a log opened by a push.
 */
package com.ixmerex.anti_phishing

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import app.database.LogEntry
import app.ml.LogSource
import com.android.billingclient.api.BillingClient
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.activities.log.LogsActivity
import com.ixmerex.anti_phishing.activities.log.LogsRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetectionLogTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    private fun rowMessages(activity: LogsActivity): List<String> {
        val list = activity.binding.logsList
        // A fixed 1080 by 1920 area holds both rows. A row outside the laid-out area would get no
        // holder, so findViewHolderForAdapterPosition would return null and the !! would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.log_message).text.toString()
        }
    }

    @Test
    fun logListsNewestFirstAndClearEmptiesIt() {
        val dao = LogsRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).logsDao()
        // The first value is larger for the newer entry (2000 against 1000), and the list is
        // expected to show that entry first.
        dao.insert(LogEntry(1_000L, "com.example.mail", 1, 0, "older detection", LogSource.APP))
        dao.insert(LogEntry(2_000L, "com.example.sms", 1, 1, "newer detection", LogSource.SMS))
        val activity = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
        // The DAO query reaches the adapter asynchronously, so the looper is idled until both rows
        // are there.
        idleUntil { activity.binding.logsList.adapter?.itemCount == 2 }
        assertEquals(listOf("newer detection", "older detection"), rowMessages(activity))

        // Clearing goes through the database, so the list and the empty view change only after the
        // looper runs again.
        activity.binding.clearLogs.performClick()
        idleUntil { activity.binding.logsList.adapter?.itemCount == 0 }
        assertEquals(0, activity.binding.logsList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.logsEmpty.visibility)
    }

    @Test
    fun anAlertOpensTheLogOnlyOnce() {
        // The purchase is recorded and the looper idled so that billing has reported it before
        // MainActivity is built.
        BillingClient.recordPurchaseForTest("trial_sub_monthly_1")
        shadowOf(getMainLooper()).idle()
        // The data extra is what makes MainActivity open the log.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("data", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Takes every recorded start and counts only those aimed at LogsActivity, so other starts
        // do not change the count.
        fun logsOpened() = generateSequence { shadowOf(main.get()).nextStartedActivity }
            .count { it.component?.className == LogsActivity::class.java.name }
        assertEquals(1, logsOpened())
        // Back from the log, MainActivity resumes and stays.
        main.pause().resume()
        assertEquals(0, logsOpened())
    }

    @Test
    fun backFromAPushOpenedLogReturnsToMainActivity() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LogsActivity::class.java).putExtra("push", true)
        val activity = Robolectric.buildActivity(LogsActivity::class.java, intent).setup().get()
        // With the push extra set, back starts MainActivity, which the recorded start shows.
        activity.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
