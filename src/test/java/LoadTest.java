/*
 * Checks what loading the mod sets up: a config file holding every default, the penalty potion in
 * the potion registry, a network channel under the mod's name, and a first save drawn on this
 * client. It then edits the file and reloads it, checking clamping, restored missing keys and that
 * only well-formed extra buff lines are applied.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.potion.PotionExtremePenalty;

import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.network.NetworkRegistry;

class LoadTest {

    /** The file's lines without comments, indentation, quotes and "S:", "|" after each. */
    static final String DEFAULTS = "damageFilter {|filterList <|outOfWorld|>|filterMode=blacklist|}|"
            + "extra {|buffs <|>|}|"
            + "extreme {|buffDuration=120|buffHpReductionPerLevel=0.2|remainHp=1|}|"
            + "extreme.maxBuffLevel {|easy=2|hard=4|normal=3|}|extreme.threshold {|easy=0.5|hard=0.7|normal=0.6|}|"
            + "extremeMode {|enabled=true|}|hud {|anchor=bottom_right|enabled=true|offsetX=5|offsetY=5|}|"
            + "main {|outOfCombatTime=120|tempHpDuration=5|tempHpMinimum=2|}|main.immunity {|easy=3|hard=2|normal=2|}|"
            + "main.remainHp {|easy=1|hard=3|normal=2|}|main.threshold {|easy=0.4|hard=0.6|normal=0.5|}|"
            + "message {|enabled=true|}|sound {|cooldownEnd=minecraft:entity.experience_orb.pickup|enabled=true"
            + "|extremeTrigger=minecraft:entity.wither.hurt|mainTrigger=minecraft:item.totem.use|}|"
            + "visual {|cameraShake=true|glowDuration=3|immunityTransparency=true|redFlash=true|}|";

    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(false);
        // The first join makes Steve this client's player, so render draws his HUD.
        game.run("join Steve"); // this client's player
    }

    @Test
    void preInitWritesEveryDefaultAndRegistersTheModsParts() throws IOException {
        StringBuilder values = new StringBuilder();
        for (String line : Files.readAllLines(game.configFile().toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank and "#" lines are skipped, and "S:" and quotes are removed before the line is
            // joined.
            if (!line.isEmpty() && !line.startsWith("#")) values.append(line.replaceAll("S:|\"", "")).append('|');
        }
        assertEquals(DEFAULTS, values.toString());
        assertSame(PotionExtremePenalty.INSTANCE,
                Potion.field_188414_b.func_82594_a(new ResourceLocation("antioneshot:extreme_penalty")));
        // The channel name is already taken, so creating it again throws.
        assertThrows(IllegalStateException.class, () -> NetworkRegistry.INSTANCE.newSimpleChannel("antioneshot"));
        // the server handlers and the capability save the player; the client's HUD and red flash draw it
        String out = game.run("hit Steve 25", "render");
        // No tick has run since the save, so the HUD shows the full 120 s default.
        Check.has(out, "[chat to Steve] §6[Anti-OneShot] §eA lethal hit was stopped!", "[frame] text \"⚔ 120s\"",
                "#44FF0000");
    }

    @Test
    void editedFileIsReadClampedWithMissingKeysAddedAndOnlyWellFormedBuffsApplied() throws IOException {
        Path file = game.configFile().toPath();
        byte[] original = Files.readAllBytes(file);
        // Only main.threshold.hard is 0.6, so just that key becomes 7; glowDuration is deleted;
        // and six buff lines are inserted, only two of them well formed.
        Files.write(file, new String(original, StandardCharsets.UTF_8).replace("S:hard=0.6", "S:hard=7")
                .replace("S:glowDuration=3", "").replace("S:buffs <", "S:buffs <\nminecraft:speed 1 60\n"
                        + "minecraft:nosuch 0 5\nminecraft:strength 0 10\n\nminecraft:regeneration 1\n"
                        + "minecraft:resistance x 5\nminecraft:fire_resistance 0 5 9")
                .getBytes(StandardCharsets.UTF_8));
        try {
            // Reloads from the edited file.
            AntiOneShotConfig.load();
            assertEquals(1.0f, AntiOneShotConfig.mainThresholdHard); // clamped to 0..1
            // The deleted key is written back with its default.
            Check.has(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), "S:glowDuration=3");
            // the unknown id is skipped, the malformed entries were dropped
            String out = game.run("join Buffy", "hit Buffy 25", "look Buffy");
            // "speed 1 60" gives level 2 (amplifier 1 plus one) for 60 × 20 = 1200 ticks, and
            // glowDuration's restored 3 s gives 60 ticks; the unknown id and the lines with too
            // few, too many or non-numeric fields add nothing.
            Check.has(out, "Glowing level 1 (60 ticks) Speed level 2 (1200 ticks) Strength level 1 (200 ticks)");
            Check.lacks(out, "Regeneration", "Resistance");
        } finally {
            // Puts back the original bytes and reloads, so the statically held config is at
            // defaults again for any test that follows.
            Files.write(file, original);
            AntiOneShotConfig.load();
        }
    }
}
