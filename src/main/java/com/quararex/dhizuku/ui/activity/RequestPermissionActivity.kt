package com.quararex.dhizuku.ui.activity

import androidx.activity.ComponentActivity
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import org.koin.android.ext.android.inject

class RequestPermissionActivity : ComponentActivity() {
    val repository: Lazy<RoomRepository> = inject()
}
