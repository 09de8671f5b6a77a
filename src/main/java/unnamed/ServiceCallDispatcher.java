/*
 * Runs one of 30 small functions on a single argument, and the opcode fixed at construction picks
 * which one. Branches cast the argument and either act on it and return Unit, or return a derived
 * value such as a wrapped binder, an unwrapped context, resources, a component name or the list of
 * app rows read from a database. The whole switch is wrapped so that any throwable, checked ones
 * included, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.quararex.dhizuku.api.Dhizuku;

import java.util.ArrayList;

public final class ServiceCallDispatcher implements SuspendFunction1 {
    /**
     * Values 0 to 28 have their own cases; any other byte, including a negative one, goes to the
     * default branch, which closes the argument.
     */
    public final byte opcode;

    public ServiceCallDispatcher(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            byte opcode = this.opcode;
            Object result = null;
            Unit unit = Unit.INSTANCE;
            switch (opcode) {
                case 0:
                    Router router = (Router) p1;
                    return unit;
                case 1:
                    Router router2 = (Router) p1;
                    return unit;
                case 2:
                    AdminEntry entry = (AdminEntry) p1;
                    entry.getClass();
                    // Returns the admin component in its flattened short-string form.
                    String component = entry.adminInfo.getComponent().flattenToShortString();
                    component.getClass();
                    result = component;
                    return result;
                case 3:
                    IBinder binder = (IBinder) p1;
                    binder.getClass();
                    // Cases 3 to 5 all wrap the binder in a BinderProxy with tag 1; only case 3
                    // null-checks the binder first.
                    BinderProxy proxy = new BinderProxy(binder, (byte) 1);
                    result = proxy;
                    return result;
                case 4:
                    IBinder binder2 = (IBinder) p1;
                    BinderProxy proxy2 = new BinderProxy(binder2, (byte) 1);
                    result = proxy2;
                    return result;
                case 5:
                    IBinder binder3 = (IBinder) p1;
                    BinderProxy proxy3 = new BinderProxy(binder3, (byte) 1);
                    result = proxy3;
                    return result;
                case 6:
                    IBinder binder4 = (IBinder) p1;
                    // The binder is wrapped through the imported Dhizuku API, and a null result
                    // throws NullPointerException.
                    IBinder wrapped = Dhizuku.binderWrapper(binder4);
                    wrapped.getClass();
                    result = wrapped;
                    return result;
                case 7:
                    Context context = (Context) p1;
                    context.getClass();
                    // A context that is not a ContextWrapper gives null.
                    if (context instanceof ContextWrapper) {
                        ContextWrapper wrapper = (ContextWrapper) context;
                        Context base = wrapper.getBaseContext();
                        result = base;
                    }
                    return result;
                case 8:
                    Token token = (Token) p1;
                    // Every token gives Boolean.TRUE.
                    Boolean expired = Boolean.TRUE;
                    result = expired;
                    return result;
                case 9:
                    Command command = (Command) p1;
                    // Cases 9 and 12 both return Commands.resolve on the command.
                    result = Commands.resolve(command);
                    return result;
                case 10:
                    Receiver receiver = (Receiver) p1;
                    // Returns the argument itself.
                    result = receiver;
                    return result;
                case 11:
                    ContextSource source = (ContextSource) p1;
                    ShapeSpec observedKey = Shapes.OBSERVED;
                    ContextProvider provider = (ContextProvider) source;
                    provider.getClass();
                    Locals.current(provider, observedKey);
                    ShapeSpec contextKey = Shapes.CONTEXT;
                    // Resources come from the context held in the provider's CONTEXT local.
                    result = ((Context) Locals.current((ContextProvider) source, contextKey)).getResources();
                    return result;
                case 12:
                    Command command2 = (Command) p1;
                    result = Commands.resolve(command2);
                    return result;
                case 13:
                    Router router3 = (Router) p1;
                    Route[] route = Routes.ALL;
                    // Case 13 dispatches SECOND_MARKER with Unit, and case 15 dispatches
                    // FIRST_MARKER.
                    router3.dispatch(Event.SECOND_MARKER, unit);
                    return unit;
                case 14:
                    Long value = (Long) p1;
                    value.getClass();
                    return unit;
                case 15:
                    Router router4 = (Router) p1;
                    Route[] route2 = Routes.ALL;
                    router4.dispatch(Event.FIRST_MARKER, unit);
                    return unit;
                case 16:
                    Long value2 = (Long) p1;
                    value2.getClass();
                    return unit;
                case 17:
                    InputMethod inputMethod = (InputMethod) p1;
                    return unit;
                case 18:
                    Router router5 = (Router) p1;
                    return unit;
                case 19:
                    AndroidViewHolder holder = (AndroidViewHolder) p1;
                    Handler handler = holder.getHandler();
                    ViewState viewState = holder.viewState;
                    PostAction action = new PostAction(viewState, (byte) 6);
                    // Handler.post only queues the action, so it runs later on the handler's
                    // thread, after invoke has returned.
                    handler.post(action);
                    return unit;
                case 20:
                    InputMethod inputMethod2 = (InputMethod) p1;
                    return unit;
                case 21:
                    View view = (View) p1;
                    return unit;
                case 22:
                    ListItem item = (ListItem) p1;
                    // Returns true for any item that is not a MarkerItem and false for markers.
                    boolean isMarker = item instanceof MarkerItem;
                    boolean shouldFilter = !isMarker;
                    result = shouldFilter;
                    return result;
                case 23:
                    Database database = (Database) p1;
                    database.getClass();
                    // Reads every row of the app table; each column index is looked up by name
                    // once, before the loop.
                    QueryResult cursor = database.prepare("select * from app");
                    try {
                        int idIndex = ResultUtil.getColumnIndex(cursor, "id");
                        int uidIndex = ResultUtil.getColumnIndex(cursor, "uid");
                        int signatureIndex = ResultUtil.getColumnIndex(cursor, "signature");
                        int allowIndex = ResultUtil.getColumnIndex(cursor, "allow_api");
                        int blockedIndex = ResultUtil.getColumnIndex(cursor, "blocked");
                        int createdIndex = ResultUtil.getColumnIndex(cursor, "created_at");
                        int modifiedIndex = ResultUtil.getColumnIndex(cursor, "modified_at");
                        ArrayList apps = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            // Integer columns are read as long and narrowed to int; the flags
                            // become true for any nonzero value, so 2 gives true and 0 gives
                            // false.
                            int uid = (int)cursor.getLong(uidIndex);
                            String signature = cursor.getString(signatureIndex);
                            int allowApi = (int)cursor.getLong(allowIndex);
                            boolean allow = allowApi != 0;
                            int blockedInt = (int)cursor.getLong(blockedIndex);
                            boolean blocked = blockedInt != 0;
                            long created = cursor.getLong(createdIndex);
                            long modified = cursor.getLong(modifiedIndex);
                            AppEntity app = new AppEntity(id, uid, signature, allow, blocked, created, modified);
                            apps.add(app);
                        }
                        result = apps;
                        return result;
                    } finally {
                        // The cursor is closed after a normal return and when reading throws.
                        cursor.close();
                    }
                case 24:
                    Database database2 = (Database) p1;
                    database2.getClass();
                    // Repeats case 23 exactly: same query, same column mapping, same close in
                    // finally.
                    QueryResult cursor2 = database2.prepare("select * from app");
                    try {
                        int idIndex2 = ResultUtil.getColumnIndex(cursor2, "id");
                        int uidIndex2 = ResultUtil.getColumnIndex(cursor2, "uid");
                        int signatureIndex2 = ResultUtil.getColumnIndex(cursor2, "signature");
                        int allowIndex2 = ResultUtil.getColumnIndex(cursor2, "allow_api");
                        int blockedIndex2 = ResultUtil.getColumnIndex(cursor2, "blocked");
                        int createdIndex2 = ResultUtil.getColumnIndex(cursor2, "created_at");
                        int modifiedIndex2 = ResultUtil.getColumnIndex(cursor2, "modified_at");
                        ArrayList apps2 = new ArrayList<>();
                        while (cursor2.moveToNext()) {
                            long id2 = cursor2.getLong(idIndex2);
                            int uid2 = (int)cursor2.getLong(uidIndex2);
                            String signature2 = cursor2.getString(signatureIndex2);
                            int allowApi2 = (int)cursor2.getLong(allowIndex2);
                            boolean allow2 = allowApi2 != 0;
                            int blockedInt2 = (int)cursor2.getLong(blockedIndex2);
                            boolean blocked2 = blockedInt2 != 0;
                            long created2 = cursor2.getLong(createdIndex2);
                            long modified2 = cursor2.getLong(modifiedIndex2);
                            AppEntity app2 = new AppEntity(id2, uid2, signature2, allow2, blocked2, created2, modified2);
                            apps2.add(app2);
                        }
                        result = apps2;
                        return result;
                    } finally {
                        cursor2.close();
                    }
                case 25:
                    PackageState state = (PackageState) p1;
                    state.getClass();
                    // Returns the package's application uid, boxed.
                    result = state.applicationInfo.uid;
                    return result;
                case 26:
                    Signal signal = (Signal) p1;
                    return unit;
                case 27:
                    Long value3 = (Long) p1;
                    long v = value3.longValue();
                    // Returns the same Long object it received.
                    result = value3;
                    return result;
                case 28:
                    CallInfo callInfo = (CallInfo) p1;
                    callInfo.getClass();
                    result = Converters.convert(callInfo);
                    return result;
                default:
                    Closeable2 closeable = (Closeable2) p1;
                    // The default branch closes the argument and returns Unit.
                    closeable.close();
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; its declared return type only lets the call be written
            // as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, including checked ones, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
