/*
 * Defines a harmful status effect whose level cuts the entity's health attribute through a
 * multiplying modifier, plus helpers that read, raise, lower or clear that level. Level means
 * amplifier plus one, and 0 means the effect is absent. applyOrUpgrade adds one level per call,
 * stepDown removes one, and clearBuff removes both the effect and its modifier. register must run
 * before any helper, because they all use INSTANCE.
 */
package com.briratec.antioneshot.potion;

import com.briratec.antioneshot.config.AntiOneShotConfig;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class PotionExtremePenalty extends Potion {

    public static final String REGISTRY_NAME = "extreme_penalty";
    public static PotionExtremePenalty INSTANCE;

    /**
     * A fixed id lets each apply and removal find the same modifier on the attribute.
     */
    private static final UUID MODIFIER_UUID = UUID.fromString("a3b4c5d6-e7f8-9012-3456-7890abcdef01");
    private static final String MODIFIER_NAME = "AntiOneShot Extreme Penalty";

    public PotionExtremePenalty() {
        super(true, 0xCC2200);
        func_76390_b("effect.antioneshot.extreme_penalty");
        func_111184_a(SharedMonsterAttributes.field_111267_a, MODIFIER_UUID.toString(), -0.2, 1);
    }

    public static void register() {
        INSTANCE = new PotionExtremePenalty();
        INSTANCE.setRegistryName("antioneshot", REGISTRY_NAME);
        ForgeRegistries.POTIONS.register(INSTANCE);
    }

    @Override
    public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap attributeMap, int amplifier) {
        IAttributeInstance attr = attributeMap.func_111151_a(SharedMonsterAttributes.field_111267_a);
        if (attr == null) return;
        // The old modifier is dropped first, because adding a second modifier with the same id
        // fails, and a level change reapplies the effect.
        attr.func_188479_b(MODIFIER_UUID);
        // Penalty scales with the effect level, extreme.buffHpReductionPerLevel a level
        double reduction = -AntiOneShotConfig.extremeBuffHpReduction * (amplifier + 1);
        // Operation 1 multiplies the base value. With the default 0.2, amplifier 0 gives -0.2 and
        // amplifier 2 gives -0.6.
        attr.func_111121_a(new AttributeModifier(MODIFIER_UUID, MODIFIER_NAME, reduction, 1).func_111168_a(true));
    }

    @Override
    public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap attributeMap, int amplifier) {
        IAttributeInstance attr = attributeMap.func_111151_a(SharedMonsterAttributes.field_111267_a);
        if (attr != null) attr.func_188479_b(MODIFIER_UUID);
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        // Returning false means the effect never runs a per-tick action of its own; it works only
        // through the attribute modifier.
        return false;
    }

    public static int getLevel(EntityLivingBase entity) {
        PotionEffect effect = entity.func_70660_b(INSTANCE);
        // Amplifier 0 is reported as level 1, which keeps an absent effect (0) distinct from the
        // first level.
        return effect == null ? 0 : effect.func_76458_c() + 1;
    }

    public static void applyOrUpgrade(EntityLivingBase entity, int durationTicks) {
        // The current level equals the next amplifier: level 2 (amplifier 1) gives amplifier 2,
        // which is level 3, and none gives amplifier 0, level 1.
        int newAmplifier = getLevel(entity);
        entity.func_70690_d(new PotionEffect(INSTANCE, durationTicks, newAmplifier, false, true));
    }

    public static void clearBuff(EntityLivingBase entity) {
        entity.func_184589_d(INSTANCE);
        // The modifier is also removed here directly, not left to the effect's removal callback
        // alone.
        IAttributeInstance attr = entity.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (attr != null) attr.func_188479_b(MODIFIER_UUID);
    }

    public static void stepDown(EntityLivingBase entity, int durationTicks) {
        int currentLevel = getLevel(entity);
        // At level 1, or with no effect, stepping down leaves no effect at all.
        if (currentLevel <= 1) {
            clearBuff(entity);
        } else {
            // Level n becomes amplifier n-2, which is level n-1: level 3 (amplifier 2) becomes
            // amplifier 1, level 2.
            int newAmplifier = currentLevel - 2;
            // Adding a lower amplifier onto the active effect keeps the higher one, so the old
            // effect is removed first.
            entity.func_184589_d(INSTANCE);
            entity.func_70690_d(new PotionEffect(INSTANCE, durationTicks, newAmplifier, false, true));
        }
    }
}
