package com.quararex.dhizuku.server

/** Whether the app is device owner or profile owner; [isOwner] when either. */
data class OwnerState(@JvmField val isDeviceOwner: Boolean, @JvmField val isProfileOwner: Boolean) {
    /**
     * Computed once at construction; as a body property it takes no part in equals, hashCode or
     * copy.
     */
    @JvmField
    val isOwner = isDeviceOwner || isProfileOwner
}
