/*
 * Renders content when called with a ComposerHolder and an Integer. It hands its four stored
 * objects, the composer and a flags value built from 1 to ScopeProvider.content, then returns
 * Unit. Every value of kind reaches the same call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher2 implements Function2 {
    public final byte kind;
    public final ScreenOwner owner;
    public final DhizukuHost settings;
    public final SetupRequest renderer;
    public final DeviceOwnerViewModel frame;

    public ActionDispatcher2(ScreenOwner owner, DhizukuHost settings, SetupRequest renderer, DeviceOwnerViewModel frame, int n, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.settings = settings;
        this.renderer = renderer;
        this.frame = frame;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ComposerHolder composer = (ComposerHolder)object;
        byte by = 1;
        // The cast throws ClassCastException for a non-Integer second argument, but the value
        // itself is never used.
        object2 = (Integer)object2;
        switch (this.kind) {
            default: {
                int n = Flags.of(by);
                ScopeProvider.content(this.owner, this.settings, this.renderer, this.frame, composer, n);
                break;
            }
            case 0: {
                int n = Flags.of(by);
                ScopeProvider.content(this.owner, this.settings, this.renderer, this.frame, composer, n);
            }
        }
        return Unit.INSTANCE;
    }
}
