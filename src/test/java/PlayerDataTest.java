/*
 * Drives players through two saved lethal hits in the scripted Game, then checks the per-player
 * data: only players carry it, it survives a relog through the saved ForgeCaps tag, death resets
 * its cooldown and level, and an End portal trip keeps all of it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.briratec.antioneshot.capability.AntiOneShotCapProvider;
import com.briratec.antioneshot.capability.IAntiOneShotData;

import net.minecraft.entity.EntityLivingBase;

class PlayerDataTest {

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        // Both remain-HP settings give the full max, so a saved player is back to 20 HP and the
        // next 25-point hit is again lethal while health is above the threshold.
        game.run("/aos config set main.remainHp.normal 100%", "/aos config set extreme.remainHp 100%");
    }

    /** The players join and end up on cooldown with penalty level 1; returns the tick of their last combat. */
    static long onCooldownWithPenalty(String... names) {
        for (String n : names) game.run("join " + n);
        long tick = game.example.server().getPlayer(names[0]).field_70170_p.func_82737_E();
        for (String n : names) game.run("hit " + n + " 25");
        // 40 ticks is the 2 s immunity at normal difficulty; the second hits must land after it,
        // or they are simply cancelled.
        game.run("tick 40");
        for (String n : names) game.run("hit " + n + " 25");
        return tick;
    }

    @Test
    void onlyPlayersGetTheDataWhichIsSavedOnLeaveAndReadOnJoin() {
        long tick = onCooldownWithPenalty("Steve");
        // A plain living entity in the same world gets no capability.
        assertNull(new EntityLivingBase(game.example.server().getPlayer("Steve").field_70170_p)
                .getCapability(AntiOneShotCapProvider.CAPABILITY, null));
        Check.has(game.run("relog Steve"), "saved {ForgeCaps:{antioneshot:player_data:{lastCombatTick:" + tick
                + "L,cooldownActive:1b,extremeBuffLevel:1}}");
        IAntiOneShotData data = Check.data(game, "Steve");
        assertEquals(tick, data.getLastCombatTick());
        assertTrue(data.isCooldownActive());
        assertEquals(1, data.getExtremeBuffLevel());
    }

    @Test
    void deathClearsCooldownAndLevelButComingBackFromTheEndKeepsAll() {
        long tick = onCooldownWithPenalty("D", "E");
        game.run("hit D 25 outOfWorld", "respawn D", "portal E");
        IAntiOneShotData d = Check.data(game, "D");
        assertFalse(d.isCooldownActive());
        assertEquals(0, d.getExtremeBuffLevel());
        IAntiOneShotData e = Check.data(game, "E");
        assertEquals(tick, e.getLastCombatTick());
        assertTrue(e.isCooldownActive());
        assertEquals(1, e.getExtremeBuffLevel());
    }
}
