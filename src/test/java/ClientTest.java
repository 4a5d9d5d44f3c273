/*
 * Checks what this client draws and plays when the mod saves its player: HUD rows at their anchor,
 * each save's sound, camera shake, model and hand fading, and the red flash, plus the config
 * switches that turn each off. One game is shared by every test and reset before each, and results
 * are matched against printed frame and sound lines.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.briratec.antioneshot.network.ClientPlayerState;

/** Client state and HUD, and client effects, with Steve as this client's player. */
class ClientTest {

    /**
     * Shared across tests, so fresh() has to undo whatever the previous test left behind.
     */
    private static final Game GAME = new Game(false);
    /**
     * Model and hand drawn at alpha 0.35 with blending while immunity lasts.
     */
    private static final String FADED = "colour 1.00,1.00,1.00,0.35 blend on (SRC_ALPHA, ONE_MINUS_SRC_ALPHA)";
    private static final String PLAIN = "colour 1.00,1.00,1.00,1.00 blend off";
    /**
     * A camera at zero yaw and pitch; its absence from a frame means the shake is moving the
     * camera.
     */
    private static final String STILL = "[frame] camera yaw=0.00 pitch=0.00";
    private static final String FLASH = "[frame] rect (0,0)-(427,240) #44FF0000";

    static {
        // Steve is the first to join, so he becomes this client's player, and op so he may run
        // /aos.
        GAME.run("join Steve op");
    }

    /** Default config but saves at any HP; no cooldown, penalty or immunity; no shake left. */
    @BeforeEach
    void fresh() {
        // Thresholds of 0 make every lethal hit a save regardless of HP; tick 60 lets earlier
        // effects run out before the frames are drawn.
        GAME.run("Steve: /aos config reset all", "Steve: /aos config set main.threshold.normal 0",
                "Steve: /aos config set extreme.threshold.normal 0", "Steve: /aos reset Steve",
                "Steve: /aos clearbuff Steve", "tick 60");
        frames(6);
    }

    private static String run(String lines) {
        return GAME.run(lines.split("\n"));
    }

    /** Draws a frame on each of the next n ticks: a camera shake lasts six. */
    private static void frames(int n) {
        // Ticking before each render lets the client advance between frames.
        for (int i = 0; i < n; i++) GAME.run("tick", "render");
    }

    private static void set(String key, String value) {
        GAME.run("Steve: /aos config set " + key + " " + value);
    }

    private static String sound(String name) {
        return "[sound] minecraft:" + name + " (players) at 0, 64, 0 volume 1.0 pitch 1.0";
    }

    private static void assertHas(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), () -> "missing " + line + " in\n" + out);
    }

    @Test
    void hudShowsCooldownAndPenaltyAtItsAnchor() {
        set("hud.offsetX", "7");
        set("hud.offsetY", "3");
        GAME.run("hit Steve 25");
        // handle("hit") ticks neither side, so the client has not yet taken in the new state.
        assertFalse(ClientPlayerState.isOnCooldown(), "the sync waits for the client thread");
        // The second hit, 40 ticks after the first, lands on cooldown as an extreme save, so both
        // HUD rows show; 120 s less 40 ticks (2 s) gives 118s.
        String frame = run("tick 40\nhit Steve 25\nrender");
        assertHas(frame, "[frame] rect (358,213)-(422,238) #88000000", "[frame] text \"⚔ 118s\" at 360,215 #FFFFAA00",
                "[frame] text \"⚠ Lv.1 [■]\" at 360,226 #FFFF4444");
    }

    @Test
    void hudPenaltyRowAloneAtTopLeftAndNothingWhenClear() {
        set("hud.anchor", "top_left");
        set("hud.offsetX", "10");
        set("hud.offsetY", "20");
        // reset ends the cooldown but keeps the penalty, so only the penalty row is left; tick 20
        // lets the next once-a-second sync reach the client.
        String frame = run("hit Steve 25\ntick 40\nhit Steve 25\nSteve: /aos reset Steve\ntick 20\nrender");
        // With top_left and offsets 10,20 the text starts at 10,20 and its backing rectangle
        // starts two pixels further out, at 8,18.
        assertHas(frame, "[frame] rect (8,18)-(72,32) #88000000", "[frame] text \"⚠ Lv.1 [■]\" at 10,20 #FFFF4444");
        assertFalse(frame.contains("⚔"));
        frame = run("Steve: /aos clearbuff Steve\ntick 20\nrender");
        // After clearbuff nothing is left to show, so the HUD draws neither rectangle nor text.
        assertFalse(frame.contains("rect") || frame.contains("text"), frame);
    }

    @Test
    void mainSavePlaysSoundShakesFadesAndFlashesUntilImmunityEnds() {
        GAME.run("hit Steve 25");
        String frame = GAME.run("render");
        assertHas(frame, sound("item.totem.use"), "[frame] player model: " + FADED, "[frame] hand: " + FADED,
                "[frame] hotbar: " + PLAIN, FLASH);
        // The first frame after the save is already shaken; with the five frames below that makes
        // six.
        assertFalse(frame.contains(STILL), frame);
        frames(5);
        // After 60 more ticks immunity is over: the camera is still, the model and hand are
        // opaque, and neither flash nor sound remains.
        frame = run("tick 60\nrender");
        assertHas(frame, STILL, "[frame] player model: " + PLAIN, "[frame] hand: " + PLAIN);
        assertFalse(frame.contains(FLASH) || frame.contains("[sound]"), frame);
    }

    @Test
    void extremeAndCooldownEndPlayTheirOwnSounds() {
        set("main.outOfCombatTime", "5");
        GAME.run("hit Steve 25");
        frames(6);
        run("tick 40\nhit Steve 25");
        String frame = GAME.run("render");
        assertHas(frame, sound("entity.wither.hurt"));
        // An extreme save plays its own sound instead of the totem, and its camera shake is
        // running.
        assertFalse(frame.contains("totem") || frame.contains(STILL), frame);
        frames(5);
        frame = run("tick 70\nrender");
        assertHas(frame, sound("entity.experience_orb.pickup"), STILL);
        assertFalse(frame.contains("wither") || frame.contains("totem"), frame);
    }

    @Test
    void soundDisabledSilencesAllThree() {
        set("sound.enabled", "false");
        set("main.outOfCombatTime", "3");
        // 3 s is 60 ticks, so the 80 ticks here reach the out-of-combat message, yet no sound line
        // is printed.
        String all = run("hit Steve 25\ntick 40\nhit Steve 25\ntick 40");
        assertHas(all, "Out of combat");
        assertFalse(all.contains("[sound]"), all);
    }

    @Test
    void unknownSoundNameIsSkipped() {
        set("sound.mainTrigger", "minecraft:no.such.sound");
        GAME.run("hit Steve 25");
        String frame = GAME.run("render");
        assertFalse(frame.contains("[sound]"), frame);
        // Only the sound is skipped; the hotbar and the flash are drawn as usual.
        assertHas(frame, "[frame] hotbar: " + PLAIN, FLASH);
    }

    @Test
    void switchesOffLeaveOnlyTheSound() {
        for (String key : new String[] {"hud.enabled", "visual.redFlash", "visual.immunityTransparency",
                "visual.cameraShake"}) {
            set(key, "false");
        }
        GAME.run("hit Steve 25");
        String[] expected = {sound("item.totem.use"), STILL, "[frame] player model: " + PLAIN,
                "[frame] hand: " + PLAIN, "[frame] hotbar: " + PLAIN};
        // Exact equality proves no other line was drawn; "\r" is stripped because println ends
        // lines with the platform separator.
        assertEquals(String.join("\n", expected), GAME.run("render").trim().replace("\r", ""));
    }
}
