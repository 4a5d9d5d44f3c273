/*
 * Checks extreme saves, which stop a lethal hit while the main save is on cooldown: each raises a
 * penalty level that lowers max HP until the difficulty's cap, and they need extreme mode on,
 * keepInventory off or hardcore, and HP above the difficulty's threshold. One game with full-HP
 * remain settings is shared, and each test joins its own players.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtremeSaveTest {

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        // full HP after every save, so the next lethal hit finds HP above the extreme threshold; Absorption
        // gone before the immunity ends
        game.run("join Steve op", "/aos config set main.remainHp.normal 100%", "/aos config set extreme.remainHp 100%",
                "/aos config set main.tempHpDuration 1");
    }

    @Test
    void extremeSavesOnCooldownRaiseThePenaltyUpToTheCap() {
        // The first hit uses the main save; 40 ticks later the save is still on cooldown.
        game.run("hit Steve 25", "tick 40");
        // Level 1 takes 20% of 20 HP, so max HP is 16 and the 100% remain setting refills health
        // to 16.
        Check.has(game.run("hit Steve 25", "look Steve", "render"),
                "[chat to Steve] §4[Anti-OneShot] §cExtreme save!", "penalty level §41§f.",
                "Steve: the hit was cancelled (health 16.0/16.0)", "Extreme Penalty level 1 (2400 ticks)",
                // trigger packet type 1 (the extreme sound) and a sync (the HUD's level) reached the client
                "[sound] minecraft:entity.wither.hurt", "⚠ Lv.1 [■]");
        // Level 2 takes another 4: 12 of 12.
        Check.has(game.run("hit Steve 25"), "penalty level §42", "(health 12.0/12.0)");
        Check.has(game.run("hit Steve 25"), "penalty level §43");
        // 3 x 20% of 20 off; a float error away: 0.2f gives 7.9999995
        assertEquals(8f, game.example.server().getPlayer("Steve").func_110138_aP(), 1e-5f);
        assertEquals(3, Check.data(game, "Steve").getExtremeBuffLevel());
        // Past the cap no extreme save is made, so the hit kills.
        Check.has(game.run("hit Steve 25"), "Steve died"); // NORMAL's cap is 3
    }

    @Test
    void extremeSaveNeedsTheModeKeepInventoryOffOrHardcoreAndHpAboveThreshold() {
        // All five used the main save and are on cooldown at 20 HP, since remain HP is 100%.
        game.run("join A", "join B", "join C", "join D", "join E",
                "hit A 25", "hit B 25", "hit C 25", "hit D 25", "hit E 25", "tick 40"); // on cooldown, 20 HP
        // D at 12 is not above 12 (0.6 × 20), so the hit lands, while E at 12.5 is saved; B fails
        // with keepInventory on, C is saved because hardcore is set with keepInventory still on,
        // and A fails with extreme mode off.
        String out = game.run("hit D 8", "hit D 25", // HP 12 = 20 x 0.6: lands
                "hit E 7.5", "hit E 25",              // HP 12.5: saved
                "gamerule keepInventory true", "hit B 25",
                "hardcore true", "hit C 25", "hardcore false", "gamerule keepInventory false",
                "/aos config set extreme.enabled false", "hit A 25", "/aos config reset extreme.enabled");
        Check.has(out, "D takes 25.0", "E: the hit was cancelled", "B takes 25.0", "C: the hit was cancelled",
                "A takes 25.0");
    }

    @Test
    void extremeUsesTheDifficultysThresholdAndCapPeacefulAsHard() {
        game.run("/aos config set main.remainHp.easy 100%", "/aos config set main.remainHp.hard 100%");
        // EASY: threshold 0.5 (HP 11 suffices), cap 2; PEACEFUL as HARD: threshold 0.7 (HP 14 is not enough), cap 4
        String[][] cases = {{"easy", "9", "2"}, {"peaceful", "6", "4"}};
        String out = "", thresholdHits = "";
        for (String[] c : cases) {
            String h = c[0] + "H", k = c[0] + "K";
            // H tests the threshold with one hit: EASY 20 − 9 = 11 is above 0.5 × 20 = 10, while
            // PEACEFUL 20 − 6 = 14 is not above 0.7 × 20 = 14.
            out += game.run("difficulty " + c[0], "join " + h, "join " + k, "hit " + h + " 25", "hit " + k + " 25",
                    "tick 60", "hit " + h + " " + c[1]);
            thresholdHits += game.run("hit " + h + " 25");
            // K gets cap + 1 hits: cap extreme saves, then one that lands.
            for (int i = 0; i <= Integer.parseInt(c[2]); i++) out += game.run("hit " + k + " 25");
        }
        game.run("difficulty normal", "/aos config reset main.remainHp.easy", "/aos config reset main.remainHp.hard");
        Check.has(thresholdHits, "easyH: the hit was cancelled", "peacefulH takes 25.0");
        for (String[] c : cases) {
            // The save that reaches the cap is followed by a cancelled hit, and a later hit lands.
            Check.has(out, "penalty level §4" + c[2] + "§f.\n" + c[0] + "K: the hit was cancelled", c[0] + "K takes");
        }
    }

    @Test
    void penaltyStepsDownWithAFreshDurationThenClears() {
        // 2 s is 40 ticks, and 0.25 × 20 takes 5 HP per level.
        game.run("/aos config set extreme.buffDuration 2", "/aos config set extreme.buffHpReductionPerLevel 0.25",
                "join P", "hit P 25", "tick 40", "hit P 25", "hit P 25"); // level 2: max HP 20 - 2 x 5
        String level2 = game.run("look P");
        // After 40 ticks level 2 becomes level 1 with a fresh 40 ticks; max HP rises to 15 but
        // health stays 10.
        String level1 = game.run("tick 40", "look P");
        // The capability's level follows the potion's level.
        int mirror = Check.data(game, "P").getExtremeBuffLevel();
        // After another 40 ticks the penalty is gone and max HP is back at 20.
        String none = game.run("tick 40", "look P");
        game.run("/aos config reset extreme.buffDuration", "/aos config reset extreme.buffHpReductionPerLevel");
        Check.has(level2, "health 10.0/10.0", "Extreme Penalty level 2 (40 ticks)");
        Check.has(level1, "health 10.0/15.0", "Extreme Penalty level 1 (40 ticks)");
        assertEquals(1, mirror);
        Check.has(none, "health 10.0/20.0");
        Check.lacks(none, "Extreme Penalty");
        assertEquals(0, Check.data(game, "P").getExtremeBuffLevel());
    }
}
