// Stands in for the game's DefaultVertexFormats: the usual vertex formats.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {

    /** Position + colour. */
    public static final VertexFormat field_181706_f = new VertexFormat();
}
