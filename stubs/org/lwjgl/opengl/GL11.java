// Stands in for OpenGL's GL11 (stood in with the renderer): holds the one GL state that GlStateManager also sets.
package org.lwjgl.opengl;

import java.util.Locale;

public class GL11 {

    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;

    private static float red, green, blue, alpha;
    private static boolean blend, textures;
    private static int srcFactor, dstFactor;

    static {
        resetState();
    }

    /** The state a fresh client starts with. */
    public static void resetState() {
        red = green = blue = alpha = 1.0f;
        blend = false;
        textures = true;
        srcFactor = GL_SRC_ALPHA;
        dstFactor = GL_ONE_MINUS_SRC_ALPHA;
    }

    public static void glEnable(int cap) {
        setCap(cap, true);
    }

    public static void glDisable(int cap) {
        setCap(cap, false);
    }

    private static void setCap(int cap, boolean on) {
        if (cap == GL_BLEND) blend = on;
        else if (cap == GL_TEXTURE_2D) textures = on;
    }

    public static void glBlendFunc(int src, int dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void glColor4f(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /**
     * The state in force, e.g. "colour 1.00,1.00,1.00,0.35 blend on (SRC_ALPHA, ONE_MINUS_SRC_ALPHA)";
     * ", textures off" is added only while 2D textures are off.
     */
    public static String describeState() {
        StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "colour %.2f,%.2f,%.2f,%.2f", red, green, blue, alpha));
        if (blend) {
            sb.append(" blend on (").append(factorName(srcFactor)).append(", ").append(factorName(dstFactor)).append(')');
        } else {
            sb.append(" blend off");
        }
        if (!textures) sb.append(", textures off");
        return sb.toString();
    }

    private static String factorName(int factor) {
        switch (factor) {
            case GL_ZERO: return "ZERO";
            case GL_ONE: return "ONE";
            case GL_SRC_ALPHA: return "SRC_ALPHA";
            case GL_ONE_MINUS_SRC_ALPHA: return "ONE_MINUS_SRC_ALPHA";
            default: return String.format("0x%04X", factor);
        }
    }
}
