// Stands in for the game's NBTTagCompound: named values of saved data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values are kept as boxed Java objects, and getters read only the exact type, while the game
 * converts between numeric tags (an int getter also reads a long or a boolean's byte);
 * func_74781_a gives null for such plain values, which are tags in the game.
 */
public class NBTTagCompound extends NBTBase {

    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void func_74772_a(String key, long value) {
        tags.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, value);
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, value);
    }

    public void func_74782_a(String key, NBTBase value) {
        tags.put(key, value);
    }

    /** 0 when the key is missing or holds another type; likewise for the getters below. */
    public long func_74763_f(String key) {
        Object v = tags.get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public int func_74762_e(String key) {
        Object v = tags.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public float func_74760_g(String key) {
        Object v = tags.get(key);
        return v instanceof Float ? (Float) v : 0f;
    }

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    /** The tag under that key, or null. */
    public NBTBase func_74781_a(String key) {
        Object v = tags.get(key);
        return v instanceof NBTBase ? (NBTBase) v : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            Object v = e.getValue();
            sb.append(e.getKey()).append(':');
            if (v instanceof Long) sb.append(v).append('L');
            else if (v instanceof Boolean) sb.append((Boolean) v ? "1b" : "0b");
            else if (v instanceof Float) sb.append(v).append('f');
            else sb.append(v);
        }
        return sb.append('}').toString();
    }
}
