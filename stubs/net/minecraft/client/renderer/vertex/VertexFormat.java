// Stands in for the game's VertexFormat: which data each vertex carries.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
