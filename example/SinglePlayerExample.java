// The example that plays the game's part: it loads the mod into the stand-in game (stubs/) and runs the lines typed on
// standard input. See the README for the lines it understands.

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import com.briratec.antioneshot.AntiOneShotMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Holds one server world plus, unless dedicated, a client and a client world built from the same
 * WorldInfo and GameRules objects; every typed line is turned into calls on these.
 */
public class SinglePlayerExample {

    /**
     * Every reply, and whatever the world, client and server print, goes to this one stream, so a
     * caller reading it sees them in call order.
     */
    private final PrintStream out;
    private final World world;
    private final WorldClient clientWorld;
    /**
     * Null on a dedicated server, as is clientWorld; each client use in handle checks client
     * first.
     */
    private final Minecraft client;
    private final MinecraftServer server;

    /** Starts a world with the mod loaded; on a dedicated server there is no client. */
    public SinglePlayerExample(File runDir, PrintStream out, boolean dedicated) throws ReflectiveOperationException {
        this.out = out;
        WorldInfo info = new WorldInfo();
        GameRules rules = new GameRules();
        // The mod is loaded with runDir/config as its config folder before the server exists;
        // serverStarting runs only after the server is built, since it is handed that server.
        world = new World(false, info, rules, out);
        client = dedicated ? null : new Minecraft(out);
        clientWorld = dedicated ? null : new WorldClient(info, rules, out);
        Loader loader = new Loader();
        loader.loadMod(AntiOneShotMod.class, new File(runDir, "config"), dedicated ? Side.SERVER : Side.CLIENT);
        server = new MinecraftServer(world, out);
        loader.serverStarting(server);
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one typed line. */
    public void handle(String line) {
        // Trimming first means a blank line splits to a single empty word, which returns at once,
        // so w[0] always exists.
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) return;
        // The slash test uses the untrimmed line: only a line whose very first character is "/"
        // runs as a console command, with the server itself as sender; leading spaces send it to
        // the switch instead.
        if (line.startsWith("/")) {
            server.executeCommand(server, line.trim());
            return;
        }
        // "Name: command" runs the command as that player, e.g. "Steve: /aos status" sends "/aos
        // status" as Steve; a bare "Steve:" with nothing after falls through to the switch.
        if (w[0].endsWith(":") && w.length > 1) {
            EntityPlayerMP player = player(w[0].substring(0, w[0].length() - 1));
            // An offline name was already reported by player(), so nothing runs.
            if (player != null) server.executeCommand(player, line.substring(line.indexOf(':') + 1).trim());
            return;
        }
        switch (w[0]) {
            case "join": {
                // first holds only while nobody is online and the client's player field is still
                // null; only that player is bound to the client, and relog passes the same flag
                // back through localClient.
                boolean first = server.func_184103_al().func_181057_v().isEmpty() && client != null
                        && client.field_71439_g == null;
                // Needs a name in w[1]; "op" as third word gives permission level 4, anything else
                // 0.
                server.join(w[1], w.length > 2 && w[2].equals("op") ? 4 : 0, first);
                if (first) client.func_71353_a(clientWorld, w[1]);
                break;
            }
            case "tab": {
                EntityPlayerMP player = w[1].equals("console") ? null : player(w[1]);
                // The partial command runs from the first slash to the end and keeps a trailing
                // space, so "tab Steve /aos " asks for subcommands while "/aos c" asks for those
                // starting with c.
                String partial = line.substring(line.indexOf('/'));
                // "console", or an offline name, completes as the server.
                out.println(server.tabComplete(player != null ? player : server, partial));
                break;
            }
            case "hit": {
                EntityPlayerMP player = player(w[1]);
                if (player == null) break;
                if (!player.func_70089_S()) {
                    out.println(w[1] + " is dead");
                    break;
                }
                // Needs a number in w[2]; the damage type defaults to "generic", so "hit Steve 25"
                // deals 25 generic damage.
                float amount = Float.parseFloat(w[2]);
                String type = w.length > 3 ? w[3] : "generic";
                boolean hurt = player.func_70097_a(new DamageSource(type), amount);
                out.println(w[1] + (hurt ? " takes " + amount + " " + type + " damage" : ": the hit was cancelled")
                        + " (health " + player.func_110143_aJ() + "/" + player.func_110138_aP() + ")");
                // Checked again after the hit, so a death caused by this very hit is reported.
                if (!player.func_70089_S()) out.println(w[1] + " died");
                break;
            }
            case "attack": {
                EntityPlayerMP player = player(w[1]);
                if (player == null) break;
                // A new target is made on each line, so every attack starts against a fresh
                // entity.
                EntityLivingBase zombie = new EntityLivingBase(world);
                boolean hurt = player.func_71059_n(zombie);
                out.println(w[1] + (hurt ? " hits the zombie (zombie health " + zombie.func_110143_aJ() + ")"
                        : ": the attack was cancelled"));
                break;
            }
            case "tick":
                // With no count one tick runs; zero or a negative count runs none but still prints
                // the time.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    server.tick();
                    if (client != null) {
                        // The server world's value printed as "time" is copied into the client
                        // world before each client tick, keeping the two in step.
                        clientWorld.func_82572_b(world.func_82737_E());
                        client.func_71407_l();
                    }
                }
                out.println("time " + world.func_82737_E());
                break;
            case "respawn":
            case "portal": {
                EntityPlayerMP player = player(w[1]);
                if (player == null) break;
                // respawn is refused while the player is alive; portal clones at any time, passing
                // false instead of true.
                if (w[0].equals("respawn") && player.func_70089_S()) {
                    out.println(w[1] + " is not dead");
                    break;
                }
                server.clonePlayer(player, w[0].equals("respawn"));
                out.println(w[0].equals("respawn") ? w[1] + " respawned" : w[1] + " came back from the End");
                break;
            }
            case "relog": {
                EntityPlayerMP player = player(w[1]);
                if (player == null) break;
                // leave's result is printed, then the same name rejoins with the old permission
                // level and client flag, so an op stays op and the client player stays bound.
                out.println("saved " + server.leave(player));
                server.join(w[1], player.getPermissionLevel(), player.localClient);
                break;
            }
            case "difficulty":
                // Locale.ROOT upper-casing turns "peaceful" into PEACEFUL whatever the default
                // locale; a name that is not a difficulty throws.
                world.func_72911_a(EnumDifficulty.valueOf(w[1].toUpperCase(Locale.ROOT)));
                out.println("difficulty " + world.func_175659_aa());
                break;
            case "gamerule":
                world.func_82736_K().func_82764_b(w[1], w[2]);
                out.println("gamerule " + w[1] + " = " + w[2]);
                break;
            case "hardcore":
                // parseBoolean yields true only for "true", ignoring case; any other word sets
                // false.
                world.func_72912_H().func_176119_g(Boolean.parseBoolean(w[1]));
                out.println("hardcore " + world.func_72912_H().func_76093_s());
                break;
            case "look": {
                EntityPlayerMP player = player(w[1]);
                if (player == null) break;
                StringBuilder sb = new StringBuilder(w[1] + ": health " + player.func_110143_aJ() + "/"
                        + player.func_110138_aP() + ", absorption " + player.func_110139_bj() + ", effects:");
                for (PotionEffect e : player.func_70651_bq()) {
                    // The amplifier is printed plus one, so amplifier 0 shows "level 1"; the
                    // duration is printed in raw ticks.
                    sb.append(' ').append(I18n.func_74837_a(e.func_188419_a().func_76393_a()))
                            .append(" level ").append(e.func_76458_c() + 1)
                            .append(" (").append(e.func_76459_b()).append(" ticks)");
                }
                out.println(sb);
                break;
            }
            case "render":
                if (client == null) out.println("A dedicated server has no client to render.");
                else client.func_71411_J();
                break;
            default:
                out.println("Unknown line: " + line);
        }
    }

    /**
     * Prints a notice and returns null for an offline name; handle's branches stop on null, except
     * tab, which falls back to the server.
     */
    private EntityPlayerMP player(String name) {
        EntityPlayerMP player = server.getPlayer(name);
        if (player == null) out.println("No player named " + name + " is online.");
        return player;
    }

    /** Reads lines from standard input until it ends; the argument "server" starts a dedicated server instead. */
    public static void main(String[] args) throws Exception {
        // Only an exact "server" first argument starts a dedicated server.
        boolean dedicated = args.length > 0 && args[0].equals("server");
        // Autoflushing UTF-8 output keeps symbols such as ⚔ intact and shows each reply at once.
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        // The run folder is "run" under the working directory, so the config lands in run/config.
        SinglePlayerExample game = new SinglePlayerExample(new File("run"), out, dedicated);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Each input line is echoed with "> " before it runs, so replies follow the line that
            // caused them.
            out.println("> " + line);
            game.handle(line);
        }
    }
}
