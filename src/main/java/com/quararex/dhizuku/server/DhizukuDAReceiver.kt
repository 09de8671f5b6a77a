package com.quararex.dhizuku.server

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import unnamed.DhizukuServiceController

/** The app's device-admin receiver: owner changes refresh the owner state. */
class DhizukuDAReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        DhizukuServiceController.refreshOwnerState(context)
    }

    override fun onDisabled(context: Context, intent: Intent) {
        DhizukuServiceController.refreshOwnerState(context)
    }
}
