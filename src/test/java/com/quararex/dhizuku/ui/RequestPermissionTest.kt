/*
 * Tests of RequestPermissionActivity, the page where a client uid is granted or denied, together
 * with helpers other tests share. awaitMain idles the main looper in a loop because Room answers
 * on its own threads. Each test builds a request intent for CLIENT_UID, writes AppEntity records
 * through RoomRepository and checks the activity's state. A countdown that starts at 15 and is
 * still 15 shows that stored rules answered without the page being shown; a lower one means the
 * page was shown.
 */
package com.quararex.dhizuku.ui

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.data.installClient
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.data.settings.model.room.AppEntity
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The client uid used across the test files for the package "org.example.alpha".
 */
const val CLIENT_UID = 10101

/** Idles the main looper until [done], while Room answers on its own threads. */
fun awaitMain(done: () -> Boolean) {
    // At most 200 rounds with 10 ms sleeps, about two seconds plus idling, before the test fails.
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(10)
    }
    error("condition not met")
}

@RunWith(RobolectricTestRunner::class)
class RequestPermissionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository get() = get<RoomRepository>(RoomRepository::class.java)
    /**
     * The uid travels as an extra, which is how the activity learns which client is asking.
     */
    private val request = Intent(app, RequestPermissionActivity::class.java).putExtra(RequestPermissionActivity.EXTRA_UID, CLIENT_UID)
    /**
     * Installed as each test instance is built, returning the hash that stored records are
     * compared against.
     */
    private val hash = installClient("org.example.alpha", CLIENT_UID, "alpha")

    /**
     * The default signature is the installed hash, so stored records match the client's signer
     * unless a test says otherwise.
     */
    private fun store(allow: Boolean, blocked: Boolean = false, signature: String = hash) =
        runBlocking { repository.insert(AppEntity(uid = CLIENT_UID, signature = signature, allow = allow, blocked = blocked)) }

    /** Starts a request and returns it once answered by a rule or shown. */
    private fun start(): RequestPermissionActivity {
        val activity = Robolectric.buildActivity(RequestPermissionActivity::class.java, request).setup().get()
        // Each round idles another 100 ms, so a shown page ticks below 15 and is returned, while
        // one answered by a rule returns as soon as it finishes.
        awaitMain {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            activity.isFinishing || activity.state.countdown < 15
        }
        return activity
    }

    private fun assertAnswered(granted: Boolean, activity: RequestPermissionActivity) {
        assertTrue(activity.isFinishing)
        assertEquals(granted, activity.state.granted)
        assertEquals(15, activity.state.countdown) // answered without showing the countdown
    }

    @Test
    fun userGrantIsStoredForTheUid() {
        ActivityScenario.launch<RequestPermissionActivity>(request).use {
            compose.onNodeWithText("Allow").performClick()
            // The grant is written off the main thread, so the test waits until Room reads it back
            // as allowed.
            awaitMain { runBlocking { repository.getByUid(CLIENT_UID) }?.allow == true }
        }
        // The stored signature is the installed hash.
        assertEquals(hash, runBlocking { repository.getByUid(CLIENT_UID) }!!.signature)
    }

    @Test
    fun countdownDeniesWhenItRunsOut() {
        val activity = Robolectric.buildActivity(RequestPermissionActivity::class.java, request).setup().get()
        awaitMain { activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount > 0 } // the request is shown
        // Each idled second lowers the countdown by one, from 14 to 0; reaching 0 finishes the
        // page with a denial.
        for (count in 14 downTo 0) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals(count, activity.state.countdown)
        }
        assertTrue(activity.isFinishing)
        assertFalse(activity.state.granted)
    }

    @Test
    fun rulesAnswerWithoutShowingThePage() {
        val preferences = get<SettingsStore>(SettingsStore::class.java).preferences
        // commit() writes at once, so the next request already reads the switch.
        preferences.edit().putBoolean("dhizuku_enabled", false).commit()
        store(allow = true)
        assertAnswered(false, start()) // app switched off, even for an allowed record
        preferences.edit().putBoolean("dhizuku_enabled", true).commit()
        assertAnswered(true, start()) // allowed, same signer
        runBlocking { repository.update(repository.getByUid(CLIENT_UID)!!.copy(blocked = true)) }
        assertAnswered(false, start()) // blocked beats allowed
        runBlocking { repository.update(repository.getByUid(CLIENT_UID)!!.copy(blocked = false, signature = "other")) }
        // start() also returns once a shown page has ticked, so a page waiting for the user is not
        // finishing.
        assertFalse(start().isFinishing) // allowed under another signer: asked again
        runBlocking { repository.update(repository.getByUid(CLIENT_UID)!!.copy(allow = false)) }
        // Whitelist mode on with a record that is not allowed is expected to deny without asking.
        preferences.edit().putBoolean("whitelist_mode", true).commit()
        assertAnswered(false, start()) // whitelist mode, not allowed
    }
}
