package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/** Reports the death of a user service's binder on its connection. */
public final class DeathListener implements IBinder.DeathRecipient {
    private final UserServiceConnection connection;
    private final Bundle bundle;

    public DeathListener(UserServiceConnection connection, Bundle bundle) {
        this.connection = connection;
        this.bundle = bundle;
    }

    @Override
    public void binderDied() {
        // Runs on a binder thread; the bundle given at construction names the service that died.
        connection.died(bundle);
    }
}
