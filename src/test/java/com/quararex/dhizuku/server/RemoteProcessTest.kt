/*
 * Robolectric tests of running processes for a client: through the Dhizuku API after a user grant,
 * through a RemoteProcess whose binder is dead, and through the NewProcess helper directly.
 * FifoPipeShadow makes pipes block as they do on a device, so readers of stdout and stderr wait
 * for the process to close its end instead of stopping early. The commands run on the host, so sh,
 * sleep and /usr/bin/env must exist there.
 */
package com.quararex.dhizuku.server

import android.app.Application
import android.os.Binder
import android.os.Parcel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quararex.app_process.INewProcess
import com.quararex.app_process.NewProcess
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.aidl.IDhizukuRemoteProcess
import com.quararex.dhizuku.data.installClient
import com.quararex.dhizuku.example.ClientExample
import com.quararex.dhizuku.ui.CLIENT_UID
import com.quararex.dhizuku.ui.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder
import unnamed.RemoteProcess
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FifoPipeShadow::class])
class RemoteProcessTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun grantedClientRunsCommandsThroughTheProvider() {
        installClient("org.example.alpha", CLIENT_UID, "alpha")
        ShadowBinder.setCallingUid(CLIENT_UID)
        // Stays null until the permission callback reports the user's answer.
        var granted: Boolean? = null
        ClientExample.askPermission(app) { granted = it }
        assertThrows(SecurityException::class.java) { ClientExample.run("true") } // not granted yet
        // Asking for permission started an activity; launching that intent lets the test press
        // Allow in it.
        ActivityScenario.launch<android.app.Activity>(shadowOf(app).nextStartedActivity).use {
            compose.onNodeWithText("Allow").performClick()
            awaitMain { granted != null }
        }
        assertEquals(true, granted)

        // A relative path resolved against the test's working directory, used to check the
        // process's working dir.
        val dir = File("target").absoluteFile
        // The command echoes the variable, prints its directory, copies stdin to stderr and exits
        // with 3, so one process checks env, dir, each stream and the exit code.
        val process = Dhizuku.newProcess(arrayOf("sh", "-c", "echo \$GREETING; pwd; cat >&2; exit 3"), mapOf("GREETING" to "hi"), dir)
        // use() closes stdin after writing, which gives cat its end of input and lets the shell
        // exit.
        process.outputStream.use { it.write("from stdin".toByteArray()) }
        // readText() returns only once stdout is closed, which over the fifo pipes means once the
        // process has written everything.
        assertEquals("hi\n${dir.path}\n", process.inputStream.bufferedReader().readText())
        assertEquals("from stdin", process.errorStream.bufferedReader().readText())
        assertEquals(3, process.waitFor())
        assertEquals(3, process.exitValue())

        val sleeping = Dhizuku.newProcess(arrayOf("sleep", "30"), null, null)
        // The 100 ms wait elapses while sleep still runs, so it returns false and the process
        // stays alive.
        assertFalse(sleeping.waitFor(100, TimeUnit.MILLISECONDS))
        assertTrue(sleeping.isAlive)
        sleeping.destroy()
        // After destroy the process is expected to finish well within 5 seconds.
        assertTrue(sleeping.waitFor(5, TimeUnit.SECONDS))
        assertFalse(sleeping.isAlive)
    }

    @Test
    fun deadRemoteCountsAsFinished() {
        // A binder that reports itself dead from the start.
        val dead = object : Binder() {
            override fun isBinderAlive() = false
        }
        // remoteProcess is set directly, with no grant or server behind it.
        val process = RemoteProcess().apply { remoteProcess = IDhizukuRemoteProcess.Stub.asInterface(dead) }
        assertEquals(0, process.waitFor())
        assertTrue(process.waitFor(1, TimeUnit.SECONDS))
        assertFalse(process.isAlive)
        process.destroy()
        // A dead remote is expected to finish as 0 and not alive, while destroy does nothing and
        // exitValue throws NullPointerException.
        assertThrows(NullPointerException::class.java) { process.exitValue() }
    }

    @Test
    fun helperProcessKeepsNullAndEmptyEnvApart() {
        val helper = NewProcess()
        // A binder that hands each call on as parcels, so both sides' encodings are used.
        val remote = INewProcess.Stub.asInterface(object : Binder() {
            // Each call reaches the helper through its own transact, so arguments and results are
            // written to and read from parcels.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = helper.transact(code, data, reply, flags)
        })
        fun env(env: Map<String, String>?): String {
            // Runs /usr/bin/env with the given environment and no working directory; the result is
            // read for its stdout descriptor.
            val process = remote.remoteProcess(listOf("/usr/bin/env"), env, null)
            // The whole output is read first, then the test waits for the process to exit.
            return ParcelInput(process.inputStream).readText().also { process.waitFor() }
        }
        // A null map keeps the inherited environment, so PATH appears.
        assertTrue(env(null).contains("PATH="))
        // An empty map is expected to give an empty environment and no output, unlike null.
        assertEquals("", env(emptyMap()))
        assertEquals("A=1\n", env(mapOf("A" to "1")))
    }

    /**
     * AutoCloseInputStream closes the descriptor when the stream is closed.
     */
    private class ParcelInput(descriptor: android.os.ParcelFileDescriptor) :
        java.io.InputStreamReader(android.os.ParcelFileDescriptor.AutoCloseInputStream(descriptor))
}
