// Stands in for the game's CommandBase: the helpers commands use for completion and finding players.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {

    public int func_82362_a() {
        return 4;
    }

    /** The candidates that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            if (s.regionMatches(true, 0, last, 0, last.length())) matches.add(s);
        }
        return matches;
    }

    /** The online player with that name. */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target)
            throws CommandException {
        EntityPlayerMP player = server.getPlayer(target);
        if (player == null) throw new CommandException("Player not found: %s", target);
        return player;
    }
}
