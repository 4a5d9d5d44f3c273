/*
 * Checks the out-of-combat cooldown: it runs for main.outOfCombatTime after a save, then ends with
 * a chat message and a sound, clears the penalty level and its max HP cut, and starts over when
 * the player is hurt or attacks. One game is shared.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CooldownTest {

    static final String READY = "§a[Anti-OneShot] Out of combat: protection is ready again.";

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        // 5 s is 100 ticks at 20 ticks a second.
        game.run("join Steve op", "/aos config set main.outOfCombatTime 5"); // 100 ticks
    }

    @Test
    void cooldownLastsThroughOutOfCombatTimeThenEndsAndClearsThePenalty() {
        game.run("/aos config set main.remainHp.normal 100%", "/aos config set extreme.remainHp 100%",
                "hit Steve 25", "tick 40");
        // synced every second: the HUD shows 3 s left, not the 5 s sent with the save
        Check.has(game.run("render"), "⚔ 3s");
        game.run("hit Steve 25", "tick 60"); // an extreme save (level 1) does not restart the cooldown
        Check.has(game.run("Steve: /aos status"), "Cooldown 0s remaining | Extreme buff level: §b1");
        // One more tick makes 101 ticks since the save, past the 100-tick combat time.
        String end = game.run("tick 1", "look Steve", "render");
        Check.has(end, "[chat to Steve] " + READY, "[sound] minecraft:entity.experience_orb.pickup",
                "health 16.0/20.0");
        Check.lacks(end, "Extreme Penalty", "[frame] text");
        assertEquals(0, Check.data(game, "Steve").getExtremeBuffLevel());
        assertFalse(Check.data(game, "Steve").isCooldownActive());
    }

    @Test
    void beingHurtOrAttackingRefreshesTheCombatTime() {
        game.run("join A", "join B", "hit A 25", "hit B 25", "tick 60", "hit A 1", "attack B");
        // A was hurt and B attacked at tick 60, so at 101 ticks after the saves only 41 have
        // passed since they fought.
        Check.lacks(game.run("tick 41"), "[chat to A]", "[chat to B]"); // 101 ticks after the saves
        // Now 101 ticks have passed since the fighting, so both cooldowns end.
        Check.has(game.run("tick 60"), "[chat to A] " + READY, "[chat to B] " + READY);
    }
}
