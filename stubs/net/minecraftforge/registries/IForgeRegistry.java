// Stands in for Forge's IForgeRegistry: a registry that mods add their objects to.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
    void register(V value);
}
