/*
 * Holds a map of creation extras and gives value equality based only on that map; this base class
 * answers get with null.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    /**
     * This method is not final, and the base version returns null for every key.
     */
    public Object get(ExtrasKey key) {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two CreationExtras, whatever their subclass, are equal when their maps are equal,
        // which matches hashCode.
        if (!(other instanceof CreationExtras)) {
            return false;
        }
        LinkedHashMap otherExtras = ((CreationExtras) other).extras;
        return this.extras.equals(otherExtras);
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ")";
    }
}
