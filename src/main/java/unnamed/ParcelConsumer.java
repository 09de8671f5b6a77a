package unnamed;

import android.os.Parcel;

import com.quararex.app_process.IProcessManager;

import j$.util.function.IntConsumer$_CC;

import java.util.HashMap;
import java.util.function.IntConsumer;

/**
 * Adapts a parcel and map to IntConsumer so that each accepted int is handed on together with both
 * to IProcessManager.Stub.b.
 */
public final class ParcelConsumer implements IntConsumer {
    public final Parcel parcel;
    public final HashMap map;

    public ParcelConsumer(Parcel parcel, HashMap hashMap) {
        this.parcel = parcel;
        this.map = hashMap;
    }

    @Override
    public final void accept(int i) {
        IProcessManager.Stub.b(this.parcel, this.map, i);
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        // Delegates to the desugared default andThen so this type also works where
        // java.util.function default methods are missing.
        return IntConsumer$_CC.$default$andThen(this, intConsumer);
    }
}
