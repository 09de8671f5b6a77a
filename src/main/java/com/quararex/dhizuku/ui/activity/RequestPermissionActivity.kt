/*
 * Runs for each permission request. It reads the requester's uid and listener from the intent,
 * looks up the package and signer hash, then lets decide() answer at once from settings and the
 * uid's record. If nothing decides, the dialog shows and PermissionRequestTimer runs. A button
 * first stores the user's choice through PermissionQueryCoroutine and then answers. Answering goes
 * through finish(), which tells the listener once and clears it.
 */
package com.quararex.dhizuku.ui.activity

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quararex.dhizuku.R
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import com.quararex.dhizuku.server.DhizukuService
import com.quararex.dhizuku.data.settings.SettingsStore
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.theme.AppIconCache
import com.quararex.dhizuku.ui.theme.DhizukuTheme
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.PermissionQueryCoroutine
import unnamed.PermissionRequestTimer
import unnamed.PlatformApi

/** Asks the user whether the app of [EXTRA_UID] may use the app's rights, unless a rule answers first. */
class RequestPermissionActivity : ComponentActivity() {
    /**
     * Both are resolved from Koin only when first read.
     */
    val settings: Lazy<SettingsStore> = inject()
    val repository: Lazy<RoomRepository> = inject()

    /**
     * Compose state, so replacing it recomposes the dialog; uid -1 marks that no request has been
     * read yet.
     */
    var state by mutableStateOf(PermissionRequest(-1))

    /** Whoever asked, told the answer once when the request finishes. */
    private var listener: IDhizukuRequestPermissionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing uid extra gives -1.
        val uid = intent.getIntExtra(EXTRA_UID, -1)
        // A missing bundle or binder gives a null listener, so no one is told the answer.
        listener = IDhizukuRequestPermissionListener.Stub.asInterface(
            intent.getBundleExtra(EXTRA_LISTENER)?.getBinder(DhizukuService.KEY_BINDER)
        )
        val info = PlatformApi.getPackageInfoForUid(packageManager, uid)
        // An unknown uid leaves both package and signature null.
        state = PermissionRequest(uid, packageName = info?.packageName, signature = info?.let { PlatformApi.getSignatureSha256(it) })
        // If decide() set userDismissed, a rule has already answered, so the dialog and timer are
        // skipped.
        lifecycleScope.launch {
            decide()
            if (!state.userDismissed) {
                setContent { DhizukuTheme { RequestContent() } }
                PermissionRequestTimer(this@RequestPermissionActivity)()
            }
        }
    }

    /** Answers at once where a rule decides: the app switched off, whitelist mode, a blocked or allowed record. */
    private suspend fun decide() {
        val preferences = settings.value.preferences()
        // dhizuku_enabled defaults to true; when it is off, every request is denied without a
        // dialog.
        if (!preferences.getBoolean("dhizuku_enabled", true)) return answer(false)
        // The app record is looked up by the requester's uid.
        val record = repository.value.getByUid(state.uid)
        // In whitelist mode, a uid with no record or an unallowed record is denied. Allowed
        // records fall through to the checks below. Example: whitelist on, allow=true,
        // blocked=false, but a different signer hash, so no branch answers and the user is asked.
        if (preferences.getBoolean("whitelist_mode", false) && (record == null || !record.allow)) {
            answer(false)
        } else if (record != null) {
            if (record.blocked) {
                answer(false)
            } else if (record.allow && record.signature == state.signature) {
                answer(true)
            }
        }
    }

    private fun answer(granted: Boolean) {
        // userDismissed marks the request as answered, so the dialog's later taps do nothing.
        state = state.copy(granted = granted, userDismissed = true)
        finish()
    }

    override fun finish() {
        // The field is cleared before the call, so a second finish() tells no one; an exception
        // from the listener call is swallowed and the activity still finishes.
        val listener = listener
        this.listener = null
        runCatching { listener?.onRequestPermission(if (state.granted) PERMISSION_GRANTED else PERMISSION_DENIED) }
        super.finish()
    }

    /** The user's answer is stored for the uid before the request is answered. */
    private fun userAnswer(granted: Boolean) {
        // Ignores taps once an answer exists or while the choice is being stored, because the flag
        // is set before the coroutine starts.
        if (state.userDismissed) return
        state = state.copy(userDismissed = true)
        lifecycleScope.launch {
            PermissionQueryCoroutine(this@RequestPermissionActivity, state.uid, granted, 2)()
            answer(granted)
        }
    }

    @Composable
    private fun RequestContent() {
        // Without a package, the uid itself is shown. getApplicationInfo then throws, so the label
        // also falls back to it: uid 10123 shows "10123" as the title.
        val name = state.packageName ?: state.uid.toString()
        val label = runCatching { packageManager.getApplicationInfo(name, 0).loadLabel(packageManager).toString() }
            .getOrDefault(name)
        val icon by AppIconCache.rememberImageBitmapState(name)
        // onDismissRequest does nothing, so an outside tap or a back press leaves the dialog open;
        // only the two buttons answer.
        AlertDialog(
            onDismissRequest = {},
            icon = { Image(icon, contentDescription = null, modifier = Modifier.size(48.dp)) },
            title = { Text(label) },
            text = { Text(stringResource(R.string.permission_request_text, label, state.countdown)) },
            confirmButton = { TextButton(onClick = { userAnswer(true) }) { Text(stringResource(R.string.permission_grant)) } },
            dismissButton = { TextButton(onClick = { userAnswer(false) }) { Text(stringResource(R.string.permission_deny)) } },
        )
    }

    companion object {
        /**
         * Intent extra keys shared with DhizukuService.requestPermission.
         */
        const val EXTRA_UID = "uid"
        const val EXTRA_LISTENER = "listener"
    }
}
