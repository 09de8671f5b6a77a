/*
 * Base for serializable references to a callable, holding the receiver, owning class, name,
 * signature and a top-level flag. createReflection picks the declaration container from the flag:
 * a PackageReference wrapping the owner for top-level callables, otherwise the result of
 * Reflection.classFor on the owner.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements ReflectedCallable, Serializable {
    /**
     * Marked transient, so it is left out of serialized form; nothing in this class assigns it.
     */
    public transient ReflectedCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean topLevel;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean topLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    public ReflectedCallable computeReflected() {
        // getClass only null-checks the shared factory; the reference then serves as its own
        // reflected form.
        Reflection.factory.getClass();
        return this;
    }

    public final DeclarationContainer createReflection() {
        boolean topLevel = this.topLevel;
        Class cls = this.owner;
        if (topLevel) {
            Reflection.factory.getClass();
            return new PackageReference(cls);
        }
        return Reflection.classFor(cls);
    }
}
