/*
 * Robolectric tests of how owner state drives the daemon service, the app's runtime permissions
 * and the state shown in SettingsActivity. Each test sets device or profile owner on the shadow
 * DevicePolicyManager, then sends an admin broadcast to the app's admin component or calls
 * DhizukuServiceController directly. It then checks which service was started or stopped, whether
 * POST_NOTIFICATIONS was granted, the owner text on screen, and whether DaemonService posts a
 * foreground notification.
 */
package com.quararex.dhizuku.server

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.agree
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DhizukuServiceController

@RunWith(RobolectricTestRunner::class)
class OwnerStateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    private val admin = DhizukuServiceController.adminComponent

    /**
     * Registers POST_NOTIFICATIONS as a dangerous permission with the shadow package manager, so
     * the grants checked below act on a permission it knows.
     */
    init {
        agree()
        shadowOf(app.packageManager).addPermissionInfo(PermissionInfo().apply {
            name = Manifest.permission.POST_NOTIFICATIONS
            protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
        })
    }

    /**
     * Sends the action explicitly to the admin receiver and idles the main looper, so the receiver
     * has run before the caller asserts.
     */
    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action).setComponent(admin))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun deviceOwnerRunsDaemonAndGrantsPermissions() {
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(dpm).setDeviceOwner(admin)
        // With active admin and device owner both set, enabling is expected to start DaemonService
        // and grant the notification permission to the app itself.
        broadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        // nextStartedService takes the oldest started intent off the shadow's queue.
        assertEquals(DaemonService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Device owner").assertIsDisplayed()
            // The owner is cleared before the disabled broadcast, so the receiver finds no owner,
            // stops the daemon and the screen shows "Not activated".
            shadowOf(dpm).setDeviceOwner(null)
            broadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
            assertEquals(DaemonService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
            compose.onNodeWithText("Not activated").assertIsDisplayed()
        }
    }

    @Test
    fun profileOwnerIsShownAsProfileOwner() {
        // Only profile owner is set, with no active admin, and the state is still expected to
        // count as owner.
        shadowOf(dpm).setProfileOwner(admin)
        broadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        assertTrue(DhizukuServiceController.getState().isOwner)
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Profile owner").assertIsDisplayed()
        }
    }

    @Test
    fun packageWithoutRequestedPermissionsGrantsNothing() {
        // A PackageInfo whose requestedPermissions is left null.
        val other = PackageInfo().apply { packageName = "org.example.bare" }
        shadowOf(app.packageManager).installPackage(other)
        shadowOf(dpm).setDeviceOwner(admin)
        // Must neither throw nor grant: the package requests no permissions.
        DhizukuServiceController.grantSelfPermissions(app, dpm, ComponentName("org.example.bare", "X"))
        // The app's own permission is also left denied by a grant made for another package.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun daemonNotificationFollowsPreferenceAndStopsWithoutOwner() {
        shadowOf(dpm).setDeviceOwner(admin)
        // No broadcast is sent here, so the owner state is refreshed by a direct call.
        DhizukuServiceController.refreshOwnerState(app)
        // A fresh service is built and started for each case, so each start reads the current
        // preference and owner state.
        val shown = Robolectric.buildService(DaemonService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(shown).lastForegroundNotification)
        assertTrue(DaemonService.isRunning)
        // commit() writes at once, so the next start already sees the notification hidden.
        app.getSharedPreferences(SettingsStore.NAME, 0).edit().putBoolean("daemon_notification_hidden", true).commit()
        val hidden = Robolectric.buildService(DaemonService::class.java).create().startCommand(0, 1).get()
        assertNull(shadowOf(hidden).lastForegroundNotification)
        // Hidden means no notification is posted at all, not just kept out of the foreground.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        shadowOf(dpm).setDeviceOwner(null)
        DhizukuServiceController.refreshOwnerState(app)
        // Without an owner the daemon is expected to stop itself on start, and the state no longer
        // reports owner.
        val stopped = Robolectric.buildService(DaemonService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(stopped).isStoppedBySelf)
        assertFalse(DhizukuServiceController.getState().isOwner)
    }
}
