package unnamed

import com.quararex.dhizuku.data.settings.model.room.AppEntity
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import com.quararex.dhizuku.ui.page.settings.apps.AppManagementViewModel

// Suspend lambda that creates or updates the stored record for a uid; the kind selects which flag is written.
class PermissionQueryCoroutine(
    @JvmField val target: Any?,
    @JvmField val uid: Int,
    @JvmField val enabled: Boolean,
    @JvmField val kind: Byte
) {
    /**
     * Looks up the package, then inserts a new record or updates the existing one.
     */
    suspend operator fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val owner = target as AppManagementViewModel
                // A uid with no package info or no signature ends the lambda with unit and
                // writes nothing.
                val info = PlatformApi.getPackageInfoForUid(owner.packageManager.value, uid) ?: return
                val signature = PlatformApi.getSignatureSha256(info) ?: return
                val existing = owner.repository().getByUid(uid)
                if (existing == null) {
                    // Kind 0 creates a new record with the first flag false and the second flag
                    // set to the requested value.
                    owner.repository().insert(AppEntity(uid = uid, signature = signature, allow = false, blocked = enabled))
                } else {
                    // When enabling, the first flag is forced off; when disabling, the existing
                    // first flag is kept.
                    val record = existing.copy(signature = signature, allow = if (enabled) false else existing.allow, blocked = enabled)
                    owner.repository().update(record)
                }
            }
            1 -> {
                val owner = target as AppManagementViewModel
                val info = PlatformApi.getPackageInfoForUid(owner.packageManager.value, uid) ?: return
                val signature = PlatformApi.getSignatureSha256(info) ?: return
                val existing = owner.repository().getByUid(uid)
                if (existing == null) {
                    // Kind 1 writes the requested value to the first flag and always clears the
                    // second.
                    owner.repository().insert(AppEntity(uid = uid, signature = signature, allow = enabled, blocked = false))
                } else {
                    // An update keeps the other fields of the existing record and replaces only
                    // the signature and the first flag.
                    owner.repository().update(existing.copy(signature = signature, allow = enabled))
                }
            }
            else -> {
                val activity = target as RequestPermissionActivity
                // The repository comes from the activity's lazy property and is resolved only
                // after the package checks pass.
                val lazyRepository: Lazy<RoomRepository> = activity.repository
                val info = PlatformApi.getPackageInfoForUid(activity.packageManager, uid) ?: return
                val signature = PlatformApi.getSignatureSha256(info) ?: return
                val existing = lazyRepository.value.getByUid(uid)
                if (existing == null) {
                    lazyRepository.value.insert(AppEntity(uid = uid, signature = signature, allow = enabled, blocked = false))
                } else {
                    // Unlike kinds 0 and 1, this update passes the coroutine's uid into the copy.
                    lazyRepository.value.update(existing.copy(uid = this.uid, signature = signature, allow = enabled))
                }
            }
        }
    }
}
