/*
 * Robolectric tests of the first launch of SettingsActivity with native graphics: the agreement
 * screen shows first, Accept stores the agreement and opens the start page, and Decline finishes
 * the activity. agree writes the same flag for tests that start past the agreement.
 */
package com.quararex.dhizuku

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.data.settings.SettingsStore
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasText
import com.quararex.dhizuku.ui.activity.SettingsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Accepts the agreement, as a user did before. */
fun agree() {
    // commit writes synchronously, so the flag is stored when agree returns.
    SettingsStore(ApplicationProvider.getApplicationContext()).preferences.edit().putBoolean("agreement", true).commit()
}

/** The program's start: launches SettingsActivity, writes screenshots and prints the texts on screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivity>()

    @Test
    fun showsAgreementThenStartPage() {
        compose.onNodeWithText("Agreement").assertIsDisplayed()
        screenshot("agreement")
        // A substring match on an empty text matches every node that has text; the unmerged tree
        // keeps each node's own texts.
        compose.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .forEach { println("screen: $it") }
        compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("Dhizuku").assertIsDisplayed()
        screenshot("start")
        // A new SettingsStore reads the same preferences, so this checks that Accept persisted the
        // flag.
        assertTrue(SettingsStore(compose.activity).preferences.getBoolean("agreement", false))
    }

    /** Draws every window on screen (the activity's and its dialogs') into target/screenshots/[name].png. */
    private fun screenshot(name: String) {
        val decor = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // WindowManagerGlobal's mViews lists the root view of each window in the process, dialogs
        // included.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // Drawing runs on the UI thread once Compose is idle.
        compose.runOnIdle {
            for (view in ReflectionHelpers.getField<List<View>>(global, "mViews")) {
                // Translating to each view's screen position puts dialogs where they appear;
                // anything beyond the decor view's size is clipped.
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                view.draw(canvas)
                canvas.restore()
            }
        }
        // The path is relative to the working directory; PNG is lossless, so the quality value has
        // no effect.
        val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun declineCloses() {
        compose.onNodeWithText("Decline").performClick()
        assertTrue(compose.activity.isFinishing)
    }
}
