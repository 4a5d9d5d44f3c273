import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

class MainSaveTest {

    /** Another mod's normal-priority listeners, registered before this mod's: the events that reached them. */
    public static class OtherMod {
        static final List<Object> seen = new ArrayList<>();

        @SubscribeEvent
        public void onHit(LivingAttackEvent event) {
            seen.add(event);
        }

        @SubscribeEvent
        public void onAttack(AttackEntityEvent event) {
            seen.add(event);
        }
    }

    static final String SAVED = "§6[Anti-OneShot] §eA lethal hit was stopped! §fHP left: §c";

    static Game game;

    @BeforeAll
    static void start() {
        MinecraftForge.EVENT_BUS.register(new OtherMod());
        game = new Game(false);
        game.run("join Steve op"); // this client's player
    }

    @Test
    void lethalHitIsCancelledWithRemainHpImmunityAbsorptionGlowAndPackets() {
        String out = game.run("hit Steve 35", "look Steve", "render");
        // 15 above max HP: Absorption level 4 (16 HP) for 5 s
        Check.has(out, "[chat to Steve] " + SAVED + "2.0§f, immune for §b2§fs.",
                "Steve: the hit was cancelled (health 2.0/20.0)",
                "absorption 16.0, effects: Absorption level 4 (100 ticks) Glowing level 1 (60 ticks)",
                // trigger packet type 0 (the main sound) and a sync (the HUD's cooldown) reached the client
                "[sound] minecraft:item.totem.use", "⚔ 120s");
        assertTrue(Check.data(game, "Steve").isCooldownActive());
    }

    @Test
    void saveNeedsAHitOfAtLeastTheHpAndHpStrictlyAboveTheThreshold() {
        String out = game.run("join A", "join B", "join C",
                "hit A 10", "hit A 10",    // HP 10 = 20 x 0.5: the hit lands
                "hit B 9.5", "hit B 10.5", // HP 10.5, a hit of exactly that: saved
                "hit C 19.5");             // not lethal: no save
        Check.has(out, "A died", "[chat to B] " + SAVED, "C takes 19.5 generic damage (health 0.5/20.0)");
    }

    @Test
    void difficultyPicksThresholdRemainHpAndImmunityPeacefulAsHard() {
        // EASY: threshold 0.4 (HP 8.5 suffices), 1 HP, 3 s
        String out = game.run("difficulty easy", "join E", "hit E 11.5", "hit E 25");
        // HARD, and PEACEFUL likewise: threshold 0.6 (HP 12 is not enough), 3 HP, 2 s
        for (String d : new String[] {"hard", "peaceful"}) {
            out += game.run("difficulty " + d, "join " + d + "1", "join " + d + "2",
                    "hit " + d + "1 8", "hit " + d + "1 25", "hit " + d + "2 7.5", "hit " + d + "2 25");
        }
        game.run("difficulty normal");
        Check.has(out, "[chat to E] " + SAVED + "1.0§f, immune for §b3§fs.", "hard1 died", "peaceful1 died",
                "[chat to hard2] " + SAVED + "3.0§f, immune for §b2§fs.",
                "[chat to peaceful2] " + SAVED + "3.0§f, immune for §b2§fs.");
    }

    @Test
    void percentRemainHpAbsorptionMinimumAndNoGlowNorMessage() {
        String[] settings = {"main.remainHp.normal 50%", "main.tempHpMinimum 9", "main.tempHpDuration 1",
                "visual.glowDuration 0", "message.enabled false"};
        for (String s : settings) game.run("/aos config set " + s);
        String out = game.run("join O", "hit O 20", "look O");
        for (String s : settings) game.run("/aos config reset " + s.split(" ")[0]);
        // nothing above max HP: the 9 HP minimum gives Absorption level 3 (12 HP)
        Check.has(out, "O: the hit was cancelled (health 10.0/20.0)",
                "absorption 12.0, effects: Absorption level 3 (20 ticks)");
        Check.lacks(out, "Glowing", "[chat to O]");
    }

    @Test
    void saveAndImmunityCancelAllAttacksOnAndByThePlayerFirstUntilTheImmunityEnds() {
        OtherMod.seen.clear();
        game.run("join I", "hit I 25"); // 2 s = 40 ticks of immunity
        Check.has(game.run("tick 39", "hit I 100", "attack I"),
                "I: the hit was cancelled (health 2.0/20.0)", "I: the attack was cancelled");
        assertEquals(0, OtherMod.seen.size()); // cancelled at high priority, before other mods see them
        Check.has(game.run("tick 1", "hit I 1", "attack I"), "I takes 1.0 generic damage", "I hits the zombie");
    }

    @Test
    void damageFilterBlacklistAndWhitelist() {
        String out = game.run("join F1", "hit F1 25 outOfWorld"); // listed by default
        game.run("/aos config set damageFilter.filterMode whitelist", "/aos config set damageFilter.filterList fall");
        out += game.run("join F2", "join F3", "hit F2 25", "hit F3 25 fall");
        game.run("/aos config reset damageFilter.filterMode", "/aos config reset damageFilter.filterList");
        Check.has(out, "F1 died", "F2 died", "F3: the hit was cancelled");
    }
}
