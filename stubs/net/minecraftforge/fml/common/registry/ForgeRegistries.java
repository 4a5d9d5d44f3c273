// Stands in for Forge's ForgeRegistries: the game's registries open to mods.
package net.minecraftforge.fml.common.registry;

import net.minecraft.potion.Potion;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    public static final IForgeRegistry<Potion> POTIONS =
            potion -> Potion.field_188414_b.func_82595_a(potion.getRegistryName(), potion);
}
