package unnamed

import android.content.pm.PackageManager
import com.quararex.dhizuku.ui.activity.RequestPermissionActivity

// Suspend lambda that creates or updates the stored record for a uid; the kind selects which flag is written.
class PermissionQueryCoroutine(
    @JvmField val target: Any?,
    @JvmField val uid: Int,
    @JvmField val enabled: Boolean,
    completion: yz?,
    @JvmField val kind: Byte
) : fa2(2, completion), hl0 {
    @JvmField var identifier: String? = null
    @JvmField var label: Byte = 0

    /**
     * All three kinds start the same way: copy with the same kind, then run from state zero.
     */
    override fun e(receiver: Any?, completion: Any?): Any? {
        val kind = this.kind
        val unit = gl2.a
        val scope = receiver as g10
        val continuation = completion as yz
        when (kind.toInt()) {
            0 -> return (p(continuation, scope) as PermissionQueryCoroutine).r(unit)
            1 -> return (p(continuation, scope) as PermissionQueryCoroutine).r(unit)
            else -> return (p(continuation, scope) as PermissionQueryCoroutine).r(unit)
        }
    }

    override fun p(completion: yz, receiver: Any?): yz {
        val kind = this.kind
        val target = this.target
        when (kind.toInt()) {
            0 -> {
                val owner = target as PermissionScope
                val enabled = this.enabled
                return PermissionQueryCoroutine(owner, uid, enabled, completion, 0)
            }
            1 -> {
                val owner = target as PermissionScope
                val enabled = this.enabled
                return PermissionQueryCoroutine(owner, uid, enabled, completion, 1)
            }
            else -> {
                val activity = target as RequestPermissionActivity
                val enabled = this.enabled
                return PermissionQueryCoroutine(activity, uid, enabled, completion, 2)
            }
        }
    }

    /**
     * State machine keyed on the label: 0 looks up the package, 1 has the lookup result, 2 and 3
     * have finished the insert or update.
     */
    override fun r(o: Any?): Any? {
        val kind = this.kind
        val suspended: Any? = h10.COROUTINE_SUSPENDED
        val target = this.target
        val unit = gl2.a
        val uid = this.uid
        when (kind.toInt()) {
            0 -> {
                val owner = target as PermissionScope
                val state = this.label.toInt()
                val found: Any?
                val identifier: String?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            c61.s("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        h51.O(o)
                        return unit
                    }
                    // The identifier is kept in a field across the suspending lookup because
                    // locals do not survive a suspension.
                    identifier = this.identifier
                    h51.O(o)
                    found = o
                } else {
                    h51.O(o)
                    val value = owner.packageManager.getValue()
                    // A uid with no package info or no identifier ends the lambda with unit and
                    // writes nothing.
                    val info = PackageUtils.getPackageInfo(value as PackageManager, uid) ?: return unit
                    identifier = PackageUtils.getIdentifier(info) ?: return unit
                    val repository = owner.repository()
                    this.identifier = identifier
                    this.label = 1
                    found = repository.getByUid(uid, this)
                    if (found === suspended) {
                        return suspended
                    }
                }
                val existing = found as AppRecord?
                if (existing == null) {
                    val repository = owner.repository()
                    val enabled = this.enabled
                    val recordUid = this.uid
                    // Kind 0 creates a new record with the first flag false and the second flag
                    // set to the requested value.
                    val record = AppRecord(recordUid, identifier, false, enabled, 97)
                    // The identifier is cleared before the final suspension because no later state
                    // reads it.
                    this.identifier = null
                    this.label = 2
                    if (repository.insert(record, this) === suspended) {
                        return suspended
                    }
                } else {
                    val repository = owner.repository()
                    val enabled = this.enabled
                    // When enabling, the first flag is forced off; when disabling, the existing
                    // first flag is kept.
                    val record = AppRecord.copyOf(existing, 0, identifier, if (enabled) false else existing.allowed, enabled, 99)
                    this.identifier = null
                    this.label = 3
                    if (repository.update(record, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                val owner = target as PermissionScope
                val state = this.label.toInt()
                val found: Any?
                val identifier: String?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            c61.s("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        h51.O(o)
                        return unit
                    }
                    identifier = this.identifier
                    h51.O(o)
                    found = o
                } else {
                    h51.O(o)
                    val value = owner.packageManager.getValue()
                    val info = PackageUtils.getPackageInfo(value as PackageManager, uid) ?: return unit
                    identifier = PackageUtils.getIdentifier(info) ?: return unit
                    val repository = owner.repository()
                    this.identifier = identifier
                    this.label = 1
                    found = repository.getByUid(uid, this)
                    if (found === suspended) {
                        return suspended
                    }
                }
                val existing = found as AppRecord?
                if (existing == null) {
                    val repository = owner.repository()
                    val recordUid = this.uid
                    val enabled = this.enabled
                    // Kind 1 writes the requested value to the first flag and always clears the
                    // second.
                    val record = AppRecord(recordUid, identifier, enabled, false, 113)
                    this.identifier = null
                    this.label = 2
                    if (repository.insert(record, this) === suspended) {
                        return suspended
                    }
                } else {
                    val repository = owner.repository()
                    // An update keeps the other fields of the existing record and replaces only
                    // the identifier and both flags.
                    val record = AppRecord.copyOf(existing, 0, identifier, this.enabled, false, 115)
                    this.identifier = null
                    this.label = 3
                    if (repository.update(record, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                val activity = target as RequestPermissionActivity
                // The repository comes from the activity's lazy property and is resolved only
                // after the package checks pass.
                val lazyRepository = activity.repository
                val state = this.label.toInt()
                val found: Any?
                val identifier: String?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            c61.s("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        h51.O(o)
                        return unit
                    }
                    identifier = this.identifier
                    h51.O(o)
                    found = o
                } else {
                    h51.O(o)
                    val packageManager = activity.packageManager
                    val info = PackageUtils.getPackageInfo(packageManager, uid) ?: return unit
                    identifier = PackageUtils.getIdentifier(info) ?: return unit
                    val repository = lazyRepository.getValue() as AppRepository
                    this.identifier = identifier
                    this.label = 1
                    found = repository.getByUid(uid, this)
                    if (found === suspended) {
                        return suspended
                    }
                }
                val existing = found as AppRecord?
                if (existing == null) {
                    val companion = RequestPermissionActivity.Companion
                    val repository = lazyRepository.getValue() as AppRepository
                    val recordUid = this.uid
                    val enabled = this.enabled
                    val record = AppRecord(recordUid, identifier, enabled, false, 113)
                    this.identifier = null
                    this.label = 2
                    if (repository.insert(record, this) === suspended) {
                        return suspended
                    }
                } else {
                    val companion = RequestPermissionActivity.Companion
                    val repository = lazyRepository.getValue() as AppRepository
                    // Unlike kinds 0 and 1, this update passes the coroutine's uid into the copy.
                    val record = AppRecord.copyOf(existing, this.uid, identifier, this.enabled, false, 113)
                    this.identifier = null
                    this.label = 3
                    if (repository.update(record, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
