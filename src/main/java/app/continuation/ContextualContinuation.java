/*
 * Continuation frame that carries a coroutine context, taken from its completion unless given
 * explicitly. It releases its intercepted continuation by detaching any cancellable continuation
 * held in that continuation's state, then marks the frame as completed.
 */
package app.continuation;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import ub.Continuation;
import ub.ContinuationInterceptor;
import ub.CoroutineContext;
import ub.CoroutineContextElement;
import t9.CoroutineDispatchers;
import lc.SafeContinuation;
import jc.CancellableContinuation;
import s6.Intrinsics;

public abstract class ContextualContinuation extends BaseContinuation {
    /**
     * Set elsewhere when the frame is intercepted; releaseIntercepted replaces it with
     * CompletedContinuation.INSTANCE.
     */
    public transient Continuation intercepted;
    public final CoroutineContext context;

    public ContextualContinuation(Continuation continuation) {
        // A null completion gives a null context, and getContext then fails its not-null check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    public ContextualContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext coroutineContext = this.context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing is released when the frame was never intercepted or intercepted to itself, but
        // the field is still set to the completed marker below.
        if (continuation != null && continuation != this) {
            CoroutineContext coroutineContext = this.context;
            Intrinsics.checkNotNull(coroutineContext);
            int i = ContinuationInterceptor.keyId;
            CoroutineContextElement element = coroutineContext.get(CoroutineDispatchers.INTERCEPTOR_KEY);
            // The context must hold an interceptor element, and the intercepted continuation must
            // be a SafeContinuation, or the cast below throws.
            Intrinsics.checkNotNull(element);
            SafeContinuation safeContinuation = (SafeContinuation) continuation;
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
            // Busy-wait while the reusable continuation is still claimed
            do {
                atomicReferenceFieldUpdater = SafeContinuation.STATE_UPDATER;
            } while (atomicReferenceFieldUpdater.get(safeContinuation) == com.bumptech.glide.d_2.d);
            Object obj = atomicReferenceFieldUpdater.get(safeContinuation);
            // The state is read again after the spin; only a CancellableContinuation found there
            // is detached, and any other value is left alone.
            CancellableContinuation cancellableContinuation = obj instanceof CancellableContinuation ? (CancellableContinuation) obj : null;
            if (cancellableContinuation != null) {
                cancellableContinuation.detachChild();
            }
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
