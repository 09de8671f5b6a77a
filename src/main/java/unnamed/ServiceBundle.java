package unnamed;

import android.content.ComponentName;
import android.os.Bundle;

/** The bundle that names a user service by its component. */
public final class ServiceBundle {
    public static final String KEY_COMPONENT = "component";
    private final ComponentName component;

    /** Throws a RuntimeException (such as BadParcelableException) when the bundle can't be read. */
    public ServiceBundle(Bundle bundle) {
        // The typed getParcelable needs API 33; componentName() is null when the key is missing.
        component = bundle.getParcelable(KEY_COMPONENT, ComponentName.class);
    }

    public ComponentName componentName() {
        return component;
    }

    /**
     * Pairs with the constructor: a bundle made by of(c) reads back as c.
     */
    public static Bundle of(ComponentName component) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_COMPONENT, component);
        return bundle;
    }
}
