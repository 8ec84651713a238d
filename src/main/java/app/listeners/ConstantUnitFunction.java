package app.listeners;

/**
 * Three-argument callback that ignores its inputs and always returns kotlin.Unit.INSTANCE.
 */
public final class ConstantUnitFunction extends bc.e_2 implements ac.q_2 {

    public static final ConstantUnitFunction ARITY0 = new ConstantUnitFunction(0);
    public static final ConstantUnitFunction ARITY1 = new ConstantUnitFunction(1);
    public static final ConstantUnitFunction ARITY2 = new ConstantUnitFunction(2);

    public ConstantUnitFunction(int i) {
        super(3);
    }

    @Override // ac.q_2
    public final Object b(Boolean first, Boolean second, Boolean third) {
        return kotlin.Unit.INSTANCE;
    }
}
