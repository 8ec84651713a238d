/*
 * Base for suspend lambdas that adds the Lambda interface to ContextualContinuation, reporting a
 * fixed arity of 2 whatever continuation is passed in.
 */
package app.continuation;

import ub.Continuation;
import bc.Lambda;
import bc.ReflectionHolder;
import bc.LambdaRenderer;
import s6.Intrinsics;

public abstract class ArityLambda extends ContextualContinuation implements Lambda {
    public final int arity;

    public ArityLambda(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Once a completion is attached, the continuation's own string is used; only a lambda with
        // no completion is rendered as a lambda.
        if (this.completion != null) {
            return super.toString();
        }
        ReflectionHolder.factory.getClass();
        String rendered = LambdaRenderer.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }
}
