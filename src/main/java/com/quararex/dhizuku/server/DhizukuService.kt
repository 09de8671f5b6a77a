package com.quararex.dhizuku.server

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import com.quararex.dhizuku.aidl.IDhizukuRemoteProcess
import com.quararex.dhizuku.aidl.IDhizukuRequestPermissionListener
import com.quararex.dhizuku.aidl.IDhizukuService
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import kotlinx.coroutines.runBlocking

/** The binder that client apps reach through [DhizukuProvider]; it acts for the uid that calls it. */
class DhizukuService(private val context: Context, private val repository: RoomRepository) : IDhizukuService.Stub() {
    /** Whether the calling uid is allowed and not blocked. */
    override fun isPermissionGranted(): Boolean {
        val record = runBlocking { repository.getByUid(Binder.getCallingUid()) }
        return record != null && record.allow && !record.blocked
    }

    private fun enforcePermission() {
        if (!isPermissionGranted()) throw SecurityException("uid ${Binder.getCallingUid()} is not granted")
    }

    /** Shows the calling uid's request; the answer goes to [listener]. */
    override fun requestPermission(listener: IDhizukuRequestPermissionListener?) {
        val intent = Intent(context, RequestPermissionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(RequestPermissionActivity.EXTRA_UID, Binder.getCallingUid())
            .putExtra(RequestPermissionActivity.EXTRA_LISTENER, Bundle().apply { putBinder(KEY_BINDER, listener?.asBinder()) })
        val identity = Binder.clearCallingIdentity()
        try {
            context.startActivity(intent)
        } finally {
            Binder.restoreCallingIdentity(identity)
        }
    }

    override fun remoteProcess(cmdList: List<String>, env: Map<String, String>?, directory: String?): IDhizukuRemoteProcess {
        enforcePermission()
        return ProcessHost(ProcessHost.start(cmdList, env, directory), IDhizukuRemoteProcess.DESCRIPTOR)
    }

    companion object {
        const val KEY_BINDER = "binder"
    }
}
