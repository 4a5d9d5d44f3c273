// Stands in for the game's GlStateManager: sets the GL state (the same state GL11 acts on).
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class GlStateManager {

    public enum SourceFactor {
        ZERO(GL11.GL_ZERO),
        ONE(GL11.GL_ONE),
        SRC_ALPHA(GL11.GL_SRC_ALPHA),
        ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA);

        final int glValue;

        SourceFactor(int glValue) {
            this.glValue = glValue;
        }
    }

    public enum DestFactor {
        ZERO(GL11.GL_ZERO),
        ONE(GL11.GL_ONE),
        SRC_ALPHA(GL11.GL_SRC_ALPHA),
        ONE_MINUS_SRC_ALPHA(GL11.GL_ONE_MINUS_SRC_ALPHA);

        final int glValue;

        DestFactor(int glValue) {
            this.glValue = glValue;
        }
    }

    public static void func_179147_l() {
        GL11.glEnable(GL11.GL_BLEND);
    }

    public static void func_179084_k() {
        GL11.glDisable(GL11.GL_BLEND);
    }

    public static void func_179090_x() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    public static void func_179098_w() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** Blend functions; the alpha pair only changes the stored alpha, which nothing here shows, so it is dropped. */
    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
        GL11.glBlendFunc(src.glValue, dst.glValue);
    }

    public static void func_179131_c(float r, float g, float b, float a) {
        GL11.glColor4f(r, g, b, a);
    }
}
