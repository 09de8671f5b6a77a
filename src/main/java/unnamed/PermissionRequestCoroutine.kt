package unnamed

import android.content.pm.PackageManager
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.api.DhizukuRequestPermissionListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import rikka.shizuku.Shizuku

/**
 * The suspend lambda that requests the Dhizuku (mode 0) or Shizuku (mode 1) permission: the
 * callbackFlow body that sends whether the permission is granted.
 */
class PermissionRequestCoroutine(val mode: Byte) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        // Any mode other than 0 takes the Shizuku path.
        if (mode.toInt() == 0) {
            // The listener reports into the scope; the coroutine then parks in awaitClose until the
            // scope closes.
            Dhizuku.requestPermission(DhizukuPermissionListener(scope))
            scope.awaitClose()
        } else {
            // Random request code over the whole Int range
            val requestCode = (Int.MIN_VALUE..Int.MAX_VALUE).random()
            // The listener is keyed by the random request code, which is also the code sent to the
            // service.
            val listener = ShizukuPermissionListener(requestCode, scope)
            // The listener is registered before the request so a reply that arrives at once is
            // not missed.
            Shizuku.addRequestPermissionResultListener(listener)
            // Without a received binder the request cannot be sent; Shizuku throws
            // IllegalStateException("binder haven't been received") instead of waiting.
            Shizuku.requestPermission(requestCode)
            // On close, the listener is removed again, so each request's listener lives only as
            // long as the scope.
            scope.awaitClose { Shizuku.removeRequestPermissionResultListener(listener) }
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
