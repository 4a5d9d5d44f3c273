// Stands in for the game's RegistryNamespaced: a name-to-object registry.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {

    private final Map<K, V> entries = new LinkedHashMap<>();

    /** The object registered under that name, or null. */
    public V func_82594_a(K name) {
        return entries.get(name);
    }

    public void func_82595_a(K name, V value) {
        if (entries.containsKey(name)) throw new IllegalStateException("Duplicate registry name " + name);
        entries.put(name, value);
    }

    /** The name an object is registered under, or null. */
    public K func_177774_c(V value) {
        for (Map.Entry<K, V> e : entries.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }
}
