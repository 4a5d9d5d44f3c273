package com.briratec.antioneshot.client;

import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.network.ClientPlayerState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Renders a minimal cooldown / buff status HUD overlay on the client.
 *
 * Display rules:
 *  - When a cooldown is active: shows remaining seconds in orange.
 *  - When the player has an active extreme buff level: shows it in red.
 *  - Nothing is rendered if neither condition is true.
 *
 * Position is configured via AntiOneShotConfig.hudAnchor / hudOffsetX / hudOffsetY.
 * Toggle via AntiOneShotConfig.hudEnabled.
 *
 * Uses RenderGameOverlayEvent.Post of the hotbar so it draws after the hotbar.
 */
@SideOnly(Side.CLIENT)
public class HudRenderer {

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Only render once per frame, after the hotbar layer
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;

        // Read every frame; nothing is cached here.
        if (!AntiOneShotConfig.hudEnabled) return;

        // Both values come from ClientPlayerState, not from the player's own capability.
        boolean onCooldown  = ClientPlayerState.isOnCooldown();
        int     buffLevel   = ClientPlayerState.getExtremeBuffLevel();

        // Only render when there is something worth telling the player about
        if (!onCooldown && buffLevel <= 0) return;

        Minecraft        mc = Minecraft.func_71410_x();
        ScaledResolution sr = new ScaledResolution(mc);
        FontRenderer     fr = mc.field_71466_p;

        // ---- Build display text lines ----
        String line1 = null;
        String line2 = null;

        if (onCooldown) {
            // Integer division rounds down: 39 ticks left shows "1s", and the last 19 ticks show
            // "0s".
            long remainSec = ClientPlayerState.getCooldownTicksRemaining() / 20L;
            line1 = "\u2694 " + remainSec + "s"; // crossed swords icon
        }

        // One block per level with no cap, so level 3 gives "Lv.3 [" plus three blocks, and the
        // box widens with the level.
        if (buffLevel > 0) {
            // One solid block per buff level
            StringBuilder sb = new StringBuilder("\u26a0 Lv.").append(buffLevel).append(" [");
            for (int i = 0; i < buffLevel; i++) sb.append('\u25a0');
            sb.append(']');
            line2 = sb.toString();
        }

        // ---- Compute layout ----
        final int lineH  = fr.field_78288_b + 2;
        // The background extends this far beyond the text on each side, one pixel less at the
        // bottom.
        final int bgPad  = 2;
        // Only lines that exist add height: with a line height of 11, both lines give 22 and one
        // line gives 11.
        final int totalH = (line1 != null ? 1 : 0) * lineH + (line2 != null ? 1 : 0) * lineH;

        int maxW = 0;
        // The box width is the wider of the two lines.
        if (line1 != null) maxW = Math.max(maxW, fr.func_78256_a(line1));
        if (line2 != null) maxW = Math.max(maxW, fr.func_78256_a(line2));

        // Anchors ending in "right" measure offX from the right edge: screen 320, content 50,
        // offset 4 gives x 266.
        int bx = anchorX(sr.func_78326_a(), maxW, AntiOneShotConfig.hudAnchor, AntiOneShotConfig.hudOffsetX);
        // The same anchor string decides the vertical side, so one setting places both axes.
        int by = anchorY(sr.func_78328_b(), totalH, AntiOneShotConfig.hudAnchor, AntiOneShotConfig.hudOffsetY);

        // ---- Semi-transparent background ----
        drawRect(bx - bgPad, by - bgPad, bx + maxW + bgPad, by + totalH + bgPad - 1, 0x88000000);

        // ---- Text ----
        int y = by;
        // Lines stack downward from by; the buff row moves up to by when there is no cooldown row.
        if (line1 != null) {
            // Cooldown row: orange
            fr.func_175063_a(line1, bx, y, onCooldown ? 0xFFFFAA00 : 0xFFAAFFAA);
            y += lineH;
        }
        if (line2 != null) {
            // Buff row: red
            fr.func_175063_a(line2, bx, y, 0xFFFF4444);
        }
    }

    // -----------------------------------------------------------------------
    //  Anchor helpers
    // -----------------------------------------------------------------------

    private static int anchorX(int screenW, int contentW, String anchor, int offX) {
        // Any anchor not ending in "right" is treated as left-aligned.
        boolean right = anchor.endsWith("right");
        return right ? screenW - contentW - offX : offX;
    }

    private static int anchorY(int screenH, int contentH, String anchor, int offY) {
        // Any anchor not starting with "bottom" is treated as top-aligned.
        boolean bottom = anchor.startsWith("bottom");
        return bottom ? screenH - contentH - offY : offY;
    }

    // -----------------------------------------------------------------------
    //  GL drawing
    // -----------------------------------------------------------------------

    /**
     * Draws a filled ARGB rect on the 2D screen overlay. VisualEffectHandler draws its red flash with
     * it too.
     */
    static void drawRect(int x1, int y1, int x2, int y2, int color) {
        // Channels are unpacked from ARGB: 0x88000000 gives alpha 136/255, about 0.53, over black.
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >>  8) & 0xFF) / 255.0f;
        float b = ( color        & 0xFF) / 255.0f;

        // Each state change here has a matching restore after drawing; dropping either side leaves
        // later HUD drawing in the wrong state.
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_187428_a(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO
        );

        Tessellator    tess = Tessellator.func_178181_a();
        BufferBuilder buf  = tess.func_178180_c();
        buf.func_181668_a(7, DefaultVertexFormats.field_181706_f);
        // Corners go bottom-left, bottom-right, top-right, top-left in screen coordinates, where y
        // grows downward.
        buf.func_181662_b(x1, y2, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        buf.func_181662_b(x2, y2, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        buf.func_181662_b(x2, y1, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        buf.func_181662_b(x1, y1, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        tess.func_78381_a();

        // Restore GL state
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        // Resets the color to opaque white so text and icons drawn afterwards aren't tinted.
        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
