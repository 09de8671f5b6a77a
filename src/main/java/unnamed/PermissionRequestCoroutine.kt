package unnamed

import android.content.pm.PackageManager
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.api.DhizukuRequestPermissionListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import rikka.shizuku.Shizuku

/**
 * 请求 Dhizuku（mode 0）或 Shizuku（mode 1）权限的挂起 lambda: the callbackFlow body that sends
 * whether the permission is granted.
 */
class PermissionRequestCoroutine(val mode: Byte) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(k: ProducerScope<Boolean>) {
        // Any mode other than 0 takes the Shizuku path.
        if (mode.toInt() == 0) {
            // The listener reports into k; the coroutine then parks in awaitClose until the scope
            // closes.
            Dhizuku.requestPermission(DhizukuPermissionListener(k))
            k.awaitClose()
        } else {
            // Random request code over the whole Int range
            val c = (Int.MIN_VALUE..Int.MAX_VALUE).random()
            // The listener is keyed by the random request code, which is also the code sent to the
            // service.
            val w = ShizukuPermissionListener(c, k)
            // The listener is registered before the request so a reply that arrives at once is
            // not missed.
            Shizuku.addRequestPermissionResultListener(w)
            // Without a received binder the request cannot be sent; Shizuku throws
            // IllegalStateException("binder haven't been received") instead of waiting.
            Shizuku.requestPermission(c)
            // On close, the listener is removed again, so each request's listener lives only as
            // long as the scope.
            k.awaitClose { Shizuku.removeRequestPermissionResultListener(w) }
        }
    }
}

/** Sends the app's answer to a Dhizuku permission request into [scope]. */
class DhizukuPermissionListener(private val scope: ProducerScope<Boolean>) : DhizukuRequestPermissionListener() {
    override fun onRequestPermission(grantResult: Int) {
        scope.trySend(grantResult == PackageManager.PERMISSION_GRANTED)
    }
}

/** Sends Shizuku's answer to the request with [requestCode] into [scope]. */
class ShizukuPermissionListener(private val requestCode: Int, private val scope: ProducerScope<Boolean>) :
    Shizuku.OnRequestPermissionResultListener {
    override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) {
        if (requestCode == this.requestCode) scope.trySend(grantResult == PackageManager.PERMISSION_GRANTED)
    }
}
