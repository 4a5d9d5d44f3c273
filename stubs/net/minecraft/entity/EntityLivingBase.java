// Stands in for the game's EntityLivingBase: health, absorption, the max-health attribute, potion effects, taking damage and saving.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.PotionEvent;

public class EntityLivingBase extends Entity {

    private final AbstractAttributeMap attributeMap = new AbstractAttributeMap();
    private final Map<Potion, PotionEffect> activePotions = new LinkedHashMap<>();
    private float health;
    private float absorptionAmount;

    public EntityLivingBase(World world) {
        super(world);
        attributeMap.func_111150_b(SharedMonsterAttributes.field_111267_a);
        health = func_110138_aP();
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /** Sets health, kept between 0 and max health. */
    public void func_70606_j(float value) {
        health = Math.max(0f, Math.min(value, func_110138_aP()));
    }

    public float func_110139_bj() {
        return absorptionAmount;
    }

    public void func_110149_m(float amount) {
        absorptionAmount = Math.max(0f, amount);
    }

    public boolean func_70089_S() {
        return health > 0f;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return attributeMap.func_111151_a(attribute);
    }

    /**
     * Adds an effect, merged with that potion's current one: a higher amplifier, or the same one for longer, takes
     * over, a lower one is dropped; then runs the potion's start hook with what is kept; health stays within max.
     */
    public void func_70690_d(PotionEffect effect) {
        PotionEffect old = activePotions.get(effect.func_188419_a());
        if (old != null && (effect.func_76458_c() < old.func_76458_c()
                || effect.func_76458_c() == old.func_76458_c() && effect.func_76459_b() <= old.func_76459_b())) {
            effect = old;
        }
        activePotions.put(effect.func_188419_a(), effect);
        effect.func_188419_a().func_111185_a(this, attributeMap, effect.func_76458_c());
        func_70606_j(health);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotions.get(potion);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return new ArrayList<>(activePotions.values());
    }

    /** Removes that potion's effect and runs its end hook. */
    public void func_184589_d(Potion potion) {
        PotionEffect removed = activePotions.remove(potion);
        if (removed != null) potion.func_111187_a(this, attributeMap, removed.func_76458_c());
        func_70606_j(health);
    }

    /** Saves health and the active effects besides what Entity saves. */
    @Override
    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        super.func_189511_e(compound);
        NBTTagCompound effects = new NBTTagCompound();
        for (PotionEffect e : activePotions.values()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("Amplifier", e.func_76458_c());
            tag.func_74768_a("Duration", e.func_76459_b());
            effects.func_74782_a(Potion.field_188414_b.func_177774_c(e.func_188419_a()).toString(), tag);
        }
        compound.func_74782_a("ActiveEffects", effects);
        compound.func_74776_a("Health", health);
        return compound;
    }

    @Override
    public void func_70020_e(NBTTagCompound compound) {
        super.func_70020_e(compound);
        NBTTagCompound effects = (NBTTagCompound) compound.func_74781_a("ActiveEffects");
        for (String id : effects.func_150296_c()) {
            NBTTagCompound tag = (NBTTagCompound) effects.func_74781_a(id);
            func_70690_d(new PotionEffect(Potion.field_188414_b.func_82594_a(new ResourceLocation(id)),
                    tag.func_74762_e("Duration"), tag.func_74762_e("Amplifier"), false, true));
        }
        func_70606_j(compound.func_74760_g("Health"));
    }

    /**
     * Posts LivingAttackEvent (cancelled: nothing happens), then LivingHurtEvent; the damage comes off
     * absorption first, then health.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || !func_70089_S()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        float damage = hurt.getAmount();
        float absorbed = Math.min(absorptionAmount, damage);
        absorptionAmount -= absorbed;
        func_70606_j(health - (damage - absorbed));
        return true;
    }

    /**
     * One game tick: each effect counts down; one that runs out posts PotionExpiryEvent while still active,
     * then is removed with its end hook unless a handler replaced it.
     */
    public void func_70071_h_() {
        for (PotionEffect effect : func_70651_bq()) {
            Potion potion = effect.func_188419_a();
            if (activePotions.get(potion) != effect || effect.func_76455_a()) continue;
            if (!field_70170_p.field_72995_K) {
                MinecraftForge.EVENT_BUS.post(new PotionEvent.PotionExpiryEvent(this, effect));
            }
            if (activePotions.get(potion) == effect) func_184589_d(potion);
        }
    }
}
