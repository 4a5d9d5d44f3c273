/*
 * Holds one player's combat-cooldown state and extreme buff level as three plain fields, and the
 * inner Storage turns them into one compound tag and back. A cooldown counts only while
 * cooldownActive is set and the current tick is within the given window of lastCombatTick.
 * resetCooldown clears the combat pair but keeps the buff level, while copyFrom takes all three
 * fields.
 */
package com.briratec.antioneshot.capability;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;

/**
 * Default implementation of {@link IAntiOneShotData}.
 * The inner {@link Storage} class handles NBT (de)serialisation.
 */
public class AntiOneShotData implements IAntiOneShotData {

    /**
     * Game-time tick of the last combat event.
     * Long.MIN_VALUE is the fresh-start sentinel.
     */
    private long lastCombatTick = Long.MIN_VALUE;
    /** False means the player is out of cooldown or has never been in combat. */
    private boolean cooldownActive = false;
    /** Current extreme buff level (0 = none active). */
    private int extremeBuffLevel  = 0;

    // -----------------------------------------------------------------------
    //  Getters / Setters
    // -----------------------------------------------------------------------

    @Override
    public long getLastCombatTick() {
        return lastCombatTick;
    }

    @Override
    public void setLastCombatTick(long tick) {
        this.lastCombatTick = tick;
    }

    @Override
    public boolean isCooldownActive() {
        return cooldownActive;
    }

    @Override
    public void setCooldownActive(boolean active) {
        this.cooldownActive = active;
    }

    @Override
    public boolean isOnCooldown(long currentTick, int outOfCombatTicks) {
        // Checked before the subtraction, so a reset state holding the Long.MIN_VALUE sentinel
        // returns false without using the tick difference.
        if (!cooldownActive) return false;
        // Inclusive bound: with lastCombatTick 1000 and outOfCombatTicks 200, tick 1200 still
        // counts as cooldown (difference 200) and tick 1201 does not.
        return (currentTick - lastCombatTick) <= outOfCombatTicks;
    }

    @Override
    public int getExtremeBuffLevel() {
        return extremeBuffLevel;
    }

    @Override
    public void setExtremeBuffLevel(int level) {
        this.extremeBuffLevel = level;
    }

    @Override
    public void resetCooldown() {
        // Puts both combat fields back to their initial values, so apart from the buff level the
        // instance matches a freshly constructed one.
        this.lastCombatTick = Long.MIN_VALUE;
        this.cooldownActive = false;
        // extremeBuffLevel is intentionally NOT cleared here.
    }

    @Override
    public void copyFrom(IAntiOneShotData other) {
        // Reads through the interface getters, so any implementation can be the source, and all
        // three fields are overwritten.
        this.lastCombatTick = other.getLastCombatTick();
        this.cooldownActive = other.isCooldownActive();
        this.extremeBuffLevel  = other.getExtremeBuffLevel();
    }

    // -----------------------------------------------------------------------
    //  NBT Storage -- Primitives Only (no ArrayList, no custom objects)
    // -----------------------------------------------------------------------

    public static class Storage implements Capability.IStorage<IAntiOneShotData> {

        @Override
        public NBTBase writeNBT(Capability<IAntiOneShotData> capability,
                                IAntiOneShotData instance,
                                EnumFacing side) {
            // Each field goes under its own key in one compound; readNBT looks up the same three
            // keys, so renaming a key on one side alone loses that value on load.
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74772_a("lastCombatTick", instance.getLastCombatTick());
            tag.func_74757_a("cooldownActive", instance.isCooldownActive());
            tag.func_74768_a("extremeBuffLevel", instance.getExtremeBuffLevel());
            return tag;
        }

        @Override
        public void readNBT(Capability<IAntiOneShotData> capability,
                            IAntiOneShotData instance,
                            EnumFacing side,
                            NBTBase nbt) {
            // A tag that is not a compound is ignored, leaving the instance with the values it
            // already holds.
            if (!(nbt instanceof NBTTagCompound)) return;
            NBTTagCompound tag = (NBTTagCompound) nbt;
            instance.setLastCombatTick(tag.func_74763_f("lastCombatTick"));
            instance.setCooldownActive(tag.func_74767_n("cooldownActive"));
            instance.setExtremeBuffLevel(tag.func_74762_e("extremeBuffLevel"));
        }
    }
}
