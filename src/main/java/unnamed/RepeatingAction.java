/*
 * Renders through w30.render with the stored startIndex and id, the given ComposerHolder, and
 * flags built from mask with its low bit set. It returns Unit, and both branches of kind make the
 * same call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RepeatingAction implements Function2 {
    public final byte kind;
    public final int startIndex;
    public final int mask;
    public final long id;

    @Override
    public final Object invoke(Object object, Object object2) {
        ComposerHolder composer = (ComposerHolder)object;
        object2 = (Integer)object2;
        // The low bit is always set. For example, mask 6 becomes 7 and mask 7 stays 7.
        int by = this.mask | 1;
        switch (this.kind) {
            case 0: {
                int n = Flags.of(by);
                w30.render(this.startIndex, this.id, composer, n);
                break;
            }
            default: {
                int n = Flags.of(by);
                w30.render(this.startIndex, this.id, composer, n);
            }
        }
        return Unit.INSTANCE;
    }

    public RepeatingAction(int startIndex, long id, int mask, byte kind) {
        this.kind = kind;
        this.startIndex = startIndex;
        this.id = id;
        this.mask = mask;
    }
}
