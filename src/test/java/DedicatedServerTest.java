/*
 * Runs the mod on a dedicated server, where a lethal hit is still stopped, then draws a separate
 * client frame holding cooldown, penalty and immunity state and checks that nothing but the plain
 * hotbar is drawn.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import org.junit.jupiter.api.Test;

import com.briratec.antioneshot.network.ClientPlayerState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.world.GameRules;
import net.minecraft.world.storage.WorldInfo;

class DedicatedServerTest {

    @Test
    void dedicatedServerSavesPlayersButRegistersNoClientHandlers() throws UnsupportedEncodingException {
        Game game = new Game(true);
        // The default remain HP for NORMAL leaves the saved player at 2 of 20 health.
        Check.has(game.run("join Steve", "hit Steve 25"),
                "[chat to Steve] §6[Anti-OneShot] §eA lethal hit was stopped!",
                "Steve: the hit was cancelled (health 2.0/20.0)");
        // A client frame with a cooldown, a penalty and immunity to show: no mod handler may draw in it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The client writes to its own stream, so the frame is checked apart from the server's
        // output.
        PrintStream out = new PrintStream(bytes, true, "UTF-8");
        Minecraft client = new Minecraft(out);
        client.func_71353_a(new WorldClient(new WorldInfo(), new GameRules(), out), "Steve");
        ClientPlayerState.update(2400, 2, 40);
        client.func_71411_J();
        String frame = bytes.toString("UTF-8");
        Check.has(frame, "[frame] hotbar: colour 1.00,1.00,1.00,1.00 blend off");
        // 0.35 is the immunity fade's alpha; its absence, like that of rect and text, means no mod
        // drawing took place.
        Check.lacks(frame, "0.35", "rect", "text");
    }
}
