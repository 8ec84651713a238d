/*
 * Provides three prebuilt instances for callers that need a Function3 over Booleans but have
 * nothing to do with the result; all three behave the same.
 */
package app.listeners;

/**
 * Three-argument callback that ignores its inputs and always returns kotlin.Unit.INSTANCE.
 */
public final class ConstantUnitFunction extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function3<Boolean, Boolean, Boolean, Object> {

    public static final ConstantUnitFunction ARITY0 = new ConstantUnitFunction(0);
    public static final ConstantUnitFunction ARITY1 = new ConstantUnitFunction(1);
    public static final ConstantUnitFunction ARITY2 = new ConstantUnitFunction(2);

    /**
     * The int is not stored, so ARITY0, ARITY1 and ARITY2 differ only by identity. super(3)
     * declares the lambda's arity as three.
     */
    public ConstantUnitFunction(int i) {
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Boolean first, Boolean second, Boolean third) {
        return kotlin.Unit.INSTANCE;
    }
}
