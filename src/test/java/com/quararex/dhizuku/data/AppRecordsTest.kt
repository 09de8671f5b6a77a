/*
 * Robolectric tests of stored app records. installClient fakes a signed package for one uid. The
 * first test drives the App management page and checks the rows its switches write. The second
 * calls PermissionQueryCoroutine directly for each kind and flag. MigrationTest builds a version-1
 * database by hand and checks that Room's migration keeps its row.
 */
package com.quararex.dhizuku.data

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.agree
import com.quararex.dhizuku.data.settings.model.room.AppEntity
import com.quararex.dhizuku.data.settings.model.room.DhizukuRoom
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.activity.SettingsActivity
import com.quararex.dhizuku.ui.page.settings.apps.AppManagementViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import java.security.MessageDigest

/** Signs [info] with [signer], as the device does at install; returns the signer's SHA-256 in hex. */
fun sign(info: PackageInfo, signer: String): String {
    // Signature parses a hex string, so hex-encoding the signer's bytes makes them the signature's
    // bytes: "ab" becomes "6162".
    val signature = Signature(signer.toByteArray().joinToString("") { "%02x".format(it) })
    // SigningInfo is made by reflection, and its signatures are set through its Robolectric
    // shadow.
    info.signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java)
    Shadow.extract<ShadowSigningInfo>(info.signingInfo).setSignatures(arrayOf(signature))
    // The hash covers the signature's raw bytes and comes back as 64 hex characters.
    return MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Installs a package of its own uid, signed with [signer]; returns the signer's SHA-256 in hex. */
fun installClient(packageName: String, uid: Int, signer: String): String {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val info = PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = ApplicationInfo().apply {
            // The label is the last name segment in upper case, e.g. org.example.alpha shows as
            // ALPHA.
            this.packageName = packageName; this.uid = uid; nonLocalizedLabel = packageName.substringAfterLast('.').uppercase()
        }
    }
    val hash = sign(info, signer)
    shadowOf(app.packageManager).installPackage(info)
    // Mapping the uid to the package lets getPackagesForUid find it, as the page does.
    shadowOf(app.packageManager).setPackagesForUid(uid, packageName)
    return hash
}

@RunWith(RobolectricTestRunner::class)
class AppRecordsTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivity>()

    /**
     * Koin hands out the repository the running app uses, so rows inserted here reach the page.
     */
    private val repository get() = get<RoomRepository>(RoomRepository::class.java)

    private fun row(uid: Int) = runBlocking { repository.getByUid(uid) }

    @Test
    fun pageListsAllowsAndBlocksStoredApps() {
        val hashA = installClient("org.example.alpha", 10101, "alpha")
        val hashB = installClient("org.example.beta", 10102, "beta")
        runBlocking {
            repository.insert(AppEntity(uid = 10101, signature = hashA, allow = true))
            repository.insert(AppEntity(uid = 10102, signature = hashB, allow = false))
        }
        agree()
        compose.onNodeWithText("App management").performClick()
        // The list loads asynchronously; waiting for the second package's text gives both cards
        // time to appear.
        compose.waitUntil(5000) { compose.onAllNodesWithText("org.example.beta").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("ALPHA").assertIsDisplayed()
        compose.onNodeWithText("BETA").assertIsDisplayed()
        compose.onNodeWithContentDescription("block org.example.alpha").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("This app is blocked").fetchSemanticsNodes().isNotEmpty() }
        // id, created and modified come from the row itself, so the check covers uid, signature
        // and the flags: allow cleared, blocked set.
        assertEquals(AppEntity(row(10101)!!.id, 10101, hashA, false, true, row(10101)!!.created, row(10101)!!.modified), row(10101))
        compose.onNodeWithContentDescription("allow org.example.beta").performClick()
        // Waiting for the switch to show as on means the write has come back through the flow
        // before the row is read.
        compose.waitUntil(5000) {
            compose.onAllNodes(hasContentDescription("allow org.example.beta") and isOn()).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(true, row(10102)!!.allow)
        // Allowing keeps the stored signature.
        assertEquals(hashB, row(10102)!!.signature)
    }

    @Test
    fun kindsKeepTheirFlagRules() = runBlocking {
        installClient("org.example.alpha", 10101, "alpha")
        // Built directly rather than through Koin, over the same repository, with the activity as
        // context.
        val viewModel = AppManagementViewModel(repository, compose.activity)
        // kind goes in as a byte: 0 for block, 1 for allow, as the view model uses them.
        suspend fun run(kind: Int, enabled: Boolean) = unnamed.PermissionQueryCoroutine(viewModel, 10101, enabled, kind.toByte())()
        // The first allow on a uid with no row creates one, allowed and not blocked.
        run(1, true)
        assertEquals(true to false, row(10101)!!.let { it.allow to it.blocked })
        run(0, false) // unblocking keeps allow
        assertEquals(true to false, row(10101)!!.let { it.allow to it.blocked })
        run(0, true) // blocking clears allow
        assertEquals(false to true, row(10101)!!.let { it.allow to it.blocked })
        run(1, true) // an update keeps blocked
        assertEquals(true to true, row(10101)!!.let { it.allow to it.blocked })
        installClient("org.example.gamma", 10103, "gamma")
        unnamed.PermissionQueryCoroutine(viewModel, 10103, true, 0)() // a new blocked row is not allowed
        assertEquals(false to true, row(10103)!!.let { it.allow to it.blocked })
        unnamed.PermissionQueryCoroutine(viewModel, 10999, true, 1)() // no package: nothing written
        assertNull(row(10999))
        // Only uids 10101 and 10103 have rows, so the repeated calls on 10101 updated one row each
        // time.
        assertEquals(2, repository.apps.first().size)
    }
}

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Test
    fun version1DatabaseKeepsRowsAndGainsEmptySignature() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DhizukuRoom.NAME).apply { parentFile!!.mkdirs() }, null).use {
            // The version-1 table has no signature column.
            it.execSQL("CREATE TABLE `app` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `allow_api` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL)")
            it.execSQL("INSERT INTO app (uid, allow_api, blocked, created_at, modified_at) VALUES (10101, 1, 0, 5, 6)")
            // Setting the SQLite user version to 1 makes Room treat the file as that schema.
            it.version = 1
        }
        val room = DhizukuRoom.build()
        // The row keeps its id, uid, flags and timestamps 5 and 6, and gains an empty signature.
        assertEquals(listOf(AppEntity(1, 10101, "", true, false, 5, 6)), runBlocking { room.dao().all().first() })
        room.close()
    }
}
