/*
 * Supplies default values for composition locals and lazy holders, choosing one result by the kind
 * byte. Results include random numbers, shapes, UUIDs, a frame-clock context, image and cache
 * objects, a Context from the dependency scope, nulls, or an exception for locals that must be
 * provided. The random, UUID, dispatcher, bitmap and cache kinds build a fresh object on every
 * call, while others return shared instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.UUID;

public final class ProvidedValueFactory implements ComposeFunction0 {
    public final byte kind;

    /**
     * Fixes kind 18, so invoke looks up Context from the root dependency scope. The argument is
     * not stored.
     */
    public ProvidedValueFactory(BindingContext context) {
        kind = 18;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    RandomSource random = Randoms.DEFAULT;
                    // A bound of 2147418112 plus an offset of 65536 gives results from 65536
                    // through 2147483647, never anything lower.
                    return Randoms.DEFAULT.getImpl().nextInt(2147418112) + 65536;
                }
            case 1:
                {
                    FixedPadding padding = PaddingDefaults.zero;
                    return CircleShape20.INSTANCE;
                }
            case 2:
                // Reading these locals without a provider ends in an exception that names the
                // missing local.
                CompositionLocalErrors.noLocalProvidedFor("LocalConfiguration");
                throw null;
            case 3:
                CompositionLocalErrors.noLocalProvidedFor("LocalContext");
                throw null;
            case 4:
                CompositionLocalErrors.noLocalProvidedFor("LocalImageVectorCache");
                throw null;
            case 5:
                CompositionLocalErrors.noLocalProvidedFor("LocalResourceIdCache");
                throw null;
            case 6:
                CompositionLocalErrors.noLocalProvidedFor("LocalView");
                throw null;
            case 7:
                return UUID.randomUUID();
            case 8:
                return UUID.randomUUID();
            case 9:
                return "DEFAULT_TEST_TAG";
            case 10:
                {
                    Object shared = FrameClockDispatcher.shared;
                    Choreographer choreographer;
                    // Choreographer.getInstance is per-thread, so when running off the main
                    // looper, the main instance is fetched by blocking on the main dispatcher.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        choreographer = Choreographer.getInstance();
                    } else {
                        BackgroundDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
                        choreographer = (Choreographer) Builders.runBlocking(MainDispatchers.main, new ChoreographerFetch(2, null));
                    }
                    Handler handler = Surfaces.createAsyncHandler(Looper.getMainLooper());
                    FrameClockDispatcher dispatcher = new FrameClockDispatcher(choreographer, handler);
                    // Returns a context that combines the dispatcher with its frame clock.
                    return ComposableLambdas.plus(dispatcher, dispatcher.frameClock);
                }
            case 11:
            case 12:
            case 13:
                return unit;
            case 14:
                {
                    LocalDefaults defaults = DefaultLocals.INSTANCE;
                    return ExpandedContentLayout.INSTANCE;
                }
            case 15:
                {
                    LocalDefaults defaults = DefaultLocals.INSTANCE;
                    return UiConstants.defaultLocalValue;
                }
            case 16:
                {
                    // Loads the platform default app icon through the application context and
                    // wraps it as a bitmap image.
                    Drawable drawable = ((Context) AppContext.lazyContext.getValue()).getDrawable(android.R.drawable.sym_def_app_icon);
                    drawable.getClass();
                    Bitmap bitmap = Surfaces.toBitmap(drawable);
                    return new BitmapImage(bitmap);
                }
            case 17:
                {
                    // The cache size is a quarter of the maximum heap, in KiB. A 268435456-byte
                    // limit gives 268435456 / 1024 / 4 = 65536.
                    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L / 4L);
                    return new BitmapCache(maxMemory);
                }
            case 18:
                return (Context) ((DiScope) GlobalHelpers.koin().scopeRegistry.rootScope).get(Reflection.classOf(Context.class), null);
            case 19:
                {
                    long color = ThemeHelpers.colorFromArgb(1308617531);
                    return new TintColor(color);
                }
            case 20:
                return null;
            case 21:
                return ColorScheme.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
            case 22:
            case 23:
            case 24:
                return null;
            case 25:
                UiLocalErrors.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            case 26:
                UiLocalErrors.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            case 27:
                return new BidiReorderer((byte) 8);
            case 28:
                return null;
            default:
                // Any kind without its own case yields TRUE.
                return Boolean.TRUE;
        }
    }

    public ProvidedValueFactory(byte kind) {
        this.kind = kind;
    }
}
