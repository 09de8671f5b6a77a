/*
 * Wraps one element as a single-item modifier: fold calls the operation once with the initial
 * value and this wrapper, all tests only this wrapper, and then defers to ModifierUtils.combine.
 */
package unnamed;

public final class ModifierElementWrapper implements ModifierElement {
    public final TernaryFunction element;

    public ModifierElementWrapper(TernaryFunction element) {
        this.element = element;
    }

    @Override
    public final Object fold(BinaryFunction operation, Object initial) {
        return operation.apply(initial, this);
    }

    @Override
    public final UiModifier then(UiModifier other) {
        return ModifierUtils.combine(this, other);
    }

    @Override
    public final boolean all(UnaryFunction predicate) {
        return (Boolean) predicate.apply(this);
    }
}
