/*
 * Holds a shared lock, a fixed pool of four worker threads made by WorkerThreadFactory, and a
 * volatile slot for a main-thread Handler. It also provides a helper that builds an asynchronous
 * Handler for a looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainExecutor extends StateFlowFactory {

    public final Object lock = new Object();

    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public volatile Handler mainHandler;

    /**
     * On API 28 and later, uses the async factory. Older versions call the hidden (Looper,
     * Callback, boolean) constructor reflectively with async set to true, and any reflection
     * failure falls back to a plain Handler.
     */
    public static Handler createHandler(Looper mainLooper) {
        if (Build.VERSION.SDK_INT >= 28)
            return PlatformApi.createAsyncHandler(mainLooper);
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(mainLooper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
            return new Handler(mainLooper);
        }
        return new Handler(mainLooper);
    }
}
