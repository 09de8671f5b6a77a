/*
 * Binder serving client apps, where each method judges its caller by Binder.getCallingUid(). The
 * permission check reads that uid's stored record. Every operation other than the check and the
 * request throws SecurityException unless the record is allowed and not blocked. A request opens
 * RequestPermissionActivity with the uid and the listener binder, which get the answer later.
 * Allowed callers can start processes wrapped in ProcessHost, load a service class from their own
 * package, register lock-task listeners and hand ownership to another component.
 */
package com.quararex.dhizuku.server

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import com.quararex.dhizuku.aidl.IDhizukuRemoteProcess
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import com.quararex.dhizuku.aidl.IDhizukuService
import com.quararex.dhizuku.aidl.IDhizukuUserServiceConnection
import com.quararex.dhizuku.aidl.ILockTaskModeListener
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import kotlinx.coroutines.runBlocking
import unnamed.DhizukuServiceController
import unnamed.ListenerEntry
import unnamed.ServiceBundle
import unnamed.TaskModeListeners

/** The binder that client apps reach through [DhizukuProvider]; it acts for the uid that calls it. */
class DhizukuService(private val context: Context, private val repository: RoomRepository) : IDhizukuService.Stub() {
    /** Whether the calling uid is allowed and not blocked. */
    override fun isPermissionGranted(): Boolean {
        // runBlocking holds the binder thread until the Room lookup returns.
        val record = runBlocking { repository.getByUid(Binder.getCallingUid()) }
        // A uid with no record counts as not granted.
        return record != null && record.allow && !record.blocked
    }

    /**
     * Called first by each privileged method, so a refused caller gets SecurityException before
     * any work is done.
     */
    private fun enforcePermission() {
        if (!isPermissionGranted()) throw SecurityException("uid ${Binder.getCallingUid()} is not granted")
    }

    /** Shows the calling uid's request; the answer goes to [listener]. */
    override fun requestPermission(listener: IDhizukuRequestPermissionListener?) {
        // The listener binder travels inside a Bundle because an Intent extra can't hold an
        // IBinder directly; a null listener stores a null binder. FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from a non-activity context.
        val intent = Intent(context, RequestPermissionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(RequestPermissionActivity.EXTRA_UID, Binder.getCallingUid())
            .putExtra(RequestPermissionActivity.EXTRA_LISTENER, Bundle().apply { putBinder(KEY_BINDER, listener?.asBinder()) })
        // Clearing the identity makes startActivity run as this app rather than as the client;
        // finally restores the identity even if the start throws.
        val identity = Binder.clearCallingIdentity()
        try {
            context.startActivity(intent)
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun remoteProcess(cmdList: List<String>, env: Map<String, String>?, directory: String?): IDhizukuRemoteProcess {
        enforcePermission()
        // The process runs under this app's uid, with the command, environment and directory taken
        // from the caller.
        return ProcessHost(ProcessHost.start(cmdList, env, directory), IDhizukuRemoteProcess.DESCRIPTOR)
    }

    override fun bindUserService(connection: IDhizukuUserServiceConnection, bundle: Bundle) {
        enforcePermission()
        // The class must belong to a package of the calling uid; a null component or another app's
        // package is refused.
        val component = ServiceBundle(bundle).componentName()
        if (component == null || context.packageManager.getPackagesForUid(Binder.getCallingUid())?.contains(component.packageName) != true) {
            throw SecurityException("$component is not a class of the calling app")
        }
        // CONTEXT_INCLUDE_CODE gives a class loader over the caller's package code, so the class
        // is loaded and instantiated inside this process.
        val service = try {
            context.createPackageContext(component.packageName, Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY)
                .classLoader.loadClass(component.className)
        } catch (e: ReflectiveOperationException) {
            // A missing class or package reports USER_SERVICE_NOT_FOUND to the connection instead
            // of throwing back to the caller.
            return connection.failed(bundle, USER_SERVICE_NOT_FOUND)
        } catch (e: PackageManager.NameNotFoundException) {
            return connection.failed(bundle, USER_SERVICE_NOT_FOUND)
        }
        // Needs a public no-argument constructor and a result that is an IBinder; any failure,
        // including the cast, reports USER_SERVICE_NOT_STARTED.
        val binder = runCatching { service.getConstructor().newInstance() as IBinder }
            .getOrElse { return connection.failed(bundle, USER_SERVICE_NOT_STARTED) }
        connection.connected(bundle, binder)
    }

    override fun registerLockTaskModeListener(listener: ILockTaskModeListener) {
        enforcePermission()
        val entry = ListenerEntry(listener)
        // A listener that is already dead is not registered.
        entry.token.linkToDeath(entry.deathRecipient, 0)
        // The entry is stored under its binder token while TaskModeListeners.lock is held.
        synchronized(TaskModeListeners.lock) { TaskModeListeners.listeners[entry.token] = entry }
        // registerListener is called outside the lock, after the entry is stored.
        TaskModeListeners.registerListener(entry)
    }

    override fun transferOwnership(target: ComponentName) {
        enforcePermission()
        // Moves the ownership of DhizukuServiceController.adminComponent to target with no extra
        // bundle; if the system refuses, its exception reaches the caller.
        context.getSystemService(DevicePolicyManager::class.java)!!
            .transferOwnership(DhizukuServiceController.adminComponent, target, null)
    }

    companion object {
        /**
         * Bundle key used both for the provider's reply binder and for the listener binder in the
         * permission request intent.
         */
        const val KEY_BINDER = "binder"

        /** The failure codes of a user service: its class can't be loaded, or can't be made a binder. */
        const val USER_SERVICE_NOT_FOUND = 1
        const val USER_SERVICE_NOT_STARTED = 2
    }
}
