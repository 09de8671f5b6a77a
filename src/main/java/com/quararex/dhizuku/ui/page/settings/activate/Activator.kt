package com.quararex.dhizuku.ui.page.settings.activate

import android.content.ComponentName
import android.content.Context
import com.quararex.dhizuku.ui.page.settings.SettingsRoute

/** The side that the Activate page goes through: reach it, get its permission, make the owner. */
interface Activator {
    fun bind()

    suspend fun requestPermission()

    fun setDeviceOwner(component: ComponentName)

    companion object {
        fun of(context: Context, mode: SettingsRoute.Activate.Mode): Activator =
            throw UnsupportedOperationException("$mode")
    }
}
