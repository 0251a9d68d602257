/*
 * Shows the detection log screen: it inflates the layout, plays the shield drawable as a GIF,
 * styles the action bar with an up button and title, and hands the view model's logs to a
 * LogsObserver bound to this activity. The "push" extra read in onCreate decides what back does.
 * When it is true, back also starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Otherwise back
 * finishes the activity.
 */
package com.ixmerex.anti_phishing.activities.log

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity
import database.LogsObserver
import database.LogsViewModel
import databinding.LogsBinding
import app.ui.PortraitActivity

class LogsActivity : PortraitActivity() {

    lateinit var viewModel: LogsViewModel
    lateinit var binding: LogsBinding
    /**
     * Stays false when the intent has no extras or no "push" key, because Bundle.getBoolean
     * returns false by default.
     */
    var fromPush = false

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow goes through the same back handling, so the push case also returns
        // to MainActivity.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        if (fromPush) {
            startActivity(
                Intent(applicationContext, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LogsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The provider is scoped to this activity, so the same LogsViewModel is returned after
        // configuration changes.
        viewModel = ViewModelProvider(this)[LogsViewModel::class.java]
        Glide.with(this).asGif().load(R.drawable.shield).into(binding.shield)
        val ab = supportActionBar
        val name = getString(R.string.detection_log)
        // supportActionBar is null when the theme has no action bar, and then the styling is
        // skipped.
        if (ab != null) {
            with(ab) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setBackgroundDrawable(ColorDrawable(getColor(R.color.blue5)))
                title = name
            }
        }
        val extras = intent.extras
        if (extras != null)
            fromPush = extras.getBoolean("push")
        // Registered after fromPush is read, with this activity as the observer's owner.
        viewModel.getLogs().observe(this, LogsObserver(this, 0))
    }

    override fun onStart() {
        // Setting progress to 1f puts the motion layout in its end state before the screen becomes
        // visible.
        binding.motion.progress = 1f
        super.onStart()
    }
}
