package app.base;

/**
 * Suspension state for MessageCountCollector.collectPair: it stores the resume value and hands
 * itself back so the call can continue where it stopped.
 */
public final class RepositoryContinuation extends app.coroutines.InterceptingContinuation {
    public boolean first;
    public boolean second;
    public Object result;
    public int labelState;
    public final app.inbox.MessageCountCollector repository;

    public RepositoryContinuation(app.inbox.MessageCountCollector messageCountCollector, app.continuations.Continuation continuation) {
        super(continuation);
        repository = messageCountCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the top bit marks this object as already running, so collectPair reuses it and
        // its saved label instead of wrapping it again.
        labelState |= Integer.MIN_VALUE;
        // The first argument is null on resumption; collectPair restores its progress from this
        // continuation.
        return repository.collectPair(null, this);
    }
}
