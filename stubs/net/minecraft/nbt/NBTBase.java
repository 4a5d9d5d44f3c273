// Stands in for the game's NBTBase: a node of saved data.
package net.minecraft.nbt;

public abstract class NBTBase {
}
