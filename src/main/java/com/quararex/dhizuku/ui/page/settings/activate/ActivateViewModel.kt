/*
 * Lists installed device-admin receivers and makes a chosen one device owner, publishing both
 * through one Compose state. Loading runs on the IO dispatcher and replaces the list when done.
 * Activation walks an Activator through the bind, permission and owner steps, setting a status
 * before each, so the page shows which step is running or has failed. Starting another load or
 * activation cancels the one before it.
 */
package com.quararex.dhizuku.ui.page.settings.activate

import android.app.admin.DeviceAdminInfo
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quararex.dhizuku.ui.page.settings.SettingsRoute
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivateViewModel(private val context: Context) : ViewModel() {
    var state by mutableStateOf(ActivateViewState())
        private set

    private var collectJob: Job? = null
    private var activateJob: Job? = null

    /** Loads the list once; later loads go through [collectData]. */
    fun collect() {
        // collectJob stays set after the first load, so later calls do nothing.
        if (collectJob == null) collectData()
    }

    /** The device-admin receivers of the installed packages, the active ones enabled. */
    fun collectData() {
        // Cancelling the older load keeps its late result from overwriting the newer one.
        collectJob?.cancel()
        state = state.copy(loading = true)
        collectJob = viewModelScope.launch {
            val data = withContext(Dispatchers.IO) { loadAdmins() }
            state = state.copy(data = data, loading = false)
        }
    }

    private fun loadAdmins(): List<ActivateViewData> {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        // A receiver whose admin meta-data can't be parsed makes DeviceAdminInfo throw and is
        // dropped; each remaining one is marked by whether its admin is active now.
        return context.packageManager.queryBroadcastReceivers(
            Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED), PackageManager.GET_META_DATA
        ).mapNotNull { runCatching { DeviceAdminInfo(context, it) }.getOrNull() }
            .map { ActivateViewData(it, dpm.isAdminActive(it.component)) }
    }

    fun activate(mode: SettingsRoute.Activate.Mode, component: ComponentName) {
        activateJob?.cancel()
        activateJob = viewModelScope.launch {
            val error = runCatching {
                state = state.copy(status = ActivateViewState.Status.Starting)
                val activator = Activator.of(context, mode)
                state = state.copy(status = ActivateViewState.Status.Binding)
                withContext(Dispatchers.IO) { activator.bind() }
                state = state.copy(status = ActivateViewState.Status.EnablePermission)
                activator.requestPermission()
                state = state.copy(status = ActivateViewState.Status.Activating)
                withContext(Dispatchers.IO) { activator.setDeviceOwner(component) }
            }.exceptionOrNull()
            // runCatching also catches cancellation; rethrowing it keeps a cancelled job from
            // reporting End after cancel has already set Waiting.
            if (error is CancellationException) throw error
            // End holds null on success, or else the exception of the first step that threw.
            state = state.copy(status = ActivateViewState.Status.End(error))
        }
    }

    fun cancel() {
        activateJob?.cancel()
        activateJob = null
        state = state.copy(status = ActivateViewState.Status.Waiting)
    }
}
