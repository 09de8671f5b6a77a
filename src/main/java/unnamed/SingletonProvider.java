/*
 * Provider whose key is one shared static instance, so every instance reports the same key, and
 * which carries a mutable active flag.
 */
package unnamed;

public final class SingletonProvider extends BaseProvider implements Marker {
    public static final ProfileInstallerHelper KEY = new ProfileInstallerHelper((byte) 21);
    public boolean active;

    @Override
    public final Object getKey() {
        return KEY;
    }
}
