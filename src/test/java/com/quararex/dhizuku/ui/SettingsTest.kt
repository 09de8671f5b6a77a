/*
 * Compose tests of the settings page in SettingsActivity: its preference switches, the biometric
 * protection switch and restarting the daemon. Each switch is found by its content description and
 * checked against SettingsStore's SharedPreferences, after a click, after a change made outside
 * the UI and after the activity is recreated. Biometric support is set on ShadowBiometricManager,
 * and services are read from the shadow application's queue of started services.
 */
package com.quararex.dhizuku.ui

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quararex.dhizuku.agree
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.server.DaemonService
import com.quararex.dhizuku.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivity>()

    /**
     * A getter, so each read asks Koin for the current SettingsStore.
     */
    private val preferences get() = get<SettingsStore>(SettingsStore::class.java).preferences

    /**
     * Accepts the agreement, then opens the page through its "Settings" entry.
     */
    private fun openSettings() {
        agree()
        compose.onNodeWithText("Settings").performClick()
    }

    @Test
    fun switchesStoreTheirKeysAndFollowStoredValues() {
        openSettings()
        val switches = mapOf(
            "Whitelist mode" to "whitelist_mode",
            "Allow ownership changes" to "allow_ownership_changes",
            "Hide the daemon notification" to "daemon_notification_hidden",
        )
        // Each of these starts off and must store true under its key once clicked.
        for ((label, key) in switches) {
            compose.onNodeWithContentDescription(label).assertIsOff().performClick()
            compose.waitForIdle()
            assertEquals(true, preferences.getBoolean(key, false))
        }
        // Unlike the others this one starts on, and a click stores false.
        compose.onNodeWithContentDescription("Dhizuku enabled").assertIsOn().performClick()
        compose.waitForIdle()
        assertEquals(false, preferences.getBoolean("dhizuku_enabled", true))
        preferences.edit().putBoolean("whitelist_mode", false).commit() // changed elsewhere
        // The switch follows a stored change made without a click.
        compose.onNodeWithContentDescription("Whitelist mode").assertIsOff()
        // After recreation the page is opened again from "Settings", and the stored values must
        // still show.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithContentDescription("Allow ownership changes").assertIsOn()
        compose.onNodeWithContentDescription("Dhizuku enabled").assertIsOff()
    }

    @Test
    fun biometricIsRefusedWithoutSecureLockOrBiometrics() {
        openSettings()
        val biometrics = Shadow.extract<ShadowBiometricManager>(compose.activity.getSystemService(BiometricManager::class.java))
        // Biometrics report that they cannot authenticate.
        biometrics.setCanAuthenticate(false)
        compose.onNodeWithContentDescription("Biometric protection").performClick()
        compose.onNodeWithText("No secure lock screen or biometrics are set up on this device").assertExists()
        compose.onNodeWithContentDescription("Biometric protection").assertIsOff()
        // A refused switch stores nothing, not even false.
        assertFalse(preferences.contains("biometric_enabled"))
        // Enabling now depends only on what the biometric manager reports.
        biometrics.setCanAuthenticate(true) // biometrics enrolled: stored although there is no secure lock
        compose.onNodeWithContentDescription("Biometric protection").performClick()
        compose.onNodeWithContentDescription("Biometric protection").assertIsOn()
        compose.onNodeWithText("No secure lock screen or biometrics are set up on this device").assertDoesNotExist()
        assertEquals(true, preferences.getBoolean("biometric_enabled", false))
    }

    @Test
    fun hidingTheNotificationRestartsARunningDaemon() {
        openSettings()
        val app = compose.activity.application
        // Creating the service can start services of its own, which would be read below as the
        // restart.
        Robolectric.buildService(DaemonService::class.java).create()
        // Drains every started intent, so the next one read can only come from the restart.
        while (shadowOf(app).nextStartedService != null) Unit
        compose.onNodeWithContentDescription("Hide the daemon notification").performClick()
        compose.waitForIdle()
        // Hiding the notification is expected to start DaemonService again.
        val restarted: Intent = shadowOf(app).nextStartedService
        assertEquals(DaemonService::class.java.name, restarted.component!!.className)
    }
}
