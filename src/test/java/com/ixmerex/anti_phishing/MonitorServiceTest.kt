/*
 * Checks how the monitor service is started and stopped: by the settings switch, by Dispatcher, by
 * a boot broadcast and by a system restart. Robolectric records service starts instead of running
 * them. runNextMonitorRequest takes the next recorded intent, runs it in a KeepAppMonitorService
 * that Robolectric builds, and then sets the shadow ActivityManager's list of running services to
 * match. ServiceStatus keeps the recorded STARTED or STOPPED state, and tests set it directly when
 * they need a particular starting point.
 */
package com.ixmerex.anti_phishing

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.preference.PreferenceManager
import app.actions.ServiceAction
import app.dispatch.Dispatcher
import com.ixmerex.anti_phishing.activities.MainActivity
import com.ixmerex.anti_phishing.receiver.BootCompleteReceiver
import dispatch.KeepAppMonitorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.ServiceState
import status.ServiceStatus

@RunWith(RobolectricTestRunner::class)
class MonitorServiceTest {
    @Before fun before() = resetAppState()
    @After fun after() = resetAppState()

    /**
     * These are getters, not stored values, so each use reads the current Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val switchKey get() = app.getString(R.string.key_capture_url_service)

    private fun drainStartedServices() {
        // Empties Robolectric's queue of recorded service starts, so later reads see only the
        // starts the test causes.
        while (shadowOf(app).nextStartedService != null) Unit
    }

    /** Takes the next start request for the monitor service and runs it in a service Robolectric creates. */
    private fun runNextMonitorRequest(): String? {
        val intent = shadowOf(app).nextStartedService
        assertEquals(KeepAppMonitorService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(KeepAppMonitorService::class.java, intent).create().startCommand(0, 1)
        // The running service shows in ActivityManager's list (from API 26 it lists the app's own services).
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, KeepAppMonitorService::class.java) }
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // After a STOP request no service is listed. Any other action lists the monitor as
        // running.
        shadowOf(activityManager).setServices(if (intent.action == "STOP") emptyList() else listOf(running))
        return intent.action
    }

    private fun boot() {
        // The broadcast reaches the app's receivers once the looper runs.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun settingsSwitchStartsAndStopsTheServiceAndBootRestartsIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()
        // Requests made while MainActivity was starting are dropped, so the switch's own request
        // comes next.
        drainStartedServices()

        prefs.edit().putBoolean(switchKey, true).commit()
        assertEquals("START", runNextMonitorRequest())
        assertEquals(ServiceState.STARTED, ServiceStatus.current(app))

        boot()
        // With the switch on and STARTED recorded, boot asks for START again. The request is only
        // read here, not run.
        assertEquals("START", shadowOf(app).nextStartedService?.action)

        prefs.edit().putBoolean(switchKey, false).commit()
        assertEquals("STOP", runNextMonitorRequest())
        assertEquals(ServiceState.STOPPED, ServiceStatus.current(app))

        boot()
        // With the switch off and STOPPED recorded, boot asks for nothing.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun bootStartsTheServiceOnlyWhenTheSwitchIsOnAndItWasRunning() {
        // Each case below turns off one of the two conditions, the recorded state or the switch,
        // and boot starts nothing.
        ServiceStatus.record(app, ServiceState.STARTED)
        prefs.edit().putBoolean(switchKey, false).commit()
        boot()
        assertNull(shadowOf(app).nextStartedService)

        prefs.edit().putBoolean(switchKey, true).commit()
        ServiceStatus.record(app, ServiceState.STOPPED)
        boot()
        assertNull(shadowOf(app).nextStartedService)

        // Another action never starts it, even when both say yes.
        ServiceStatus.record(app, ServiceState.STARTED)
        // Calling the receiver directly shows that an action other than ACTION_BOOT_COMPLETED is
        // ignored.
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun stopIsSentOnlyToAServiceRecordedAsStarted() {
        val dispatcher = Dispatcher(0)
        // Nothing has been recorded as STARTED yet, so STOP sends nothing.
        dispatcher.sendServiceAction(ServiceAction.STOP)
        assertNull(shadowOf(app).nextStartedService)

        dispatcher.sendServiceAction(ServiceAction.START)
        assertEquals("START", runNextMonitorRequest())
        dispatcher.sendServiceAction(ServiceAction.STOP)
        assertEquals("STOP", runNextMonitorRequest())
        assertEquals(ServiceState.STOPPED, ServiceStatus.current(app))

        // The instance built from a context (Dispatcher.instance) sends the same way.
        val context: Context = app
        // The instance built from a Context must send exactly like the one built from an Int.
        Dispatcher(context).sendServiceAction(ServiceAction.START)
        assertEquals("START", runNextMonitorRequest())
    }

    @Test
    fun systemRestartWithoutAnIntentRecordsTheServiceStarted() {
        // The service is started with a null intent, as in a system restart. The service must
        // still record itself as STARTED.
        val service = Robolectric.buildService(KeepAppMonitorService::class.java, null).create().startCommand(0, 1).get()
        assertEquals(ServiceState.STARTED, ServiceStatus.current(app))
        // Running, it is in the foreground, as a start after boot (startForegroundService) requires.
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }
}
