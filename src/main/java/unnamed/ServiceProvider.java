/*
 * Produces one object on each call, chosen by the type byte. Types 0 and 1 build a new
 * ColorAnimationSpec each time. Every other value, including bytes with no case of their own,
 * looks up a Context, SettingsStore or DataRepository from the root scope of the ServiceLocator
 * registry. The lookup runs again on every call, so each result reflects the registry as it stands
 * at that moment.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider implements ComposeFunction0
{
    /**
     * TIMED builds its spec from a converted color value, while CACHED uses
     * ColorAnimationSpec.DEFAULT.
     */
    public static final ServiceProvider TIMED = new ServiceProvider((byte)0);
    public static final ServiceProvider CACHED = new ServiceProvider((byte)1);
    public final byte type;

    public ServiceProvider(final byte type) {
        this.type = type;
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case 0: {
                return new ColorAnimationSpec(LayoutUtils.toColor(1308617531));
            }
            case 1: {
                return new ColorAnimationSpec(ColorAnimationSpec.DEFAULT);
            }
            case 2:
                // Passes null as the second argument to resolve; a registry without a Context
                // entry makes this call fail or return whatever resolve gives for a missing type.
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            case 3:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            case 4:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(SettingsStore.class), null);
            case 5:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            case 6:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(SettingsStore.class), null);
            case 7:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(DataRepository.class), null);
            case 8:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            case 9:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(SettingsStore.class), null);
            case 10:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(DataRepository.class), null);
            case 11:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(SettingsStore.class), null);
            case 12:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(DataRepository.class), null);
            case 13:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(DataRepository.class), null);
            case 14:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            case 15:
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(DataRepository.class), null);
            // Any type above 15 or below 0 resolves a Context.
            default: {
                return ((Scope)ServiceLocator.instance().registry.rootScope).resolve(ClassRefs.of(Context.class), null);
            }
        }
    }

    /**
     * owner is not stored; only type affects behavior.
     */
    public ServiceProvider(final Object owner, final byte type) {
        this.type = type;
    }
}
