/*
 * Mutable box around one object, read and replaced through its public field.
 */
package unnamed;

public final class ValueHolder {
    public Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
