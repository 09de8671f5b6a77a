/*
 * Declares keyed provider registration, a saveability check, a full save to a map, and restoring
 * by key.
 */
package unnamed;

import java.util.Map;

public interface StateRegistry {
    RegistryEntry registerProvider(String key, ResultAction valueProvider);

    boolean canBeSaved(Object value);

    Map performSave();

    Object consumeRestored(String key);
}
