package com.briratec.antioneshot.capability;

/**
 * Data interface for the Anti-OneShot player capability.
 * Stores combat state, cooldown state, and buff level.
 */
public interface IAntiOneShotData {

    // -----------------------------------------------------------------------
    //  Combat / Cooldown State
    // -----------------------------------------------------------------------

    /** Returns the game-tick of this player's most recent combat event. */
    long getLastCombatTick();

    /** Sets the timestamp of the most recent combat event. */
    void setLastCombatTick(long tick);

    /** Returns true if a cooldown is currently active. */
    boolean isCooldownActive();

    /** Sets whether a cooldown is active. */
    void setCooldownActive(boolean active);

    /**
     * Returns true if the cooldown is active and no more than
     * {@code outOfCombatTicks} have passed since the last combat tick.
     */
    boolean isOnCooldown(long currentTick, int outOfCombatTicks);

    // -----------------------------------------------------------------------
    //  Extreme Buff
    // -----------------------------------------------------------------------

    /**
     * Returns the current extreme buff level.
     * 0 = no buff active.
     */
    int getExtremeBuffLevel();

    /** Sets the current extreme buff level. */
    void setExtremeBuffLevel(int level);

    // -----------------------------------------------------------------------
    //  Bulk Operations
    // -----------------------------------------------------------------------

    /** Resets the combat / cooldown state back to defaults; the buff level is kept. */
    void resetCooldown();

    /** Copies every field from {@code other} into this instance (used on Clone). */
    void copyFrom(IAntiOneShotData other);
}
