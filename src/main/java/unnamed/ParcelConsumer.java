package unnamed;

import android.os.Parcel;

import com.quararex.app_process.INewProcess;

import java.util.HashMap;
import java.util.function.IntConsumer;

/**
 * Adapts a parcel and map to IntConsumer so that each accepted int is handed on together with both
 * to INewProcess.Stub.readEnvEntry.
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
        INewProcess.Stub.readEnvEntry(this.parcel, this.map, i);
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer.super.andThen(intConsumer);
    }
}
