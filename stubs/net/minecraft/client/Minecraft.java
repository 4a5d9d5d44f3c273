// Stands in for the game's Minecraft: the client, its task queue and the drawing of one frame.
package net.minecraft.client;

import java.io.PrintStream;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

public class Minecraft {

    private static Minecraft instance;

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public final FontRenderer field_71466_p;
    /** Where the frame's lines print. */
    public final PrintStream out;

    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

    /** A new client starts with a fresh GL state. */
    public Minecraft(PrintStream out) {
        this.out = out;
        this.field_71466_p = new FontRenderer(out);
        GL11.resetState();
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Loads the world and creates the local player in it. */
    public void func_71353_a(WorldClient world, String playerName) {
        field_71441_e = world;
        field_71439_g = new EntityPlayerSP(world, playerName);
    }

    /** Queues the task for the client thread; any thread may call this. */
    public void func_152344_a(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: runs the tasks queued so far. */
    public void func_71407_l() {
        runTasks();
    }

    /** Draws one frame and prints what was drawn. */
    public void func_71411_J() {
        runTasks();
        if (field_71441_e == null || field_71439_g == null) return;

        EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(0.0f, 0.0f, 0.0f);
        MinecraftForge.EVENT_BUS.post(camera);
        out.println(String.format(Locale.ROOT, "[frame] camera yaw=%.2f pitch=%.2f", camera.getYaw(), camera.getPitch()));

        if (!MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(field_71439_g))) {
            out.println("[frame] player model: " + GL11.describeState());
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(field_71439_g));
        }

        if (!MinecraftForge.EVENT_BUS.post(new RenderHandEvent())) {
            out.println("[frame] hand: " + GL11.describeState());
        }

        RenderGameOverlayEvent.ElementType hotbar = RenderGameOverlayEvent.ElementType.HOTBAR;
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(hotbar))) {
            out.println("[frame] hotbar: " + GL11.describeState());
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(hotbar));
        }
    }

    /** Runs the tasks queued before this call, in order; tasks they queue wait for the next call. */
    private void runTasks() {
        int count = tasks.size();
        for (int i = 0; i < count; i++) {
            tasks.poll().run();
        }
    }
}
