/*
 * Assertion helpers for the tests: has and lacks check each fragment against printed output and
 * report the whole output on failure, while data returns an online player's capability by name,
 * failing with a NullPointerException if that player is offline.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.briratec.antioneshot.capability.AntiOneShotCapProvider;
import com.briratec.antioneshot.capability.IAntiOneShotData;

/** Asserts on what the example printed, and reads a player's anti-oneshot data. */
final class Check {

    private Check() {}

    static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), () -> "missing \"" + p + "\" in:\n" + out);
    }

    static void lacks(String out, String... parts) {
        for (String p : parts) assertFalse(out.contains(p), () -> "unexpected \"" + p + "\" in:\n" + out);
    }

    static IAntiOneShotData data(Game game, String name) {
        return game.example.server().getPlayer(name).getCapability(AntiOneShotCapProvider.CAPABILITY, null);
    }
}
