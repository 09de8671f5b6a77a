/*
 * Wraps a backing hash map as a java.util.Map that allows reads only. Lookups, size, equality,
 * hashing and text go straight to the backing map. Every mutating method, including compute, merge
 * and the other Map default-method variants, throws UnsupportedOperationException. The entry, key
 * and values views are built on first request and cached in fields, so later calls return the same
 * view object. forEach and getOrDefault use the j$ Map$_CC helpers, which apply java.util.Map's
 * default behaviour through this map's own methods.
 */
package unnamed;

import j$.util.Map$_CC;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ReadOnlyMap implements Map, MapMarker, j$.util.Map {

    /**
     * Each view cache starts null and is set by the first call to its accessor; after that, that
     * object is returned every time.
     */
    public MapSetView entrySetCache = null;
    public MapSetView keySetCache = null;
    public MapValuesView valuesCache = null;

    /**
     * Held by reference, so each read sees the backing map's contents at the moment of the call.
     */
    public final BackingHashMap delegate;


    public ReadOnlyMap(BackingHashMap hashMap) {
        this.delegate = hashMap;
    }

    @Override
    public final void clear() {
        // Each mutator throws this same exception without touching the delegate, so none of the
        // map's own mutators can change the backing map.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object compute(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfAbsent(Object key, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object o) {
        return delegate.containsKey(o);
    }

    @Override
    public final boolean containsValue(Object o) {
        return delegate.containsValue(o);
    }

    @Override
    public final Set entrySet() {
        var cache = entrySetCache;
        if (cache != null) {
            return cache;
        }
        // the byte selects the entry view
        cache = new MapSetView(delegate, (byte) 0);
        entrySetCache = cache;
        return cache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal to any map with the same entries, as the delegate compares them.
        return delegate.equals(obj);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        // Follows Map's default forEach, which walks this map's entry set and hands each key and
        // value to the consumer.
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public final Object get(Object o) {
        return delegate.get(o);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // As in Map's default getOrDefault, defaultValue is returned only when get yields null and
        // the key is absent, so a key mapped to null still returns null.
        return Map$_CC.$default$getOrDefault(this, key, defaultValue);
    }

    @Override
    public final int hashCode() {
        // Uses the delegate's hash code, which keeps hashCode consistent with equals, since equals
        // also defers to the delegate.
        return delegate.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public final Set keySet() {
        var cache = keySetCache;
        if (cache != null) {
            return cache;
        }
        // the byte selects the key view
        cache = new MapSetView(delegate, (byte) 1);
        keySetCache = cache;
        return cache;
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object replace(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void replaceAll(BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        // Reads the delegate's size field directly rather than calling a method on it.
        return delegate.size;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final Collection values() {
        var vs = valuesCache;
        if (vs != null) return vs;
        // Unlike the two set views, the values view takes no selector byte.
        vs = new MapValuesView(delegate);
        valuesCache = vs;
        return vs;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // The conditional remove and replace overloads throw as well, so no compare-and-update
        // path reaches the delegate.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
