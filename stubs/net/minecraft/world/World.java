// Stands in for the game's World: time, difficulty, rules and sounds of one side's world.
package net.minecraft.world;

import java.io.PrintStream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldInfo;

public class World {

    /** True on the client's world. */
    public final boolean field_72995_K;
    private final WorldInfo worldInfo;
    private final GameRules gameRules;
    /** Where this side shows what a player would see or hear. */
    public final PrintStream out;
    private long totalTime;
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;

    /** A client world shares the server world's settings; what it shows goes to out. */
    public World(boolean isRemote, WorldInfo worldInfo, GameRules gameRules, PrintStream out) {
        this.field_72995_K = isRemote;
        this.worldInfo = worldInfo;
        this.gameRules = gameRules;
        this.out = out;
    }

    public long func_82737_E() {
        return totalTime;
    }

    public void func_82572_b(long time) {
        totalTime = time;
    }

    public EnumDifficulty func_175659_aa() {
        return difficulty;
    }

    public void func_72911_a(EnumDifficulty difficulty) {
        this.difficulty = difficulty;
    }

    public WorldInfo func_72912_H() {
        return worldInfo;
    }

    public GameRules func_82736_K() {
        return gameRules;
    }

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
        out.println("[sound] " + sound.func_187503_a() + " (" + category.name().toLowerCase() + ") at " + pos
                + " volume " + volume + " pitch " + pitch);
    }
}
