package com.quararex.dhizuku.ui.page.settings.apps

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import kotlinx.coroutines.launch
import unnamed.PermissionQueryCoroutine

class AppManagementViewModel(private val store: RoomRepository, context: Context) : ViewModel() {
    /**
     * Fetched only on first use.
     */
    val packageManager: Lazy<PackageManager> = lazy { context.packageManager }

    val apps = store.apps

    fun repository() = store

    /** Kind 0: blocking clears the allow flag; unblocking keeps it. */
    fun setBlocked(uid: Int, blocked: Boolean) {
        // The last argument is the kind; the query runs in viewModelScope and stops if the view
        // model is cleared.
        viewModelScope.launch { PermissionQueryCoroutine(this@AppManagementViewModel, uid, blocked, 0)() }
    }

    /** Kind 1: allowing keeps the blocked flag of a stored app. */
    fun setAllowed(uid: Int, allowed: Boolean) {
        viewModelScope.launch { PermissionQueryCoroutine(this@AppManagementViewModel, uid, allowed, 1)() }
    }
}
