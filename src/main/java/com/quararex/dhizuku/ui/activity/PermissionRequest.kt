package com.quararex.dhizuku.ui.activity

/**
 * A client's permission request: who asks ([uid], [packageName], the SHA-256 of its signer as
 * [signature]), the answer, the countdown, and whether it is answered ([userDismissed]).
 */
data class PermissionRequest(
    val uid: Int,
    val granted: Boolean = false,
    val packageName: String? = null,
    val signature: String? = null,
    val countdown: Int = 15,
    val userDismissed: Boolean = false,
)
