/*
 * Unit-tests the per-player data on its own: the cooldown window check, the cooldown reset and the
 * NBT round trip through its Storage.
 */
package com.briratec.antioneshot.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.NBTBase;

class AntiOneShotDataTest {

    private static AntiOneShotData inCombat(long tick, int buffLevel) {
        AntiOneShotData data = new AntiOneShotData();
        data.setLastCombatTick(tick);
        data.setCooldownActive(true);
        data.setExtremeBuffLevel(buffLevel);
        return data;
    }

    @Test
    void cooldownLastsThroughItsLastTickWhileActive() {
        AntiOneShotData data = inCombat(1000, 0);
        // Last combat at 1000 with a 100-tick cooldown: 1100 is still inside, so the end is
        // inclusive, and 1101 is out.
        assertTrue(data.isOnCooldown(1100, 100));
        assertFalse(data.isOnCooldown(1101, 100));
        data.setCooldownActive(false);
        // With the flag off, the window no longer counts, even at the combat tick itself.
        assertFalse(data.isOnCooldown(1000, 100));
    }

    @Test
    void resetCooldownKeepsTheBuffLevel() {
        AntiOneShotData data = inCombat(1000, 2);
        data.resetCooldown();
        assertFalse(data.isCooldownActive() || data.isOnCooldown(1000, 100));
        assertEquals(2, data.getExtremeBuffLevel());
    }

    @Test
    void storageRoundTripsAllThreeFieldsAndIgnoresNonCompounds() {
        AntiOneShotData.Storage storage = new AntiOneShotData.Storage();
        // The tick is above the int range, so the round trip passes only if it is kept as a long.
        NBTBase nbt = storage.writeNBT(null, inCombat(123456789012L, 3), null);
        AntiOneShotData loaded = new AntiOneShotData();
        storage.readNBT(null, loaded, null, nbt);
        // A null tag must leave the values just read untouched.
        storage.readNBT(null, loaded, null, null);
        assertEquals(123456789012L, loaded.getLastCombatTick());
        assertTrue(loaded.isCooldownActive());
        assertEquals(3, loaded.getExtremeBuffLevel());
    }
}
