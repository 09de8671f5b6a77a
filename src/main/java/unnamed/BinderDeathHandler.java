/*
 * Reacts to the death of a watched binder by calling BinderHolder.release with two null arguments.
 */
package unnamed;

import android.os.IBinder;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public BinderDeathHandler() {
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        BinderHolder.release(null, null);
    }
}
