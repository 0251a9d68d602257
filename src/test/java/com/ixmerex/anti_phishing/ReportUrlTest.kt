/*
 * Exercises ReportingUrlActivity against Firebase Auth and the Realtime Database. Each test fills
 * the URL and e-mail fields, presses submit and then reads the whole reportedUrl node back.
 * Together the tests fix the stored shape: one child per URL holding url, a users map from uid to
 * the lower-cased e-mail, and userCount. A repeat report by the same user leaves the count alone,
 * while another user reporting the same URL, even in other letter case, joins the existing entry.
 * Validation failures and a missing signed-in user must leave the node empty.
 */
package com.ixmerex.anti_phishing

import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.ixmerex.anti_phishing.activities.ReportingUrlActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportUrlTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    /**
     * Gives null when nothing was ever written, because the node's value is then null. Task.result
     * throws if the task has not finished yet, so this is called only after idling.
     */
    private fun reported(): Map<*, *>? =
        FirebaseDatabase.getInstance().getReference("reportedUrl").get().result.value as Map<*, *>?

    private fun openAndSubmit(url: String, email: String): ReportingUrlActivity {
        // setup() takes the activity through create, start, resume and visible, so the binding
        // exists before the fields are filled.
        val activity = Robolectric.buildActivity(ReportingUrlActivity::class.java).setup().get()
        activity.binding.urlInput.setText(url)
        activity.binding.emailInput.setText(email)
        activity.binding.submitButton.performClick()
        return activity
    }

    @Test
    fun reportIsStoredOnceWithReporterAndShowsSuccess() {
        // Signing in first supplies the uid that is expected as the key of the users map.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        val first = openAndSubmit("https://phish.example.com/login", "Reporter@Example.com")
        idleUntil { first.binding.resultLayout.visibility == View.VISIBLE }
        assertEquals(first.getString(R.string.report_body_success), first.binding.resultText.text.toString())
        assertEquals(View.GONE, first.binding.formLayout.visibility)

        val entries = reported()!!
        assertEquals(1, entries.size)
        val entry = entries.values.single() as Map<*, *>
        assertEquals("https://phish.example.com/login", entry["url"])
        assertEquals(mapOf(uid to "reporter@example.com"), entry["users"])
        assertEquals(1L, entry["userCount"])

        // Same user, same URL and same address: the submit still shows success, but the node keeps
        // one entry and userCount stays 1.
        val second = openAndSubmit("https://phish.example.com/login", "reporter@example.com")
        idleUntil { second.binding.resultLayout.visibility == View.VISIBLE }
        assertEquals(second.getString(R.string.report_body_success), second.binding.resultText.text.toString())
        val after = reported()!!
        assertEquals(1, after.size)
        assertEquals(1L, (after.values.single() as Map<*, *>)["userCount"])
    }

    @Test
    fun invalidUrlOrEmailIsRefusedWithItsMessageAndNothingIsStored() {
        FirebaseAuth.getInstance().signInAnonymously()
        val emptyEmail = openAndSubmit("https://phish.example.com", "")
        assertEquals(emptyEmail.getString(R.string.error_invalid_email), emptyEmail.binding.emailInput.error?.toString())
        assertNull(emptyEmail.binding.urlInput.error)
        // After a refused submit the button stays enabled, so the form can be corrected and sent
        // again.
        assertTrue(emptyEmail.binding.submitButton.isEnabled)

        val badEmail = openAndSubmit("https://phish.example.com", "reporter@")
        assertEquals(badEmail.getString(R.string.error_invalid_email), badEmail.binding.emailInput.error?.toString())

        // A bad URL is reported on the URL field only, even when the e-mail is bad too.
        val badUrl = openAndSubmit("not a url", "")
        assertEquals(badUrl.getString(R.string.error_invalid_url), badUrl.binding.urlInput.error?.toString())
        assertNull(badUrl.binding.emailInput.error)
        assertEquals(View.INVISIBLE, badUrl.binding.pasteButton.visibility)

        // With a condition that never holds, idleUntil runs out its full 300 ms, giving any stray
        // write time to land before the null check.
        idleUntil(300) { false }
        assertNull(reported())
        assertEquals(View.VISIBLE, badUrl.binding.formLayout.visibility)
    }

    @Test
    fun withoutSignedInUserSubmitSendsNothingAndShowsTheFailure() {
        FirebaseAuth.getInstance().signOut()
        val activity = openAndSubmit("https://phish.example.com", "reporter@example.com")
        idleUntil(300) { false }
        assertNull(reported())
        assertNull(activity.binding.emailInput.error)
        // Without a user, no field error is set; the form is hidden and the failure text is shown
        // in its place.
        assertEquals(activity.getString(R.string.report_body_failure), activity.binding.resultText.text.toString())
        assertEquals(View.GONE, activity.binding.formLayout.visibility)
    }

    @Test
    fun secondReporterOfAKnownUrlIsAddedToTheSameEntry() {
        val firstUid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        val first = openAndSubmit("https://phish.example.com/login", "first@example.com")
        idleUntil { first.binding.resultLayout.visibility == View.VISIBLE }

        FirebaseAuth.getInstance().signOut()
        val secondUid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        // An upper-case scheme and host still match the first entry, so those parts of the URL are
        // compared without regard to case.
        val second = openAndSubmit("HTTPS://PHISH.EXAMPLE.COM/login", "second@example.com")
        idleUntil { second.binding.resultLayout.visibility == View.VISIBLE }

        val entry = reported()!!.values.single() as Map<*, *>
        assertEquals(mapOf(firstUid to "first@example.com", secondUid to "second@example.com"), entry["users"])
        // The second user raises userCount from 1 to 2, and the submit button stays disabled after
        // the success.
        assertEquals(2L, entry["userCount"])
        assertFalse(second.binding.submitButton.isEnabled)
    }
}
