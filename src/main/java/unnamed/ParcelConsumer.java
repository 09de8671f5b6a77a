package unnamed;

import android.os.Parcel;

import com.quararex.app_process.INewProcess;

import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Adapts a parcel and map to IntConsumer so that each accepted int is handed on together with both
 * to INewProcess.Stub.readEnvEntry.
 */
public final class ParcelConsumer implements IntConsumer {
    public final Parcel parcel;
    public final Map<String, String> map;

    public ParcelConsumer(Parcel parcel, Map<String, String> map) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int index) {
        INewProcess.Stub.readEnvEntry(this.parcel, this.map, index);
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumer.super.andThen(intConsumer);
    }
}
