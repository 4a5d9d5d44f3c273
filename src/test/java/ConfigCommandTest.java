/*
 * Checks /aos config: list, get, set and reset of one key or of all, what set writes to the config
 * file, clamping when the file is read back, and refusals for unknown keys or missing arguments.
 * One game is shared, and each test puts back the values it changed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.briratec.antioneshot.config.AntiOneShotConfig;

class ConfigCommandTest {

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        game.run("join Steve op");
    }

    static String file() throws IOException {
        // Reads the whole config file so the tests can see exactly what set and reset wrote to
        // disk.
        return new String(Files.readAllBytes(game.configFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void listShowsEveryKeyAndSetWritesTheFileAndReloadsItClamped() throws IOException {
        String list = game.run("Steve: /aos config list");
        assertEquals(38, list.split("\n").length); // a title and 37 keys
        Check.has(list, "§7main.threshold.normal§r = §a0.5\n", "§7damageFilter.filterList§r = §aoutOfWorld\n");
        Check.has(game.run("Steve: /aos config set main.threshold.normal 7",
                "Steve: /aos config get main.threshold.normal"),
                "[chat to Steve] §a[AntiOneShot] Set §emain.threshold.normal§a = §e7",
                "[chat to Steve] §emain.threshold.normal §r= §a1.0"); // clamped to 0..1
        // The file keeps the raw 7; only the value read back is clamped.
        Check.has(file(), "S:normal=7");
        Check.has(game.run("Steve: /aos config reset main.threshold.normal",
                "Steve: /aos config get main.threshold.normal"),
                "§a[AntiOneShot] Reset §emain.threshold.normal§a to default.", "§emain.threshold.normal §r= §a0.5");
        Check.lacks(file(), "S:normal=7");
    }

    @Test
    void resetAllRestoresEveryDefault() {
        String defaults = game.run("/aos config list");
        // Each key, the text and list ones too, is set to 7, which differs from every default.
        for (String key : AntiOneShotConfig.ALL_KEYS) game.run("/aos config set " + key + " 7"); // no default is 7
        String[] before = defaults.split("\n"), changed = game.run("/aos config list").split("\n");
        // Starts at 1 to skip the title line; every key line must have changed.
        for (int i = 1; i < before.length; i++) assertNotEquals(before[i], changed[i]);
        Check.has(game.run("/aos config reset all"), "[console] §a[AntiOneShot] All config values reset to defaults.");
        assertEquals(defaults, game.run("/aos config list"));
    }

    @Test
    void unknownKeysAndMissingArgumentsAreRefused() {
        String out = game.run("Steve: /aos config get nope", "Steve: /aos config set nope 1",
                "Steve: /aos config reset nope", "Steve: /aos config", "Steve: /aos config get",
                "Steve: /aos config set main.tempHpMinimum", "Steve: /aos config reset", "Steve: /aos config nope");
        // The chat prefix is stripped before comparing; a set with a key but no value gives set's
        // usage, and an unknown action gives the shorter usage line.
        assertEquals(String.join("\n", "Unknown config key: nope", "Unknown config key: nope",
                "Unknown config key: nope", "Usage: /aos config <list|get|set|reset> [key] [value]",
                "Usage: /aos config get <key>", "Usage: /aos config set <key> <value>",
                "Usage: /aos config reset <key|all>", "Usage: /aos config <list|get|set|reset>", ""),
                out.replace("[chat to Steve] ", ""));
    }
}
