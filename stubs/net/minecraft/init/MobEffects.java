// Stands in for the game's MobEffects: the vanilla effects by field.
package net.minecraft.init;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

public class MobEffects {
    public static final Potion field_76444_x = Potion.field_188414_b.func_82594_a(new ResourceLocation("absorption"));
    public static final Potion field_188423_x = Potion.field_188414_b.func_82594_a(new ResourceLocation("glowing"));
}
