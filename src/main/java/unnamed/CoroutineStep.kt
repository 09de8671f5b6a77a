/*
 * Runs one of a set of coroutine bodies, chosen by the numeric variant, against one captured
 * object. invoke first makes a fresh instance through create, or directly for variant 9, and
 * starts it with invokeSuspend, so each run has its own invoked flag and captured value.
 * invokeSuspend has two states. On the first call it checks the incoming result, sets invoked and
 * calls a suspending function with itself as the continuation. When that function resumes it, the
 * second call only rethrows a failed result and finishes the body.
 */
package unnamed

import com.quararex.dhizuku.ui.activity.RequestPermissionActivity
import java.util.Arrays
import java.util.Locale

/**
 * Coroutine body shared by several call sites: [variant] picks the body to run and
 * [captured] holds the object that body works on.
 */
class CoroutineStep : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Set once the body has started, so a later call is a resume.
    @JvmField
    var invoked = false

    /**
     * create maps this to a constructor cast. Values 0–15 each have their own branch, and create
     * gives 16 for anything else. In invokeSuspend, any value outside 0–15 runs the TableTracker
     * branch. The arity constructor fixes it at 5.
     */
    @JvmField
    val variant: Byte

    /**
     * Each create branch casts this to the type its variant expects, so the wrong object fails
     * there with a ClassCastException. Variant 5 instead stores the scope value passed to create,
     * and it writes the scope back here before each suspension.
     */
    @JvmField
    var captured: Any?

    constructor(captured: Any?, completion: Continuation<*>?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.captured = captured
    }

    /**
     * Only variant 5 uses this constructor. captured starts as null, and create fills it with the
     * scope straight after construction. create passes an arity of 2.
     */
    constructor(arity: Int, completion: Continuation<*>?) : super(arity, completion) {
        this.variant = 5
        this.captured = null
    }

    /**
     * p1 is the receiver and p2 the completion continuation. The new instance is started at once
     * with Unit as its first result, so the body's first call always takes the not-yet-invoked
     * path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit.INSTANCE
        when (this.variant.toInt()) {
            // This builds the same instance create would return for variant 9, but it skips the
            // CoroutineScope cast, so p1 is never checked for this variant.
            9 -> return CoroutineStep(this.captured as TextSelectionController, p2 as Continuation<*>?, 9).invokeSuspend(unit)
            else -> {
                val scope = p1 as CoroutineScope
                // For every variant except 9, p1 must be a CoroutineScope or this cast throws.
                // Only variant 5 keeps the scope afterwards, through create's value argument.
                return (create(p2 as Continuation<*>?, scope) as CoroutineStep).invokeSuspend(unit)
            }
        }
    }

    /**
     * Returns a new, unstarted instance so the receiver's invoked flag is never reused. Only
     * variant 5 reads value; every other branch carries over the receiver's captured object.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        when (this.variant.toInt()) {
            0 -> return CoroutineStep(this.captured as AppListModel, completion, 0)
            1 -> return CoroutineStep(this.captured as PressNode, completion, 1)
            2 -> return CoroutineStep(this.captured as DragNode, completion, 2)
            3 -> return CoroutineStep(this.captured as PendingWork, completion, 3)
            4 -> return CoroutineStep(this.captured as AnimationHolder, completion, 4)
            5 -> {
                // Unlike the other branches, the new instance does not copy the receiver's
                // captured object. It takes the create argument, which is the scope when called
                // from invoke.
                val coroutineStep = CoroutineStep(2, completion)
                coroutineStep.captured = value
                return coroutineStep
            }
            6 -> return CoroutineStep(this.captured as ScopeOwner, completion, 6)
            7 -> return CoroutineStep(this.captured as RequestPermissionActivity, completion, 7)
            8 -> return CoroutineStep(this.captured as SyncJob, completion, 8)
            9 -> return CoroutineStep(this.captured as TextSelectionController, completion, 9)
            10 -> return CoroutineStep(this.captured as ContentLoader, completion, 10)
            11 -> return CoroutineStep(this.captured as SelectionManager, completion, 11)
            12 -> return CoroutineStep(this.captured as ScrollTask, completion, 12)
            13 -> return CoroutineStep(this.captured as TapNode, completion, 13)
            14 -> return CoroutineStep(this.captured as SwipeNode, completion, 14)
            15 -> return CoroutineStep(this.captured as SuspendActionCoroutine, completion, 15)
            else -> return CoroutineStep(this.captured as TableTracker, completion, 16)
        }
    }

    /**
     * outcome defaults to Unit and is replaced by the suspension marker only when a callee
     * suspends. copied is used only by variant 11.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var copied: RichText? = null
        when (this.variant.toInt()) {
            0 -> {
                val model = this.captured as AppListModel
                if (!this.invoked) {
                    ResultKt.throwOnFailure(result)
                    // Watches the "app" table through the database's invalidation tracker and
                    // collects the resulting flow into the model.
                    val database = model.repository().dao.database
                    val tables = arrayOf("app")
                    val rowLambda = ResultLambda(24)
                    val tracker = database.invalidationTracker()
                    val requested = Arrays.copyOf(tables, 1)
                    SharedUtils.verify(tracker.owner)
                    val tableTracker = tracker.tableTracker
                    // The requested names are expanded through viewTables. A name whose lowercase
                    // Locale.ROOT form is a key there is replaced by that entry's set of tables,
                    // and any other name is kept as written. For example, "app" with no view entry
                    // resolves to just {"app"}.
                    val resolved = SetBuilder<String>()
                    for (table in requested) {
                        val viewTables = tableTracker.viewTables
                        val key = table.lowercase(Locale.ROOT)
                        val views = viewTables[key] as Set<String>?
                        if (views != null) {
                            resolved.addAll(views)
                        } else {
                            resolved.add(table)
                        }
                    }
                    // names and ids are filled in the same order, so ids[i] is the table id for
                    // names[i]. Every resolved name must have an entry in tableIds.
                    val names = (Operations.build(resolved) as Collection<String>).toTypedArray()
                    val count = names.size
                    val ids = IntArray(count)
                    for (index in 0 until count) {
                        val name = names[index]
                        val tableIds = tableTracker.tableIds
                        val key = name.lowercase(Locale.ROOT)
                        val id = tableIds[key] as Int?
                        if (id == null) {
                            Logger.argumentError("There is no table with name " + name)
                            return null
                        }
                        ids[index] = id
                    }
                    // The change flow is wrapped so that TrackerLambda runs when collection starts
                    // and StopLambda when it completes. The result is then passed through
                    // FlowOps.buffer before collection.
                    val observe = TableFlowLambda(tableTracker, ids, names, null, 5)
                    val changes = LambdaFlow(observe)
                    val onStart = TrackerLambda(tracker, null, 2)
                    val started = StartFlow(onStart, changes, 0)
                    val onStop = StopLambda(tracker, null)
                    val flow = FlowOps.buffer(CompletionFlow(started, onStop), -1)
                    val collector = ForwardCollector(model, 1)
                    // invoked must be set before collect, because collect may resume this same
                    // object. The resume then has to take the second branch below.
                    this.invoked = true
                    val collected = flow.collect(ThrottleCollector(collector, database, rowLambda, 3), this)
                    // outcome becomes the suspension marker only if collect suspended. Otherwise
                    // it stays Unit.
                    if ((if (collected != suspended) outcome else collected) == suspended) {
                        outcome = suspended
                    }
                    return outcome
                }
                // This is the resume path after collect: a failed result is rethrown, and a normal
                // one ends the body with Unit.
                if (this.invoked) {
                    ResultKt.throwOnFailure(result)
                } else {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            1 -> {
                val node = this.captured as PressNode
                if (this.invoked) {
                    if (!this.invoked) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // The timeout comes from the node's view configuration and is read once,
                    // before the wait starts. If the delay completes without suspending, control
                    // falls straight through to the long-press action in this same call.
                    val timeout = (NodeLocals.currentValueOf(node, Locals.viewConfiguration) as ViewSettings).longPressTimeout()
                    this.invoked = true
                    if (Delays.delay(timeout, this) == suspended) {
                        return suspended
                    }
                }
                // Both the immediate path and the resume path reach this point. onLongPress is
                // read after the wait, so the value current at that moment is run, and nothing
                // happens if it is null.
                val action = node.onLongPress
                if (action != null) {
                    action.run()
                }
                return outcome
            }
            2 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Three new holders are made on each run and passed with the node to the
                    // gesture lambda.
                    val first = Holder()
                    val second = Holder()
                    val third = Holder()
                    val node = this.captured as DragNode
                    val scope = node.pointerInput.scope
                    val gesture = DragGestureLambda(first, second, third, node, 2)
                    this.invoked = true
                    GestureScope.awaitGestures(scope, gesture, this)
                    // The first call reports suspension whatever awaitGestures returns, and that
                    // return value is dropped. The resume path then ends with Unit.
                    outcome = suspended
                }
                return outcome
            }
            3 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    // Hands the captured work to WorkRunner.run with a null second argument. The
                    // result is returned only as the suspension marker or Unit.
                    ResultKt.throwOnFailure(result)
                    val work = this.captured as PendingWork
                    this.invoked = true
                    if (WorkRunner.run(work, null, this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            4 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Animates the holder's AnimatedValue to 0.0f using the spring spec built from
                    // these arguments and the AnimationLambda callback.
                    val animatable = (this.captured as AnimationHolder).animatable as AnimatedValue
                    val target: Float = 0.0f
                    val spec = Specs.spring(0.0f, 400.0f, 0.5f, 1)
                    this.invoked = true
                    if (Operations.animateTo(animatable, target, spec, AnimationLambda(7), this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            5 -> {
                val scope: CoroutineScope
                if (this.invoked) {
                    if (!this.invoked) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the scope is read back from captured, where the loop stored it
                    // before suspending. The loop below then checks the scope again.
                    scope = this.captured as CoroutineScope
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = this.captured as CoroutineScope
                }
                // Wait for frames for as long as the scope stays active.
                while (ContextChecks.isActive(scope.scopeContext())) {
                    val frame = FrameLambda(5)
                    // captured is rewritten before each suspension so that the resume path can
                    // find the scope.
                    this.captured = scope
                    this.invoked = true
                    val context = this.callContext
                    // When withFrame completes without suspending, the loop checks isActive and
                    // asks for the next frame within this same call. When it suspends, the method
                    // returns. For example, if the scope stays active across three frames and is
                    // cancelled before the fourth, the fourth resume finds it inactive and returns
                    // Unit.
                    if (FrameClocks.clockOf(context).withFrame(this, frame) == suspended) {
                        outcome = suspended
                        break
                    }
                }
                return outcome
            }
            6 -> {
                val value: Any?
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                        value = result
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val target = (this.captured as ScopeOwner).target as ScopeTarget
                    this.invoked = true
                    // Unlike most branches, this one returns the coroutineScope result itself, or
                    // on resume the value carried in result, rather than Unit.
                    var scoped = Scopes.coroutineScope(ScopeLambda(target, null, 16), this)
                    if (scoped == suspended) {
                        scoped = suspended
                    }
                    value = scoped
                }
                return value
            }
            7 -> {
                val activity = this.captured as RequestPermissionActivity
                // settings is read here and again after the record lookup, so both preference
                // checks go through the same settings value.
                val settings = activity.settings
                val found: Any?
                if (this.invoked) {
                    if (!this.invoked) {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    found = result
                } else {
                    ResultKt.throwOnFailure(result)
                    // When the "dhizuku_enabled" preference is false, the activity stores a
                    // modified copy of its request and finishes before any record lookup. A
                    // missing preference counts as true.
                    if (!(settings.getValue() as SettingsStore).preferences().getBoolean("dhizuku_enabled", true)) {
                        activity.setRequest(PermissionRequest.copyOf(activity.request(), 0, false, null, null, 0, true, 29))
                        activity.finish()
                        return outcome
                    }
                    val store = activity.permissionStore.getValue() as PermissionStore
                    val uid = activity.request().uid
                    this.invoked = true
                    // Looks up the stored record for the request's uid. If this suspends, the
                    // record arrives as result on the next call and takes the resume path above.
                    found = store.find(uid, this)
                    if (found == suspended) {
                        return suspended
                    }
                }
                // If "whitelist_mode" is on (default false), a missing or not-allowed record gets
                // the same copy as the disabled case. Otherwise a blocked record also gets that
                // copy. An allowed record whose packageName equals the request's gets a copy that
                // differs in two arguments. Each of these paths finishes the activity. Any other
                // outcome leaves it open: for example, with whitelist mode off, an allowed record
                // with a different package name, or no record at all.
                val record = found as AppRecord?
                if ((settings.getValue() as SettingsStore).preferences().getBoolean("whitelist_mode", false) && (record == null || !record.allowed)) {
                    activity.setRequest(PermissionRequest.copyOf(activity.request(), 0, false, null, null, 0, true, 29))
                    activity.finish()
                } else if (record != null) {
                    if (record.blocked) {
                        activity.setRequest(PermissionRequest.copyOf(activity.request(), 0, false, null, null, 0, true, 29))
                        activity.finish()
                    } else if (record.allowed && Equality.areEqual(record.packageName, activity.request().packageName)) {
                        activity.setRequest(PermissionRequest.copyOf(activity.request(), 0, true, null, null, 0, false, 29))
                        activity.finish()
                    }
                }
                return outcome
            }
            8 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Runs the captured job with this instance as its continuation, and passes on
                    // only whether it suspended.
                    val job = this.captured as SyncJob
                    this.invoked = true
                    if (job.run(this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            9 -> {
                val controller = this.captured as TextSelectionController
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // If there is no current selection, or the controller has no handler, the body
                    // ends with Unit without ever setting invoked.
                    val selection = controller.currentSelection()
                    if (selection != null) {
                        val text = selection.text as RichText
                        // The handler receives the selection text and the range's packed value,
                        // and its result is reduced to the suspension marker or Unit.
                        val range = (selection.range as TextRangeValue).packed
                        val handler = controller.handler
                        if (handler != null) {
                            this.invoked = true
                            val handled = (handler as TextActionHandler).handle(text, range, this)
                            if ((if (handled != suspended) outcome else handled) == suspended) {
                                outcome = suspended
                            }
                        }
                    }
                }
                return outcome
            }
            10 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val loader = this.captured as ContentLoader
                    this.invoked = true
                    // The refresh runs inside a new coroutineScope. Its value is dropped, and only
                    // suspension is reported.
                    val scoped = Scopes.coroutineScope(RefreshLambda(loader, null), this)
                    if ((if (scoped != suspended) outcome else scoped) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            11 -> {
                val manager = this.captured as SelectionManager
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Cut: drop the selected text from the field and keep it for the clipboard.
                    if (!TextRangeValue.isCollapsed(manager.fieldValue().selection) && manager.isEditable()) {
                        // A cut happens only when the selection is not collapsed and the field is
                        // editable. In every other case copied stays null.
                        copied = SharedUtils.selectedText(manager.fieldValue())
                        // The text before and after the selection are both taken with the full
                        // text length as their second argument, then joined into the remaining
                        // text.
                        val before = SharedUtils.textBefore(manager.fieldValue(), manager.fieldValue().richText.text.length)
                        val after = SharedUtils.textAfter(manager.fieldValue(), manager.fieldValue().richText.text.length)
                        val builder = RichTextBuilder(before)
                        builder.append(after)
                        val remaining = builder.build()
                        // The new value has a collapsed range at TextRangeValue.min of the old
                        // selection, packed as the same position twice.
                        val cursor = TextRangeValue.min(manager.fieldValue().selection)
                        val updated = SelectionManager.createValue(remaining, FlowOps.packRange(cursor, cursor))
                        // The updated value is handed to onValueChange, the handle state is reset
                        // to None, and the shared state is marked changed.
                        manager.onValueChange.accept(updated)
                        manager.setHandleState(HandleState.None)
                        manager.state.changed = true
                    }
                    // copied is non-null only after a cut, so the clipboard is written only when
                    // text was actually removed, and only if a clipboard is present.
                    if (copied != null) {
                        val clipboard = manager.clipboard
                        if (clipboard != null) {
                            // The text is converted to a clip and set in a direct call that is
                            // given no continuation. This branch therefore finishes within the
                            // first call.
                            val clip = ClipUtils.toClip(copied)
                            this.invoked = true
                            (clipboard as SystemClipboard).setClip(clip)
                            if (outcome == suspended) {
                                outcome = suspended
                            }
                        }
                    }
                }
                return outcome
            }
            12 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Runs the captured scroll task with this continuation and reports only
                    // whether it suspended.
                    val task = this.captured as ScrollTask
                    this.invoked = true
                    if (task.run(this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            13 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val node = this.captured as TapNode
                    this.invoked = true
                    // A new counter is made on each run and passed with the node to the pointer
                    // lambda. As in the other gesture branches, the first call always reports
                    // suspension.
                    val counter = IntHolder()
                    GestureScope.awaitGestures(node.pointerInput.scope, PointerLambda(counter, node, 2), this)
                    outcome = suspended
                }
                return outcome
            }
            14 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // A fresh holder is made for each run and passed with the node to the pointer
                    // lambda. The first call always reports suspension.
                    val holder = Holder()
                    val node = this.captured as SwipeNode
                    val scope = node.pointerInput.scope
                    val gesture = PointerLambda(holder, node, 5)
                    this.invoked = true
                    GestureScope.awaitGestures(scope, gesture, this)
                    outcome = suspended
                }
                return outcome
            }
            15 -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Runs the captured coroutine's action with this instance as its continuation,
                    // and returns the suspension marker or Unit.
                    val suspendActionCoroutine = this.captured as SuspendActionCoroutine
                    this.invoked = true
                    if (suspendActionCoroutine.run(this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                if (this.invoked) {
                    if (this.invoked) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // This branch handles every variant above 15. It syncs the captured table
                    // tracker and reports only whether the sync suspended.
                    val tableTracker = this.captured as TableTracker
                    this.invoked = true
                    if (tableTracker.sync(this) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
