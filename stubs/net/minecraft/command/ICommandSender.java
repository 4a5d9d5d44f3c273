// Stands in for the game's ICommandSender: whoever runs a command (a player or the server console).
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(ITextComponent component);

    /** Whether this sender may use a command needing that permission level. */
    boolean func_70003_b(int permLevel, String commandName);
}
