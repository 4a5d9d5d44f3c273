package com.briratec.antioneshot.client;

import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.network.ClientPlayerState;
import com.briratec.antioneshot.network.PacketTriggerEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Handles client-side visual / audio effects driven by server trigger packets.
 *
 * Effects:
 *  1. Trigger sound  -- plays main trigger or extreme trigger sound.
 *  2. Cooldown-end sound -- plays when the cooldown expires.
 *  3. Camera shake -- subtle view sway for SHAKE_TICKS.
 *  4. Immunity transparency -- player model + hand alpha fade during immunity.
 *  5. Red flash -- translucent red screen overlay during immunity.
 *
 * State is updated by {@link #onTriggerPacket(byte)}.
 *
 * An instance is registered with MinecraftForge during client preInit.
 */
@SideOnly(Side.CLIENT)
public class VisualEffectHandler {

    // -----------------------------------------------------------------------
    //  Shake state
    // -----------------------------------------------------------------------

    /** Length of the camera shake. */
    private static final int SHAKE_TICKS = 6;

    /**
     * Static, so shared by every handler instance and by the static onTriggerPacket entry point.
     */
    private static int shakeTicksLeft     = 0;

    /** World tick of the last countdown step, so the shake counts game ticks, not frames. */
    private static long lastShakeTick     = -1L;

    // -----------------------------------------------------------------------
    //  Trigger entry point
    // -----------------------------------------------------------------------

    /**
     * Accepts a trigger-type byte from the server packet and fires all enabled
     * visual / audio effects.
     *
     * Transparency is managed by ClientPlayerState / the render hooks below --
     * no state is stored here for it.
     *
     * @param type    0 = main trigger,  1 = extreme trigger,  2 = cooldown expired.
     */
    public static void onTriggerPacket(byte type) {

        // Cooldown-end packet is sound only.
        if (type == PacketTriggerEffect.TYPE_COOLDOWN_END) {
            // Type 2 returns here, so a cooldown-end packet never starts a shake.
            if (AntiOneShotConfig.soundEnabled) {
                playSound(AntiOneShotConfig.soundCooldownEnd);
            }
            return;
        }

        // Activate camera shake on a genuine trigger.
        if (AntiOneShotConfig.visualCameraShake) shakeTicksLeft     = SHAKE_TICKS;

        // Sound is independent of the shake: disabling sound still leaves the shake.
        if (AntiOneShotConfig.soundEnabled) {
            playTriggerSound(type);
        }
    }

    // -----------------------------------------------------------------------
    //  Render-thread hooks
    // -----------------------------------------------------------------------

    /**
     * HUD overlay hook for the red flash: a translucent red layer over the whole screen while the
     * immunity lasts.
     */
    @SubscribeEvent
    public void onRenderOverlayPost(RenderGameOverlayEvent.Post event) {
        // The HOTBAR check limits this to one call per frame.
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        if (!AntiOneShotConfig.visualRedFlash) return;
        if (!ClientPlayerState.isInImmunity()) return;
        ScaledResolution sr = new ScaledResolution(Minecraft.func_71410_x());
        HudRenderer.drawRect(0, 0, sr.func_78326_a(), sr.func_78328_b(), 0x44FF0000);
    }

    // -----------------------------------------------------------------------
    //  3D player model hooks -- RenderPlayerEvent.Pre / .Post
    //
    //  Blending + alpha are applied immediately before the local player's
    //  mesh is drawn and reversed after, so only the player model is affected.
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!AntiOneShotConfig.visualImmunityTransparency) return;
        if (!ClientPlayerState.isInImmunity()) return;
        // Only the local player fades; other players are drawn normally.
        if (event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) return;

        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );
        // Same white tint with 0.35 alpha as the first-person hand, so body and hand fade alike.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 0.35f);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (!AntiOneShotConfig.visualImmunityTransparency) return;
        if (!ClientPlayerState.isInImmunity()) return;
        // Same three checks as Pre, so Post only undoes the blend and alpha that Pre set up.
        if (event.getEntityPlayer() != Minecraft.func_71410_x().field_71439_g) return;

        // Alpha goes back to 1 before blending is turned off, so the next model drawn is opaque.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179084_k();
    }

    /**
     * First-person hand + held item rendering.
     * RenderHand is called separately from the main RenderPlayerEvent chain,
     * so RenderPlayerEvent.Pre/Post does not cover the first-person hand.
     * We hook here with raw GL commands instead.
     */
    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        if (!AntiOneShotConfig.visualImmunityTransparency) return;
        if (!ClientPlayerState.isInImmunity()) return;
        // The cached color is set first, then raw GL; the raw state is cleaned up in
        // onRenderOverlayPre, not right after the hand.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        // Raw GL calls bypass the GlStateManager cache, which is why the HUD hook below resets
        // both.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(
            GL11.GL_SRC_ALPHA,
            GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.35f);
    }

    /**
     * HUD PRE — restore GL state after RenderHand has finished.
     * GuiIngame fires RenderGameOverlayEvent.Pre(HOTBAR) before drawing the
     * hotbar, giving a cleanup point between the 3D hand pass and the 2D HUD pass.
     *
     * The GlStateManager color/blend calls are redundant but mandatory —
     * MC's GlStateManager cache may be out of sync with the raw LWJGL GL state.
     */
    @SubscribeEvent
    public void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
        // Same config and immunity checks as onRenderHand, so cleanup runs only on frames where
        // the hand was faded.
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        if (!AntiOneShotConfig.visualImmunityTransparency) return;
        if (!ClientPlayerState.isInImmunity()) return;
        // Raw GL first to clear the real state, then GlStateManager so its cache agrees.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(GL11.GL_BLEND);
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.func_179084_k();
    }

    /**
     * Camera shake -- nudges the yaw/pitch while shakeTicksLeft > 0.
     * Magnitude fades linearly with the shake timer.
     */
    @SubscribeEvent
    public void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        // No shake queued; the camera is left untouched.
        if (shakeTicksLeft <= 0) return;

        // Linear fade: magnitude starts full strength, down to 0.
        float magnitude = (shakeTicksLeft / (float) SHAKE_TICKS) * 3.0f; // max ±3 deg

        // Deterministic sway via sin/cos on world ticks.
        long worldTick = (Minecraft.func_71410_x().field_71441_e != null)
                         ? Minecraft.func_71410_x().field_71441_e.func_82737_E() : 0L;
        // Swing amplitude follows the counter: 6 left allows ±3°, 3 left ±1.5°, 1 left ±0.5°;
        // worldTick changes once per game tick, so frames within one tick sway the same way.
        float yawOffset   = (float) Math.sin(worldTick * 1.7)  * magnitude;
        // The different frequencies keep pitch out of step with yaw; pitch is capped at half the
        // yaw amplitude, ±1.5° at most.
        float pitchOffset = (float) Math.cos(worldTick * 2.3)  * magnitude * 0.5f;

        event.setYaw(event.getYaw() + yawOffset);
        event.setPitch(event.getPitch() + pitchOffset);

        // Counts down on the first frame of each game tick, so the sway lasts SHAKE_TICKS ticks.
        if (worldTick != lastShakeTick) {
            lastShakeTick = worldTick;
            shakeTicksLeft--;
        }
    }

    // -----------------------------------------------------------------------
    //  Sound helpers
    // -----------------------------------------------------------------------

    private static void playTriggerSound(byte type) {
        // Only type 1 selects the extreme sound; 0 and any other value use the main one.
        String rl = (type == PacketTriggerEffect.TYPE_EXTREME) ? AntiOneShotConfig.soundExtremeTrigger
                                  : AntiOneShotConfig.soundMainTrigger;
        playSound(rl);
    }

    /**
     * Plays a sound at the local player's position using world.playSound.
     * Unknown sound names are ignored.
     */
    public static void playSound(String resourceLocation) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no local player, for example on the menu screen, there is nowhere to play the
        // sound, so it is dropped.
        if (mc.field_71439_g == null) return;
        // Looks the name up in the sound registry; a name without a namespace resolves under
        // "minecraft".
        SoundEvent se = SoundEvent.field_187505_a.func_82594_a(
            new ResourceLocation(resourceLocation));
        // Unknown names come back null and are skipped silently.
        if (se == null) return;
        // Plays at the player's block position in the PLAYERS category, at full volume and normal
        // pitch.
        mc.field_71441_e.func_184133_a(
            mc.field_71439_g,
            mc.field_71439_g.func_180425_c(),
            se,
            SoundCategory.PLAYERS,
            1.0f, 1.0f);
    }
}
