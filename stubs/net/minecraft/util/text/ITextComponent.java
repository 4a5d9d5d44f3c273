// Stands in for the game's ITextComponent: a chat message.
package net.minecraft.util.text;

public interface ITextComponent {

    /** The text as a player reads it. */
    String func_150260_c();
}
