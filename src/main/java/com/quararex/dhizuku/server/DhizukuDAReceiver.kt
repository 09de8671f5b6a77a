/*
 * Turns system device-admin broadcasts into calls on shared controllers. Enabling and disabling
 * the admin both hand the context to DhizukuServiceController.refreshOwnerState, and lock-task
 * entry and exit go to TaskModeListeners.dispatchLockTaskModeChanged.
 */
package com.quararex.dhizuku.server

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import unnamed.DhizukuServiceController
import unnamed.TaskModeListeners

/** The app's device-admin receiver: owner changes refresh the owner state; lock-task changes go to clients. */
class DhizukuDAReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        DhizukuServiceController.refreshOwnerState(context)
    }

    override fun onDisabled(context: Context, intent: Intent) {
        DhizukuServiceController.refreshOwnerState(context)
    }

    override fun onLockTaskModeEntering(context: Context, intent: Intent, pkg: String) {
        TaskModeListeners.dispatchLockTaskModeChanged(true, pkg)
    }

    override fun onLockTaskModeExiting(context: Context, intent: Intent) {
        // Exit passes false and a null package, since the exit callback names no package.
        TaskModeListeners.dispatchLockTaskModeChanged(false, null)
    }
}
