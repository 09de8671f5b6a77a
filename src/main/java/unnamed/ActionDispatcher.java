/*
 * Runs one of 29 small functions on a single argument, and the byte fixed at construction picks
 * which one. invoke casts the argument to the type that branch expects, so a wrong type throws
 * ClassCastException. Some branches only act on the argument and return Unit: they invalidate
 * layout nodes, run callbacks, release resources or adjust a request's session. The others return
 * a derived value, or null when a condition fails: an unwrapped context, a binding, an id, a
 * formatted range or a new factory. No state is kept between calls beyond the opcode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;
import java.util.List;

public final class ActionDispatcher implements SuspendFunction1 {
    /**
     * Chooses the branch of invoke for the life of the instance. Values 0 to 28 have their own
     * cases, and any other byte, including a negative one, takes the default branch, which expects
     * a LayoutNode.
     */
    public final byte opcode;

    public ActionDispatcher(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object p1) {
        byte opcode = this.opcode;
        Object result = null;
        Unit unit = Unit.INSTANCE;
        switch (opcode) {
            case 0:
                // Cases 0 and 1 only cast, so a wrong argument type throws ClassCastException;
                // otherwise they have no effect.
                List list = (List) p1;
                return unit;
            case 1:
                Frame frame = (Frame) p1;
                return unit;
            case 2: {
                Request request = (Request) p1;
                // An inactive request, or a session already released, leaves the session
                // untouched.
                if (request.isActive()) {
                    Session session = request.session;
                    if (!session.released) {
                        SuspendFunction1 transform = request.source.getTransform();
                        // There are three outcomes. If the source has a pending value, the session
                        // is only cleared. With no transform, both pending fields and the
                        // transform are nulled before clearing. Otherwise the pending fields are
                        // nulled, the request is scheduled and the transform is stored after
                        // scheduling.
                        if (request.source.getPending() != null) {
                            session.clear();
                        } else if (transform == null) {
                            session.pendingA = null;
                            session.pendingB = null;
                            session.transform = null;
                            session.clear();
                        } else {
                            session.pendingA = null;
                            session.pendingB = null;
                            // The two long arguments are passed exactly as given.
                            session.schedule(request, 9223372034707292159L, 0L);
                            session.transform = transform;
                        }
                    }
                }
                return unit;
            }
            case 3: {
                Request request = (Request) p1;
                if (request.isActive()) {
                    Key key = request.key;
                    // A request without a key skips the lookup, and Unit is still returned.
                    if (key != null) {
                        Session session = request.session;
                        ResourceMap map = session.map;
                        Resource resource = null;
                        // With no map, result stays null, so nothing is detached or released
                        // below.
                        if (map != null) {
                            resource = (Resource) map.get(key);
                            result = resource;
                        }
                        // result was set to the same object as resource, so this check also guards
                        // the resource calls below.
                        if (result != null) {
                            Listener listener = session.listener;
                            if (listener != null) {
                                // The listener hears of the removal before the resource is
                                // attached to the session and released.
                                listener.onRemoved(key);
                            }
                            session.attach(resource);
                            resource.release();
                        }
                    }
                }
                return unit;
            }
            case 4:
                Long handle = (Long) p1;
                // getClass() serves only as a null check: a null Long throws NullPointerException,
                // and nothing else happens.
                handle.getClass();
                return unit;
            case 5:
                Long handle2 = (Long) p1;
                handle2.getClass();
                return unit;
            case 6:
                Range range = (Range) p1;
                // Builds a half-open interval text from the two ends, as in [start, end).
                result = Strings.concat("[", range.start, ", ", range.end, ")");
                return result;
            case 7:
                CreationExtras extras = (CreationExtras) p1;
                extras.getClass();
                // Cases 7 and 8 both build on the key that AbstractSync.keyOf derives from the
                // extras; only case 7 null-checks the extras first.
                result = new KeyedFactory(AbstractSync.keyOf(extras));
                return result;
            case 8:
                CreationExtras extras2 = (CreationExtras) p1;
                result = new KeyedEntry(AbstractSync.keyOf(extras2));
                return result;
            case 9:
                Context context = (Context) p1;
                context.getClass();
                // A Context that is not a ContextWrapper gives null, not itself. Case 13 reaches
                // the same result through a separate null check.
                if (context instanceof ContextWrapper) {
                    ContextWrapper wrapper = (ContextWrapper) context;
                    Context baseContext = wrapper.getBaseContext();
                    result = baseContext;
                }
                return result;
            case 10:
                Element element = (Element) p1;
                element.getClass();
                Binding binding = element.binding;
                // The binding is returned only when its slot index equals the owner's id, so a
                // binding attached to another owner gives null.
                if (binding != null && binding.slot.index == element.owner.id) {
                    result = binding;
                }
                return result;
            case 11:
                Element element2 = (Element) p1;
                element2.getClass();
                Binding binding2 = element2.binding;
                if (binding2 != null && binding2.slot.index == element2.owner.id) {
                    result = binding2;
                }
                return result;
            case 12:
                Element element3 = (Element) p1;
                element3.getClass();
                // The owner's id is returned boxed.
                result = element3.owner.id;
                return result;
            case 13:
                Context context2 = (Context) p1;
                context2.getClass();
                ContextWrapper wrapper2 = null;
                if (context2 instanceof ContextWrapper) {
                    wrapper2 = (ContextWrapper) context2;
                }
                if (wrapper2 != null) {
                    Context baseContext2 = wrapper2.getBaseContext();
                    result = baseContext2;
                }
                return result;
            case 14:
                Context context3 = (Context) p1;
                context3.getClass();
                // Any context that is not an Activity gives null.
                if (context3 instanceof Activity) {
                    Activity activity = (Activity) context3;
                    result = activity;
                }
                return result;
            case 15:
                Element element4 = (Element) p1;
                element4.getClass();
                Binding binding3 = element4.binding;
                result = binding3;
                return result;
            case 16:
                Element element5 = (Element) p1;
                element5.getClass();
                // Only elements that are themselves a Binding resolve, and each resolves through
                // its slot at that slot's own index; any other element gives null.
                if (element5 instanceof Binding) {
                    Slot slot3 = ((Binding) element5).slot;
                    result = slot3.resolve(slot3.index);
                }
                return result;
            case 17:
                Wrapper wrapper3 = (Wrapper) p1;
                // The unwrapped value must be a Holder whose root is a Group, or the casts throw.
                // result stays null on this path.
                Holder holder = (Holder) wrapper3.unwrap();
                Element first = holder.root;
                first.getClass();
                Group group = (Group) first;
                int i = Element.count;
                for (Iterator iterator = UnitObject.children(group).iterator(); iterator.hasNext();) {
                    Element child = (Element) iterator.next();
                }
                return result;
            case 18:
                Holder holder2 = (Holder) p1;
                result = holder2.value;
                return result;
            case 19:
                Lifecycle lifecycle = (Lifecycle) p1;
                Callback callback = lifecycle.callback;
                // Without a callback this case does nothing.
                if (callback != null) {
                    callback.run();
                }
                return unit;
            case 20:
                Host host = (Host) p1;
                LayoutNode node = host.node;
                try {
                    // commit(true) runs only for a valid host. A throwable from isValid or commit
                    // is reported to the host's layout node first.
                    boolean isValid = host.isValid();
                    if (isValid) {
                        host.commit(true);
                    }
                } catch (Throwable throwable) {
                    node.reportError(throwable);
                    throw null;
                }
                return unit;
            case 21:
                Host host2 = (Host) p1;
                Disposable disposable = host2.disposable;
                // The disposable must be a DisposableLayer, or the cast throws ClassCastException.
                if (disposable != null) {
                    ((DisposableLayer) disposable).dispose();
                }
                return unit;
            case 22:
                Pending pending = (Pending) p1;
                // The controller is flushed only while the pending item is valid.
                if (pending.isValid()) {
                    pending.controller.flush();
                }
                return unit;
            case 23:
                Item item = (Item) p1;
                item.getClass();
                Object value = item.value;
                result = value;
                return result;
            case 24:
                Item item2 = (Item) p1;
                item2.getClass();
                // Returns the Integer 0 for every non-null item.
                result = 0;
                return result;
            case 25:
                ValueHolder valueHolder = (ValueHolder) p1;
                valueHolder.getClass();
                Object value3 = valueHolder.value;
                result = value3;
                return result;
            case 26:
                ContextSource source = (ContextSource) p1;
                int defaultSize = Sizes.DEFAULT_SIZE;
                ShapeSpec contextKey = Shapes.CONTEXT;
                ContextProvider provider = (ContextProvider) source;
                provider.getClass();
                // The context, density and measure are each read through Locals.current from the
                // same provider.
                Context context4 = (Context) Locals.current(provider, contextKey);
                ShapeSpec densityKey = Keys.DENSITY;
                ContextProvider provider2 = (ContextProvider) source;
                Density densityValue = (Density) Locals.current(provider2, densityKey);
                Measure measure = (Measure) Locals.current(provider2, Keys2.MEASURE);
                // A Layout is built only when a Measure is present; otherwise null is returned.
                if (measure != null) {
                    result = new Layout(context4, densityValue, measure.constraints, measure.maxSdk);
                }
                return result;
            case 27:
                LayoutNode node2 = (LayoutNode) p1;
                // Only attached nodes are invalidated; the false and 7 arguments are passed as
                // given, and case 28 does the same for measurements.
                if (node2.isAttached()) {
                    LayoutNode.invalidateLayout(node2, false, 7);
                }
                return unit;
            case 28:
                LayoutNode node3 = (LayoutNode) p1;
                if (node3.isAttached()) {
                    LayoutNode.invalidateMeasurements(node3, false, 7);
                }
                return unit;
            default:
                // Every opcode outside 0 to 28 ends here and invalidates the node only if it is
                // attached.
                LayoutNode node4 = (LayoutNode) p1;
                if (node4.isAttached()) {
                    node4.invalidate();
                }
                return unit;
        }
    }
}
