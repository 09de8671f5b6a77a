/*
 * Robolectric and Compose tests of the activation flow that makes a chosen admin receiver device
 * owner, either through a Shizuku server or through the app's own ownership. Each test installs a
 * second app with a device-admin receiver, opens an activation screen from SettingsActivity, picks
 * that receiver and presses Activate, then drives the permission step. ShizukuServerStandIn
 * answers the request in Shizuku mode, and the app's own request activity answers it in Dhizuku
 * mode. Success is checked on the shadow DevicePolicyManager's device owner; cancelling must leave
 * it unset.
 */
package com.quararex.dhizuku.ui

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.quararex.dhizuku.R
import com.quararex.dhizuku.agree
import com.quararex.dhizuku.data.installClient
import com.quararex.dhizuku.ui.activity.SettingsActivity
import moe.shizuku.server.ShizukuServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import android.app.Activity
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onChildren
import androidx.test.core.app.ActivityScenario
import com.quararex.dhizuku.data.sign
import com.quararex.dhizuku.server.FifoPipeShadow
import org.robolectric.annotation.Config
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import unnamed.DhizukuServiceController

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FifoPipeShadow::class])
class ActivateTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivity>()

    private val kiosk = ComponentName("org.example.kiosk", "org.example.kiosk.Admin")
    /**
     * A getter, so each read asks the rule's current activity.
     */
    private val dpm get() = compose.activity.getSystemService(DevicePolicyManager::class.java)!!

    /** A second app with a device-admin receiver, beside the app's own. */
    private fun installKiosk() {
        // The kiosk gets its own uid, apart from CLIENT_UID, and the signer "kiosk".
        installClient(kiosk.packageName, 10200, "kiosk")
        val pm = shadowOf(compose.activity.packageManager)
        // The receiver gets BIND_DEVICE_ADMIN and device-admin metadata, which a receiver needs to
        // be taken as a device admin.
        pm.addReceiverIfNotPresent(kiosk).apply {
            permission = android.Manifest.permission.BIND_DEVICE_ADMIN
            metaData = Bundle().apply { putInt(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA, R.xml.device_admin) }
            nonLocalizedLabel = "Kiosk admin"
        }
        // Its device-admin XML is read from its resources: here the app's, which hold the same file.
        ShadowPackageManager.resources[kiosk.packageName] = compose.activity.resources
        // A filter for the enabled action, so queries for admin receivers match the kiosk's
        // receiver.
        pm.addIntentFilterForReceiver(kiosk, IntentFilter(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED))
    }

    /**
     * Accepts the agreement, opens the screen by its title and waits up to 5 seconds for the
     * kiosk's component to be listed.
     */
    private fun open(title: String) {
        agree()
        compose.onNodeWithText(title).performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText(kiosk.flattenToShortString()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Matches by substring, so status lines with extra detail still count.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(5000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun shizukuModeMakesTheChosenAdminDeviceOwner() {
        installKiosk()
        // The app's own admin is active here, which is why it is expected to be chosen first.
        shadowOf(dpm).setActiveAdmin(DhizukuServiceController.adminComponent)
        val server = ShizukuServerStandIn.start(compose.activity)
        open("Activate with Shizuku")
        // Finds the row showing both the app's component and "Dhizuku", then checks that its
        // toggleable child is on.
        compose.onNode(hasText(DhizukuServiceController.adminComponent.flattenToShortString()) and hasText("Dhizuku"))
            .onChildren().filterToOne(isToggleable()).assertIsOn() // the active admin is chosen first
        activateKiosk()
        awaitText("Asking for permission")
        server.answerPermission(false)
        // A denial must fail the activation with a message; the next answer is set to allow before
        // Retry is pressed.
        awaitText("Failed: Permission denied")
        server.answerPermission(true)
        compose.onNodeWithText("Retry").performClick()
        awaitText("Activated")
        // deviceOwner returns the owner's package name, which must now be the kiosk's.
        assertEquals(kiosk.packageName, dpm.deviceOwner)
        compose.onNodeWithText("Close").performClick()
        // Closing returns to the screen that shows "App management".
        compose.onNodeWithText("App management").assertExists()
    }

    /** Chooses the kiosk's admin and presses the button. */
    private fun activateKiosk() {
        compose.onNodeWithText(kiosk.flattenToShortString()).performClick()
        compose.onNodeWithText("Activate", useUnmergedTree = true).performClick() // the button's text
    }

    @Test
    fun dhizukuModeHandsTheAppsOwnershipToTheChosenAdmin() {
        installKiosk()
        val app = compose.activity.application
        // Gives the app's own package the signer named "dhizuku" before the flow asks it for
        // permission.
        sign(shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName), "dhizuku")
        shadowOf(dpm).setActiveAdmin(DhizukuServiceController.adminComponent)
        // The app itself is device owner, since this mode hands its own ownership on.
        shadowOf(dpm).setDeviceOwner(DhizukuServiceController.adminComponent)
        open("Activate with Dhizuku")
        activateKiosk()
        awaitText("Asking for permission")
        // The flow started the app's own request activity; launching that intent lets the test
        // answer it.
        ActivityScenario.launch<Activity>(shadowOf(app).nextStartedActivity).use {
            awaitText("asks to use") // the app's own request
            compose.onNodeWithText("Allow").performClick()
            awaitText("Activated")
        }
        assertEquals(kiosk.packageName, dpm.deviceOwner)
    }

    @Test
    fun cancelStopsTheActivation() {
        installKiosk()
        val server = ShizukuServerStandIn.start(compose.activity)
        open("Activate with Shizuku")
        activateKiosk()
        awaitText("Asking for permission")
        // Cancelling must drop the request at once, so its text disappears.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Asking for permission", substring = true).assertDoesNotExist()
        // A grant that arrives after cancelling must not restart the activation or set an owner.
        server.answerPermission(true)
        compose.waitForIdle()
        compose.onNodeWithText("Activating", substring = true).assertDoesNotExist()
        assertEquals(null, dpm.deviceOwner)
    }
}
