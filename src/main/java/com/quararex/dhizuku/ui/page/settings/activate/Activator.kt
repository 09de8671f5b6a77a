package com.quararex.dhizuku.ui.page.settings.activate

import android.content.ComponentName
import android.content.Context
import android.os.ParcelFileDescriptor
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.ui.page.settings.SettingsRoute
import com.quararex.dhizuku.ui.page.settings.flowFrom
import kotlinx.coroutines.flow.first
import moe.shizuku.server.IShizukuService
import rikka.shizuku.Shizuku
import unnamed.PermissionRequestCoroutine

/** The side that the Activate page goes through: reach it, get its permission, make the owner. */
interface Activator {
    fun bind()

    suspend fun requestPermission() {
        // Only the first value counts; false throws IllegalStateException "Permission denied",
        // which activate() reports in End.
        check(flowFrom(PermissionRequestCoroutine(mode)).first()) { "Permission denied" }
    }

    fun setDeviceOwner(component: ComponentName)

    /** The mode byte of [PermissionRequestCoroutine]: 0 Dhizuku, 1 Shizuku. */
    val mode: Byte

    companion object {
        fun of(context: Context, mode: SettingsRoute.Activate.Mode): Activator = when (mode) {
            SettingsRoute.Activate.Mode.Dhizuku -> DhizukuActivator(context)
            SettingsRoute.Activate.Mode.Shizuku -> ShizukuActivator
        }
    }
}

/** Through the app's own binder, which hands its ownership to the chosen component. */
private class DhizukuActivator(private val context: Context) : Activator {
    override val mode: Byte = 0

    /**
     * A false init throws IllegalStateException with this message.
     */
    override fun bind() = check(Dhizuku.init(context)) { "Dhizuku is not available" }

    override fun setDeviceOwner(component: ComponentName) = Dhizuku.getService().transferOwnership(component)
}

/** Through Shizuku, as the device's shell: `dpm set-device-owner`. */
private object ShizukuActivator : Activator {
    override val mode: Byte = 1

    /**
     * False when no Shizuku binder is reachable; the check then throws.
     */
    override fun bind() = check(Shizuku.pingBinder()) { "Shizuku is not running" }

    override fun setDeviceOwner(component: ComponentName) {
        // Short form puts a class in its own package as ".Class", e.g. "com.example/.Receiver".
        val command = arrayOf("dpm", "set-device-owner", component.flattenToShortString())
        val process = IShizukuService.Stub.asInterface(Shizuku.getBinder()).newProcess(command, null, null)
        // Reading stderr to the end before waitFor keeps a full pipe from stalling the process and
        // keeps the text for the failure.
        val error = ParcelFileDescriptor.AutoCloseInputStream(process.errorStream).bufferedReader().use { it.readText() }.trim()
        // A nonzero exit code fails with stderr's trimmed text as the message.
        check(process.waitFor() == 0) { error }
    }
}
