/*
 * Packs many small one-argument callbacks into one class: the tag chosen at construction selects
 * the behavior, and the two Object fields hold its captured values, cast to whatever that behavior
 * expects. The branches cover indexed list lookups, teardown handlers that take a Throwable for
 * connection, frame-callback and listener registrations, a session factory with shared ids, and
 * key-event handlers for an activity flag, back and D-pad focus movement. If a tag and its
 * captured types do not match, the cast fails with a ClassCastException when the callback is
 * invoked.
 */
package unnamed;

import android.view.Choreographer;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public final class TaggedLambda implements ComposeFunction1 {
    public final byte tag;
    public final Object first;
    public final Object second;

    /**
     * Any tag outside 0 to 10 selects the D-pad focus handler in the default branch.
     */
    public TaggedLambda(Object obj, Object obj2, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object p1) {
        byte tag = this.tag;
        boolean handled = true;
        int i = 0;
        switch (tag) {
            case 0:
                {
                    // Returns the KeyLambda result for the list element at the given index; an
                    // index out of range throws from List.get.
                    int index = ((Number) p1).intValue();
                    return ((KeyLambda) this.first).invoke(((List) this.second).get(index));
                }
            case 1:
                {
                    Throwable th = (Throwable) p1;
                    ConnectionRegistry registry = (ConnectionRegistry) this.first;
                    // Under the registry lock, the registry is marked disposed, every
                    // still-reachable holder with an open connection is closed and cleared, and
                    // the connection vector is emptied.
                    synchronized (registry.lock) {
                        registry.disposed = true;
                        ObjectVector connections = registry.connections;
                        Object[] content = connections.content;
                        int size = connections.size;
                        for (; i < size; i++) {
                            ConnectionHolder holder = (ConnectionHolder) ((ConnectionRef) content[i]).get();
                            if (holder != null) {
                                InputConnectionHandle connection = holder.connection;
                                if (connection != null) {
                                    holder.close(connection);
                                    holder.connection = null;
                                }
                            }
                        }
                        registry.connections.clear();
                    }
                    // After the lock is released, the session's active request is reset to null
                    // and its request collection is cleared.
                    InputSession session = ((InputSessionHolder) this.second).session;
                    session.activeRequest.set(null);
                    session.requests.clear();
                    return Unit.INSTANCE;
                }
            case 2:
                return removeFromList(p1);
            case 3:
                {
                    Throwable th = (Throwable) p1;
                    ((Choreographer) ((FrameClock) this.first).choreographer).removeFrameCallback((Listener) this.second);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int index = ((Number) p1).intValue();
                    return ((KeyLambda) this.first).invoke(((List) this.second).get(index));
                }
            case 5:
                {
                    KeyEvent event = ((KeyEventWrapper) p1).nativeKeyEvent;
                    MutableValueState state = (MutableValueState) this.second;
                    // When the captured ActiveState is no longer active, the flag state is set to
                    // false; the event is never reported as consumed.
                    if (!((ActiveState) this.first).isActive()) {
                        state.setValue(Boolean.FALSE);
                    }
                    return Boolean.FALSE;
                }
            case 6:
                {
                    KeyEvent event = ((KeyEventWrapper) p1).nativeKeyEvent;
                    // A released back key while a selection is shown clears the selection
                    if (((TextFieldStateHolder) this.first).getHandleState() == HandleState.Selection
                            && event.getKeyCode() == 4 && UiHelpers.keyEventType(event) == 1) {
                        ((SelectionManager) this.second).deselect(null);
                    } else {
                        handled = false;
                    }
                    // Reports true only in the back-key case, so any other key is left to other
                    // handlers.
                    return handled;
                }
            case 7:
                return createSession(p1);
            case 8:
                return removeListener(p1);
            case 9:
                {
                    int index = ((Number) p1).intValue();
                    return ((ItemLambda) this.first).invoke(((List) this.second).get(index));
                }
            case 10:
                {
                    int index = ((Number) p1).intValue();
                    ((ItemLambda) this.first).invoke(((List) this.second).get(index));
                    // Unlike tag 9, the ItemLambda result is discarded and the integer 0 is
                    // returned.
                    return 0;
                }
            default:
                {
                    KeyEvent event = ((KeyEventWrapper) p1).nativeKeyEvent;
                    FocusController focusController = (FocusController) this.first;
                    InputDevice device = event.getDevice();
                    // Only key-down events from a real D-pad move the focus
                    if (device != null && device.supportsSource(513)
                            && (!device.isVirtual() || event.getSource() == 33554433) && UiHelpers.keyEventType(event) == 2
                            && event.getSource() != 257) {
                        // Key codes 19 to 22 are the D-pad up, down, left and right keys, mapped
                        // to moveFocus directions 5, 6, 3 and 4; the result of moveFocus becomes
                        // the return value.
                        if (UiUtils.isKey(19, event)) {
                            handled = ((FocusControllerImpl) focusController).moveFocus(5, true);
                        } else if (UiUtils.isKey(20, event)) {
                            handled = ((FocusControllerImpl) focusController).moveFocus(6, true);
                        } else if (UiUtils.isKey(21, event)) {
                            handled = ((FocusControllerImpl) focusController).moveFocus(3, true);
                        } else if (UiUtils.isKey(22, event)) {
                            handled = ((FocusControllerImpl) focusController).moveFocus(4, true);
                        } else if (UiUtils.isKey(23, event)) {
                            // The center key (23) asks for the soft keyboard and counts as handled
                            // even when no keyboard controller is set.
                            KeyboardController keyboardController = ((TextFieldStateHolder) this.second).keyboardController;
                            if (keyboardController != null) {
                                ((KeyboardControllerImpl) keyboardController).show();
                            }
                        } else {
                            // Any other key, or an event that fails the device checks, is reported
                            // as not handled.
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }

    /**
     * Each call takes the next id from the shared counter under its lock, so ids are handed out
     * one at a time; for example, with next at 5 this session gets 5 and the counter moves to 6.
     */
    private final Object createSession(Object p1) {
        FrameRequest frameRequest = (FrameRequest) p1;
        long j;
        synchronized (IdCounter.lock) {
            j = IdCounter.next;
            IdCounter.next = 1 + j;
        }
        ComposeFunction1 function1 = (ComposeFunction1) this.first;
        ComposeFunction1 function12 = (ComposeFunction1) this.second;
        return new Session(j, frameRequest, function1, function12);
    }

    /**
     * Removes the captured listener from the session registry's list under the registry lock.
     */
    private final Object removeFromList(Object p1) {
        Throwable th = (Throwable) p1;
        SessionRegistry sessionRegistry = (SessionRegistry) this.first;
        Listener listener = (Listener) this.second;
        synchronized (sessionRegistry.lock) {
            sessionRegistry.listeners.remove(listener);
        }
        return Unit.INSTANCE;
    }

    /**
     * Removes the captured handle from the listener registry's entries under its lock.
     */
    private final Object removeListener(Object p1) {
        Throwable th = (Throwable) p1;
        ListenerRegistry listenerRegistry = (ListenerRegistry) this.first;
        Object lock = listenerRegistry.lock;
        ListenerHandle handle = (ListenerHandle) this.second;
        synchronized (lock) {
            ((ArrayList) listenerRegistry.entries).remove(handle);
        }
        return Unit.INSTANCE;
    }
}
