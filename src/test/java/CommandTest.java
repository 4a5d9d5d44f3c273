/*
 * Drives the /antioneshot command and its /aos alias from the console and from players: usage
 * replies, status, reset, clearbuff, testdamage, refusal of non-ops and tab completion. One game
 * is shared by all tests, so each test joins its own players, and remain HP is set to 100% so
 * saved players return at full health.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandTest {

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        // Alex joins without "op" and so gets permission level 0.
        game.run("join Steve op", "join Alex", // Alex is no op
                "/aos config set main.remainHp.normal 100%", "/aos config set extreme.remainHp 100%");
    }

    @Test
    void commandAndAliasAnswerTheUsageWithoutOrWithAnUnknownSubcommand() {
        String usage = "[console] Usage: /antioneshot <config|status|reset|clearbuff|testdamage> [args...]\n";
        // A bare command, the alias and an unknown subcommand each give the same usage line.
        assertEquals(usage + usage + usage, game.run("/antioneshot", "/aos", "/aos nope"));
    }

    @Test
    void statusShowsCooldownAndPenaltyLevel() {
        // S's second hit, 40 ticks (2 s) after the first save, is an extreme save, so status shows
        // 118 s left and buff level 1.
        game.run("join S", "hit S 25", "tick 40", "hit S 25"); // cooldown, then an extreme save
        // A non-op may ask for his own status without a name, but the console must name a player.
        Check.has(game.run("/aos status S", "Alex: /aos status", "/aos status"),
                "[console] §e[AntiOneShot] §7S: §cCooldown 118s remaining | Extreme buff level: §b1",
                "[chat to Alex] §e[AntiOneShot] §7Alex: §aReady | Extreme buff level: §b0",
                "[console] Console must specify a player name.");
    }

    @Test
    void resetClearsTheCooldownOfOnePlayerOrOfEveryone() {
        // Both are saved once, so both start on cooldown; resetting R1 must leave R2's cooldown
        // running.
        game.run("join R1", "join R2", "hit R1 25", "hit R2 25");
        Check.has(game.run("/aos reset R1"), "[console] §a[AntiOneShot] Reset cooldown for §eR1");
        assertFalse(Check.data(game, "R1").isCooldownActive());
        assertTrue(Check.data(game, "R2").isCooldownActive());
        // "all" from an op clears every online player, while reset with no argument only answers
        // with usage.
        Check.has(game.run("Steve: /aos reset all", "/aos reset"),
                "[chat to Steve] §a[AntiOneShot] Reset cooldown for all online players.",
                "Usage: /aos reset <player|all>");
        assertFalse(Check.data(game, "R2").isCooldownActive());
    }

    @Test
    void clearbuffRemovesThePenaltyAndItsLevel() {
        game.run("join K", "hit K 25", "tick 40", "hit K 25"); // penalty level 1
        // look runs after clearbuff: the level-1 cut of 20% of 20 HP is gone, so max HP is back at
        // 20 while health stays at the 16 it had.
        String out = game.run("/aos clearbuff K", "look K", "/aos clearbuff");
        Check.has(out, "§a[AntiOneShot] Cleared extreme buff for §eK", "K: health 16.0/20.0",
                "Usage: /aos clearbuff <player>");
        Check.lacks(out, "Extreme Penalty");
        assertEquals(0, Check.data(game, "K").getExtremeBuffLevel());
    }

    @Test
    void testdamageHitsTheSenderWithMaxHpPlusOneOfTheType() {
        // T's 21 damage is max HP 20 plus one and is stopped; U's outOfWorld damage is on the
        // default filter list, so U drops to 0; the console is refused and a missing type gives
        // usage.
        String out = game.run("join T op", "join U op", "T: /aos testdamage generic", "U: /aos testdamage outOfWorld",
                "look U", "/aos testdamage generic", "T: /aos testdamage");
        Check.has(out, "[chat to T] §6[Anti-OneShot] §eA lethal hit was stopped!",
                "[chat to T] §e[AntiOneShot] Applied §c21.0 §e(generic) damage to you.", "U: health 0.0/20.0",
                "[console] This command can only be used by a player.",
                "[chat to T] Usage: /aos testdamage <damageType>");
    }

    @Test
    void nonOpPlayersAreRefusedTheOpSubcommands() {
        String denied = "[chat to Alex] You do not have permission to use this command.\n";
        // All five are refused, including status for another player, although the status test lets
        // Alex see his own.
        assertEquals(denied + denied + denied + denied + denied, game.run("Alex: /aos config list",
                "Alex: /aos reset Alex", "Alex: /aos clearbuff Alex", "Alex: /aos testdamage generic",
                "Alex: /aos status Steve"));
    }

    @Test
    void tabCompletesSubcommandsActionsKeysAndOnlineNames() {
        // Players from earlier tests are online too; the "Tab" prefix filters them out of the name
        // completions.
        game.run("join TabA", "join TabB");
        // The expected answers follow the tab lines one by one; the trailing empty string stands
        // for the final newline, and testdamage offers no completions.
        assertEquals(String.join("\n", "[config, status, reset, clearbuff, testdamage]", "[config, clearbuff]",
                "[list, get, set, reset]", "[main.immunity.easy, main.immunity.normal, main.immunity.hard]",
                "[extreme.buffDuration, extreme.buffHpReductionPerLevel]", "[hud.offsetX, hud.offsetY]",
                "[TabA, TabB]", "[TabA, TabB]", "[TabA, TabB]", "[]", ""),
                game.run("tab Steve /aos ", "tab Steve /aos c", "tab console /aos config ",
                        "tab Steve /aos config get main.imm", "tab Steve /aos config set extreme.b",
                        "tab Steve /aos config reset hud.o", "tab Steve /aos reset Tab", "tab Alex /aos clearbuff Tab",
                        "tab Steve /aos status Tab", "tab Steve /aos testdamage "));
    }
}
