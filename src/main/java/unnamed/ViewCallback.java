/*
 * Runs one of several host-view tasks, chosen by the tag fixed at construction, each acting on the
 * captured ComposeHostView. Tag 0 lays out again the embedded views that requested layout, tag 1
 * registers the view for system-property change notices, and tag 2 reads the locked state. Tag 3
 * builds the locale list from the configuration, and any other tag reacts to the last motion event
 * and flushes the snapshot observer. Tag 1 uses static fields on ComposeHostView shared by all
 * views, with a null check guarding its one-time setup.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class ViewCallback implements ComposeFunction0 {
    public final byte tag;
    public final ComposeHostView view;

    public ViewCallback(ComposeHostView hostView, byte b) {
        this.tag = b;
        this.view = hostView;
    }

    @Override
    public final Object invoke() {
        int i = 0;
        ComposeHostView hostView = this.view;
        switch (this.tag) {
            case 0:
                {
                    ViewGroup viewGroup = hostView.androidViewsHandler;
                    if (viewGroup != null) {
                        int childCount = viewGroup.getChildCount();
                        while (i < childCount) {
                            int next = i + 1;
                            View childAt = viewGroup.getChildAt(i);
                            // Only EmbeddedViewHolder children are considered; each one that
                            // requested layout is laid out again at its current bounds, which runs
                            // its pending layout without moving it.
                            View holder = childAt instanceof EmbeddedViewHolder ? (EmbeddedViewHolder) childAt : null;
                            if (holder != null && holder.isLayoutRequested()) {
                                holder.layout(holder.getLeft(), holder.getTop(), holder.getRight(), holder.getBottom());
                            }
                            i = next;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Runs only on API 29 and later, and only while the view is attached.
                    if (Build.VERSION.SDK_INT > 28 && hostView.isAttachedToWindow()) {
                        if (ComposeHostView.layoutBoundsRunnable == null) {
                            // The runnable is stored before the reflective call, so even if
                            // registration fails, later calls do not try it again.
                            LayoutBoundsRunnable runnable = ComposeHostView.layoutBoundsRunnable = new LayoutBoundsRunnable((byte) 0);
                            StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
                            try {
                                if (ComposeHostView.systemPropertiesClass == null) {
                                    ComposeHostView.systemPropertiesClass = Class.forName("android.os.SystemProperties");
                                }
                                Method method = ComposeHostView.addCallbackMethod;
                                if (method == null) {
                                    // StrictMode is relaxed only around the reflective lookup, and
                                    // the saved policy is restored afterwards whether the lookup
                                    // succeeds or throws.
                                    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                    Class<?> cls = ComposeHostView.systemPropertiesClass;
                                    method = cls != null ? cls.getDeclaredMethod("addChangeCallback", Runnable.class) : null;
                                    ComposeHostView.addCallbackMethod = method;
                                }
                                if (method != null) {
                                    method.invoke(null, runnable);
                                }
                            } catch (Throwable unused) {
                            }
                            StrictMode.setVmPolicy(vmPolicy);
                        }
                        ListenerHolderState holders = ComposeHostView.changeHolder;
                        synchronized (holders) {
                            // Every call adds the view to the shared holder under its monitor,
                            // even when the callback was registered earlier.
                            holders.add(hostView);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Boolean bool = (Boolean) hostView.lockedState.getValue();
                    // getClass makes a null state fail with a NullPointerException instead of
                    // returning null.
                    bool.getClass();
                    return bool;
                }
            case 3:
                {
                    Configuration configuration = hostView.getConfiguration();
                    int sdk = Build.VERSION.SDK_INT;
                    LocaleListWrapper localeListWrapper;
                    // API 24 and later read the configuration's LocaleList; older releases wrap
                    // the single configuration locale.
                    if (sdk >= 24) {
                        LocaleList locales = LocaleListApi.getLocales(configuration);
                        localeListWrapper = new LocaleListWrapper(new LocaleListImpl(locales));
                    } else {
                        localeListWrapper = LocaleListWrapper.forLocale(configuration.locale);
                    }
                    // Falls back to the default locales when the configuration has none
                    if (localeListWrapper.list.isEmpty()) {
                        if (sdk >= 24) {
                            LocaleList locales = LocaleListApi.getDefaultLocales();
                            localeListWrapper = new LocaleListWrapper(new LocaleListImpl(locales));
                        } else {
                            localeListWrapper = LocaleListWrapper.forLocale(Locale.getDefault());
                        }
                    }
                    LocaleCollection localeCollection = localeListWrapper.list;
                    int size = localeCollection.size();
                    ArrayList arrayList = new ArrayList<>(size);
                    for (; i < size; i++) {
                        // Each locale must be non-null; a null entry throws NullPointerException
                        // from requireNonNull.
                        arrayList.add(new LocaleItem(Objects.requireNonNull(localeCollection.get(i))));
                    }
                    return new LocaleListResult(arrayList);
                }
            default:
                {
                    MotionEvent motionEvent = hostView.lastMotionEvent;
                    if (motionEvent != null) {
                        // Hover enter, hover move and scroll actions
                        boolean isHoverAction = RuntimeUtils.listOf(new Integer[]{9, 7, 8}).contains(motionEvent.getActionMasked());
                        MotionEvent motionEvent2 = hostView.lastMotionEvent;
                        // The pointer counts as idle only when the last event still exists and
                        // reports no pressed buttons.
                        int noButtons = motionEvent2 == null || motionEvent2.getButtonState() != 0 ? 0 : 1;
                        if (isHoverAction && noButtons != 0) {
                            // For such an event, the current uptime is recorded and the deferred
                            // runnable is posted to the view's message queue.
                            hostView.lastEventTime = SystemClock.uptimeMillis();
                            hostView.post(hostView.deferredRunnable);
                        }
                    }
                    // The snapshot observer is flushed on every call, whether or not a motion
                    // event is present.
                    hostView.snapshotObserver.flush();
                    return Unit.INSTANCE;
                }
        }
    }
}
