// Stands in for the game's MinecraftServer: one world, its players, its commands and its ticks; it is also the console.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {

    private final World world;
    private final PrintStream out;
    private final PlayerList playerList = new PlayerList();
    private final Map<String, ICommand> commands = new TreeMap<>();
    /** What each player who left had saved, by name. */
    private final Map<String, NBTTagCompound> savedPlayers = new HashMap<>();

    public MinecraftServer(World world, PrintStream out) {
        this.world = world;
        this.out = out;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** Adds a command under its name and its aliases. */
    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) commands.put(alias, command);
    }

    // ---- the console as a command sender

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        out.println("[console] " + component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    // ---- commands

    /** Runs a typed line such as "/aos status", as the game's command manager does. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        ICommand command = commands.get(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.func_145747_a(new TextComponentString("Unknown command. Try /help for a list of commands"));
        } else if (!command.func_184882_a(this, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command."));
        } else {
            try {
                command.func_184881_a(this, sender, args);
            } catch (WrongUsageException e) {
                sender.func_145747_a(new TextComponentString("Usage: " + I18n.func_74837_a(e.getMessage(), e.func_74844_a())));
            } catch (CommandException e) {
                sender.func_145747_a(new TextComponentString(I18n.func_74837_a(e.getMessage(), e.func_74844_a())));
            }
        }
    }

    /** The completions for the last word of a partly typed line. */
    public List<String> tabComplete(ICommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        List<String> result = new ArrayList<>();
        if (words.length == 1) {
            for (String name : commands.keySet()) {
                if (name.startsWith(words[0])) result.add("/" + name);
            }
            return result;
        }
        ICommand command = commands.get(words[0]);
        if (command != null && command.func_184882_a(this, sender)) {
            result.addAll(command.func_184883_a(this, sender, Arrays.copyOfRange(words, 1, words.length), null));
        }
        return result;
    }

    // ---- players

    public EntityPlayerMP getPlayer(String name) {
        for (EntityPlayerMP p : playerList.func_181057_v()) {
            if (p.func_70005_c_().equals(name)) return p;
        }
        return null;
    }

    /** A player joins; what they saved when they left is read back. */
    public EntityPlayerMP join(String name, int permissionLevel, boolean localClient) {
        EntityPlayerMP player = new EntityPlayerMP(world, name, permissionLevel, localClient);
        NBTTagCompound saved = savedPlayers.get(name);
        if (saved != null) player.func_70020_e(saved);
        playerList.func_181057_v().add(player);
        out.println(name + " joined the game");
        return player;
    }

    /** A player leaves; returns what was saved for them. */
    public NBTTagCompound leave(EntityPlayerMP player) {
        NBTTagCompound saved = player.func_189511_e(new NBTTagCompound());
        savedPlayers.put(player.func_70005_c_(), saved);
        playerList.func_181057_v().remove(player);
        out.println(player.func_70005_c_() + " left the game");
        return saved;
    }

    /** A new player entity replaces the old one, after death or on the way back from the End. */
    public EntityPlayerMP clonePlayer(EntityPlayerMP old, boolean wasDeath) {
        EntityPlayerMP player = new EntityPlayerMP(world, old.func_70005_c_(), old.getPermissionLevel(), old.localClient);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        List<EntityPlayerMP> players = playerList.func_181057_v();
        players.set(players.indexOf(old), player);
        return player;
    }

    /** One game tick: time moves on and each player ticks between PlayerTickEvent START and END. */
    public void tick() {
        world.func_82572_b(world.func_82737_E() + 1);
        for (EntityPlayerMP player : new ArrayList<>(playerList.func_181057_v())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.func_70071_h_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
