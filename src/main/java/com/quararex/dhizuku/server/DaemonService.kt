package com.quararex.dhizuku.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.quararex.dhizuku.R
import com.quararex.dhizuku.data.settings.SettingsStore
import org.koin.android.ext.android.get
import unnamed.DhizukuServiceController

/**
 * Runs while the app is owner, in the foreground with a notification unless
 * `daemon_notification_hidden` is set; a start after the app lost ownership stops it.
 */
class DaemonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // isRunning follows the service's life, set here and cleared in onDestroy; it is volatile
        // so any thread reads the latest value.
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Ownership is checked on every start, so a sticky restart after ownership is gone stops
        // the service instead of posting a notification.
        if (!DhizukuServiceController.getState().isOwner) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Read on each start, so a change to the setting takes effect at the next start command.
        val hidden = get<SettingsStore>().preferences.getBoolean("daemon_notification_hidden", false)
        val manager = getSystemService(NotificationManager::class.java)!!
        // Creating a channel that already exists only updates its name, so doing it on each start
        // is harmless.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.daemon_notification_channel), NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setContentTitle(getString(R.string.daemon_notification_title))
            .setOngoing(true)
            .build()
        // A service started with startForegroundService must enter the foreground; hidden, it
        // leaves it again at once and takes its notification away.
        startForeground(NOTIFICATION_ID, notification)
        if (hidden) stopForeground(STOP_FOREGROUND_REMOVE)
        return START_STICKY
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "daemon"
        private const val NOTIFICATION_ID = 1

        @Volatile
        @JvmStatic
        var isRunning = false
            private set
    }
}
