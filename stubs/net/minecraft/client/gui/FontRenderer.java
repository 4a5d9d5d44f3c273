// Stands in for the game's FontRenderer: a fixed-width font that prints the text it draws.
package net.minecraft.client.gui;

import java.io.PrintStream;

public class FontRenderer {

    /** Height of a line of text. */
    public int field_78288_b = 9;

    private final PrintStream out;

    public FontRenderer(PrintStream out) {
        this.out = out;
    }

    /** Width in pixels: 6 per character (code point). */
    public int func_78256_a(String text) {
        return 6 * text.codePointCount(0, text.length());
    }

    /** Draws the text with a shadow; returns the x where it ends. */
    public int func_175063_a(String text, float x, float y, int color) {
        out.println("[frame] text \"" + text + "\" at " + num(x) + "," + num(y) + " #" + String.format("%08X", color));
        return (int) x + func_78256_a(text);
    }

    private static String num(float v) {
        return v == Math.rint(v) ? Integer.toString((int) v) : Float.toString(v);
    }
}
