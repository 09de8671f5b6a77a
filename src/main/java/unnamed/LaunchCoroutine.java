/*
 * Runs as a two-argument coroutine body on a CoroutineScope. It launches two child coroutines in
 * that scope: one loads items from the repository into the result sink, and one applies the
 * transform to the repository. invoke makes a fresh copy bound to the given scope through create
 * and runs its body at once.
 */
package unnamed;

import kotlin.ResultKt;

public final class LaunchCoroutine extends SuspendLambda implements Function2 {
    public final ResultSink itemKey;
    public final Repository repository;
    public final Transform transform;
    /**
     * Set only by create; invokeSuspend reads it as the CoroutineScope to launch in.
     */
    public Object scope;

    public LaunchCoroutine(Repository repository, ResultSink itemKey, Transform transform, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.itemKey = itemKey;
        this.transform = transform;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        // create returns a new instance with the same repository, sink and transform, so the
        // receiving instance's scope is never changed.
        LaunchCoroutine launchCoroutine = (LaunchCoroutine) create(completion, scope);
        Unit unit = Unit.INSTANCE;
        launchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        LaunchCoroutine launchCoroutine = new LaunchCoroutine(this.repository, this.itemKey, this.transform, continuation);
        launchCoroutine.scope = receiver;
        return launchCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before either child is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        ResultSink itemKey = this.itemKey;
        Repository repository = this.repository;
        LoadItemsCoroutine loadItems = new LoadItemsCoroutine(repository, itemKey, null, (byte) 0);
        // The load coroutine is launched before the transform coroutine; the null and 1 are passed
        // to launch as given.
        Launcher.launch(scope, null, loadItems, 1);
        Transform transform = this.transform;
        TransformCoroutine transformCoroutine = new TransformCoroutine(repository, transform, null, (byte) 10);
        Launcher.launch(scope, null, transformCoroutine, 1);
        return Unit.INSTANCE;
    }
}
