// Stands in for the game's Potion: an effect type, its attribute modifiers and the registry of the vanilla effects.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Potion {

    public static final RegistryNamespaced<ResourceLocation, Potion> field_188414_b = new RegistryNamespaced<>();

    static {
        // The vanilla effects the mod and its example name; absorption gives 4 temporary HP a level.
        register("speed", new Potion(false, 0x7CAFC6));
        register("slowness", new Potion(true, 0x5A6C81));
        register("strength", new Potion(false, 0x932423));
        register("regeneration", new Potion(false, 0xCD5CAB));
        register("resistance", new Potion(false, 0x99453A));
        register("fire_resistance", new Potion(false, 0xE49A3A));
        register("absorption", new Potion(false, 0x2552A5) {
            @Override
            public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
                entity.func_110149_m(4 * (amplifier + 1));
            }

            @Override
            public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
                entity.func_110149_m(0);
            }
        });
        register("glowing", new Potion(false, 0x94A061));
    }

    private static void register(String name, Potion potion) {
        potion.setRegistryName("minecraft", name);
        potion.func_76390_b("effect." + name);
        field_188414_b.func_82595_a(potion.getRegistryName(), potion);
    }

    private String name = "";
    private ResourceLocation registryName;
    private final Map<IAttribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** Whether the effect is harmful and its colour; the stand-in shows neither. */
    public Potion(boolean isBadEffect, int liquidColor) {
    }

    /** Sets the translation key. */
    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    public String func_76393_a() {
        return name;
    }

    public Potion setRegistryName(String modid, String path) {
        registryName = new ResourceLocation(modid, path);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /** Adds a modifier template, applied as amount x (amplifier + 1) while the effect lasts. */
    public Potion func_111184_a(IAttribute attribute, String uuid, double amount, int operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), name, amount, operation));
        return this;
    }

    /** Called when the effect starts or changes level. */
    public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : modifiers.entrySet()) {
            IAttributeInstance instance = map.func_111151_a(e.getKey());
            if (instance == null) continue;
            AttributeModifier template = e.getValue();
            instance.func_188479_b(template.func_111167_a());
            instance.func_111121_a(new AttributeModifier(template.func_111167_a(), name,
                    template.func_111164_d() * (amplifier + 1), template.func_111169_c()));
        }
    }

    /** Called when the effect ends. */
    public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : modifiers.entrySet()) {
            IAttributeInstance instance = map.func_111151_a(e.getKey());
            if (instance != null) instance.func_188479_b(e.getValue().func_111167_a());
        }
    }

    /** Whether the per-tick hook runs this tick; no stood-in effect has per-tick work. */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }
}
