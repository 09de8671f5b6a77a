/*
 * Maps long keys to values in parallel arrays kept in ascending key order. indexOf binary-searches
 * them, and withEntry builds a fresh instance and leaves this one's arrays untouched.
 */
package unnamed;

public final class LongSparseMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongSparseMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a negative result means the key is absent.
    public final int indexOf(long key) {
        // A negative result is -(insertion point + 1). For keys 10, 20, 30 and key 25, the search
        // ends with low at 2 and returns -3.
        int high = this.size - 1;
        if (high == -1) {
            return -1;
        }
        int low = 0;
        // A single entry is decided directly: -1 puts the key before it and -2 puts it after,
        // which matches the general formula.
        if (high == 0) {
            long first = this.keys[0];
            return first == key ? 0 : first > key ? -1 : -2;
        }
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long diff = this.keys[mid] - key;
            if (diff < 0) {
                low = mid + 1;
            } else {
                if (diff <= 0) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    // Returns a copy with the entry inserted in key order, leaving out entries whose value is null.
    public final LongSparseMap withEntry(long key, Object value) {
        Object[] current = this.values;
        int count = 0;
        for (int i = 0; i < this.size; i++) {
            if (current[i] != null) {
                count++;
            }
        }
        // Counts the non-null values among the first size entries. The copy holds those plus the
        // new entry.
        int newSize = count + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        // The new key becomes the sole entry only when there are no live entries.
        if (newSize <= 1) {
            newKeys[0] = key;
            newValues[0] = value;
        } else {
            int out = 0;
            int in = 0;
            // Copies live entries with smaller keys, then places the new entry at the first larger
            // key and stops. Inserting 2 into keys 1, 3 copies 1, writes 2 at index 1 and leaves
            // in at 1.
            while (true) {
                if (out >= newSize || in >= this.size) {
                    break;
                }
                long existingKey = this.keys[in];
                Object existingValue = this.values[in];
                if (existingKey > key) {
                    newKeys[out] = key;
                    newValues[out] = value;
                    out++;
                    break;
                }
                if (existingValue != null) {
                    newKeys[out] = existingKey;
                    newValues[out] = existingValue;
                    out++;
                }
                in++;
            }
            // If every old entry was consumed, no larger key was found, so the new entry goes
            // last, at index count.
            if (in == this.size) {
                newKeys[count] = key;
                newValues[count] = value;
            } else {
                // Copies the remaining live entries after the inserted one until the new arrays
                // are full.
                while (out < newSize) {
                    long existingKey = this.keys[in];
                    Object existingValue = this.values[in];
                    if (existingValue != null) {
                        newKeys[out] = existingKey;
                        newValues[out] = existingValue;
                        out++;
                    }
                    in++;
                }
            }
        }
        return new LongSparseMap(newSize, newKeys, newValues);
    }
}
