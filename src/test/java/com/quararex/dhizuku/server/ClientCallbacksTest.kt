/*
 * Robolectric tests of the callbacks a granted client receives: a user service bound through
 * Dhizuku, and lock-task listeners driven by the admin receiver's broadcasts. Before each test a
 * client uid is installed, stored as allowed and made the calling uid, and the static listener and
 * user-service registries are emptied. Every callback appends a line to events, and each test
 * compares that list whole, so order counts. The lock-task tests send the entering and exiting
 * broadcasts to the admin component and idle the main looper before they assert. A dynamic proxy
 * drives LockTaskModeProxyHandler to freeze and unfreeze one listener.
 */
package com.quararex.dhizuku.server

import android.app.Application
import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.quararex.dhizuku.aidl.ILockTaskModeListener
import com.quararex.dhizuku.api.Dhizuku
import com.quararex.dhizuku.data.installClient
import com.quararex.dhizuku.data.settings.model.room.AppEntity
import com.quararex.dhizuku.data.settings.repository.RoomRepository
import com.quararex.dhizuku.ui.CLIENT_UID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowLooper
import unnamed.DhizukuServiceController
import unnamed.FrozenStates
import unnamed.LockTaskModeProxyHandler
import unnamed.TaskModeListeners
import unnamed.UserServiceRegistry
import java.lang.reflect.Proxy

/** A client's user service: answers each call with its text in upper case, and can die. */
class ShoutService : Binder() {
    /**
     * Death recipients linked by whoever holds this binder; die() calls them in the order they
     * were linked.
     */
    private val recipients = mutableListOf<IBinder.DeathRecipient>()
    private var alive = true

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Any transaction code is accepted: one string is read and written back upper-cased, so
        // "hi" comes back as "HI", and the call always reports handled.
        reply!!.writeString(data.readString()!!.uppercase())
        return true
    }

    override fun linkToDeath(recipient: IBinder.DeathRecipient, flags: Int) {
        recipients += recipient
    }

    /**
     * Turns false once die() has run, so a caller that checks liveness sees the death without a
     * notice.
     */
    override fun isBinderAlive() = alive

    /**
     * The flag is cleared before the recipients run, so a recipient that asks isBinderAlive
     * already gets false.
     */
    fun die() {
        alive = false
        recipients.forEach { it.binderDied() }
    }
}

/** The platform's frozen-state callback, as LockTaskModeProxyHandler answers it. */
interface FrozenStateChangeCallback {
    /**
     * Only ever called through the proxy built in the test, which hands the call to
     * LockTaskModeProxyHandler with the binder and a FrozenStates value.
     */
    fun onFrozenStateChanged(who: IBinder, state: Int)
}

@RunWith(RobolectricTestRunner::class)
class ClientCallbacksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Ordered log of everything the connection, the status lambda and the listeners saw;
     * assertions compare it whole, so any duplicate or reordering fails.
     */
    private val events = mutableListOf<String>()

    @Before
    fun grantedClient() {
        installClient("org.example.alpha", CLIENT_UID, "alpha")
        // The uid is stored as allowed straight into Room, so the bind and register calls below
        // run as a granted client.
        runBlocking { get<RoomRepository>(RoomRepository::class.java).insert(AppEntity(uid = CLIENT_UID, signature = "", allow = true)) }
        // Binder calls made during the test now report the client's uid, which is the uid the
        // stored record is keyed by.
        ShadowBinder.setCallingUid(CLIENT_UID)
        Dhizuku.init(app)
        // The registries are static: start each test with none of an earlier test's clients.
        synchronized(TaskModeListeners.lock) { TaskModeListeners.listeners.clear() }
        // Both user-service maps are cleared under the registry's lock, and binders is later read
        // by the test to reach the service that was created.
        synchronized(UserServiceRegistry.registry) { UserServiceRegistry.registry.clear(); UserServiceRegistry.binders.clear() }
    }

    /**
     * Shared by every bind: on connect it sends "hi" with code 1 and logs the class's simple name
     * with the reply, for example "connected ShoutService HI".
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val data = Parcel.obtain().apply { writeString("hi") }
            val reply = Parcel.obtain()
            service.transact(1, data, reply, 0)
            // The reply's position sits at the end after the answer was written, so it is rewound
            // before reading.
            reply.setDataPosition(0)
            events += "connected ${name.className.substringAfterLast('.')} ${reply.readString()}"
        }

        override fun onServiceDisconnected(name: ComponentName) {
            events += "disconnected"
        }
    }

    /**
     * Binds a class in the client's package, with callbacks posted to the main looper; the
     * trailing lambda logs each status code as "status N".
     */
    private fun bind(className: String) = Dhizuku.bindUserService(
        ComponentName("org.example.alpha", className), connection, Handler(Looper.getMainLooper())
    ) { _, code -> events += "status $code" }

    @Test
    fun userServiceConnectsDiesAndFails() {
        bind(ShoutService::class.java.name)
        // The connection goes through the main-looper handler, so nothing is logged until the
        // looper is idled.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("connected ShoutService HI"), events)
        // single() also checks that exactly one service object was created for this bind.
        val service = UserServiceRegistry.binders.values.single() as ShoutService
        service.die()
        ShadowLooper.idleMainLooper()
        // The death is expected to report status 3 before the disconnect, both delivered once the
        // looper is idled.
        assertEquals(listOf("connected ShoutService HI", "status 3", "disconnected"), events)
        events.clear()
        // The looper is not idled after these binds, so both failure codes are expected to be
        // logged during the calls themselves.
        bind("org.example.alpha.Missing")
        bind(FrozenStateChangeCallback::class.java.name) // an interface can't be made
        assertEquals(listOf("status ${DhizukuService.USER_SERVICE_NOT_FOUND}", "status ${DhizukuService.USER_SERVICE_NOT_STARTED}"), events)
    }

    /**
     * Logs "name entered package"; with fail set it throws instead, so the test can check what
     * happens to a throwing listener.
     */
    private fun listener(name: String, fail: Boolean = false) = object : ILockTaskModeListener.Stub() {
        override fun onLockTaskModeChanged(entered: Boolean, packageName: String?) {
            if (fail) throw IllegalStateException("listener failed")
            events += "$name $entered $packageName"
        }
    }

    private fun lockTask(entered: Boolean) {
        val action = if (entered) DeviceAdminReceiver.ACTION_LOCK_TASK_ENTERING else DeviceAdminReceiver.ACTION_LOCK_TASK_EXITING
        app.sendBroadcast(
            Intent(action).setComponent(DhizukuServiceController.adminComponent)
                .putExtra(DeviceAdminReceiver.EXTRA_LOCK_TASK_PACKAGE, "org.example.kiosk")
        )
        // Idling runs the receiver and the listener calls it makes before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun lockTaskChangesReachListenersAndFrozenOnesGetTheLatest() {
        Dhizuku.registerLockTaskModeListener(listener("a"))
        val frozen = listener("b")
        Dhizuku.registerLockTaskModeListener(frozen)
        // Reads b's registry entry under the registry's own lock; !! fails the test if registering
        // did not key it by b's binder.
        val entry = synchronized(TaskModeListeners.lock) { TaskModeListeners.listeners[frozen.asBinder()]!! }
        // The proxy routes FrozenStateChangeCallback calls to a handler for b's entry, as the
        // platform would call it.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FrozenStateChangeCallback::class.java), LockTaskModeProxyHandler(entry))
            as FrozenStateChangeCallback
        callback.onFrozenStateChanged(frozen, FrozenStates.FROZEN)
        lockTask(true)
        lockTask(false)
        // While b is frozen only a hears both changes; the exit carries no package, so a logs
        // null.
        assertEquals(listOf("a true org.example.kiosk", "a false null"), events)
        callback.onFrozenStateChanged(frozen, FrozenStates.UNFROZEN)
        // Unfreezing delivers to b only the latest change, the exit, and not the entry it missed.
        assertEquals(listOf("a true org.example.kiosk", "a false null", "b false null"), events)
    }

    @Test
    fun deadAndThrowingListenersAreDropped() {
        val dead = object : ILockTaskModeListener.Stub() {
            override fun onLockTaskModeChanged(entered: Boolean, packageName: String?) {
                events += "dead called"
            }

            // Reports the binder dead from the start, so it is never called.
            override fun isBinderAlive() = false
        }
        Dhizuku.registerLockTaskModeListener(dead)
        Dhizuku.registerLockTaskModeListener(listener("c", fail = true))
        Dhizuku.registerLockTaskModeListener(listener("d"))
        lockTask(true)
        // One broadcast is expected to skip the dead listener, let c throw without stopping d, and
        // leave only d in the log.
        assertEquals(listOf("d true org.example.kiosk"), events)
        // After that broadcast the dead and the throwing listeners are both gone, leaving d as the
        // only registered listener.
        assertEquals(1, TaskModeListeners.snapshotListeners().size)
    }
}
