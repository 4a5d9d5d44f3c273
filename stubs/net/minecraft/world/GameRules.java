// Stands in for the game's GameRules: the world's named rules.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {

    private final Map<String, String> rules = new HashMap<>();

    public GameRules() {
        rules.put("keepInventory", "false");
    }

    public void func_82764_b(String name, String value) {
        rules.put(name, value);
    }

    /** A boolean rule; false when it is not set. */
    public boolean func_82766_b(String name) {
        return Boolean.parseBoolean(rules.get(name));
    }
}
