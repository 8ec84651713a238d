/*
 * Acts as a family of two-argument functions, one instance per kind from 0 to 9, whose e method
 * switches on kind. Kinds 0 to 2 cast the arguments and return kotlin.Unit.INSTANCE. Kind 3 joins
 * elements into a comma-separated string, and kind 4 reorders entries through combine. Kinds 5 to
 * 9 delegate to F, pass an argument through, or return null.
 */
package app.listeners;

import analytics.AnalyticsHelper;

public final class ReduceOperator extends bc.e_2 implements ac.p_2 {

    /**
     * Fixed by the constructor and checked on every call; the OP_ constants cover every value the
     * switches handle.
     */
    public final int kind;

    public ReduceOperator(int i) {
        super(2);
        this.kind = i;
    }

    public static final ReduceOperator OP_0 = new ReduceOperator(0);
    public static final ReduceOperator OP_1 = new ReduceOperator(1);
    public static final ReduceOperator OP_2 = new ReduceOperator(2);
    public static final ReduceOperator OP_3 = new ReduceOperator(3);
    public static final ReduceOperator OP_4 = new ReduceOperator(4);
    public static final ReduceOperator OP_5 = new ReduceOperator(5);
    public static final ReduceOperator OP_6 = new ReduceOperator(6);
    public static final ReduceOperator OP_7 = new ReduceOperator(7);
    public static final ReduceOperator OP_8 = new ReduceOperator(8);
    public static final ReduceOperator OP_9 = new ReduceOperator(9);

    // Adds an element to the accumulated context; kind 4 keeps the interceptor outermost.
    public final ub.h_2 combine(ub.f_2 coroutineContextElement, ub.h_2 coroutineContext) {
        ub.h_2 result = coroutineContextElement;
        switch (this.kind) {
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineContext, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineContextElement, "element");
                // If what S leaves for the element's key equals ub.i_2.q, the element itself is
                // returned. Otherwise the result depends on whether C finds an entry for t9.e_2.I.
                ub.h_2 context = coroutineContext.S(coroutineContextElement.getKey());
                ub.i_2 empty = ub.i_2.q;
                if (context != empty) {
                    t9.e_2 contextInterceptor = t9.e_2.I;
                    ub.e_2 continuationInterceptor = (ub.e_2) context.C(contextInterceptor);
                    if (continuationInterceptor == null) {
                        result = new ub.c_2(coroutineContextElement, context);
                    } else {
                        ub.h_2 rest = context.S(contextInterceptor);
                        // There are three outcomes. No entry gives c_2(element, context). An entry
                        // with nothing else left gives c_2(entry, element). Otherwise the result
                        // is c_2(entry, c_2(element, rest)), so the entry found by C always ends
                        // up in the outer first slot.
                        result = rest == empty ? new ub.c_2(continuationInterceptor, coroutineContextElement) : new ub.c_2(continuationInterceptor, new ub.c_2(coroutineContextElement, rest));
                    }
                }
                return result;
            default:
                // Kinds other than 4 delegate to F on the accumulator, including kind 5, which
                // reaches here through e.
                return coroutineContext.F(coroutineContextElement);
        }
    }

    @Override // ac.p_2
    public final Object e(Object obj, Object obj2) {
        rb.h_2 unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                break;
            // Kinds 1 and 2 unbox both arguments, so a null throws NullPointerException and a
            // non-Boolean throws ClassCastException. Kind 0 only casts, so nulls pass.
            case 1:
                ((Boolean) obj).booleanValue();
                ((Boolean) obj2).booleanValue();
                break;
            case 2:
                ((Boolean) obj).booleanValue();
                ((Boolean) obj2).booleanValue();
                break;
            case 3:
                String str = (String) obj;
                ub.f_2 element = (ub.f_2) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator yields just the element, avoiding a leading separator.
                // Example: "" and X give "X"; then "X" and Y give "X, Y".
                if (str.length() == 0) {
                    return element.toString();
                }
                return str + ", " + element;
            case 4:
                ub.h_2 coroutineContext = (ub.h_2) obj;
                return combine((ub.f_2) obj2, coroutineContext);
            case 5:
                ub.h_2 coroutineContext1 = (ub.h_2) obj;
                return combine((ub.f_2) obj2, coroutineContext1);
            case 6:
                // Returns the Boolean accumulator after unboxing; the element is cast but not
                // used.
                boolean value = ((Boolean) obj).booleanValue();
                ub.f_2 element1 = (ub.f_2) obj2;
                return value;
            case 7:
                ub.f_2 element2 = (ub.f_2) obj2;
                return obj;
            case 8:
                // Passes the accumulator to AnalyticsHelper.verify and always returns null.
                AnalyticsHelper.verify(obj);
                ub.f_2 element3 = (ub.f_2) obj2;
                return null;
            default:
                lc.u_2 state = (lc.u_2) obj;
                ub.f_2 element4 = (ub.f_2) obj2;
                return state;

        }
        // Reached only by kinds 0, 1 and 2, which break out of the switch.
        return unit;
    }
}
