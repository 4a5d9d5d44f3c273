// Stands in for the game's WorldClient: the client's copy of the world.
package net.minecraft.client.multiplayer;

import java.io.PrintStream;

import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;

public class WorldClient extends World {

    public WorldClient(WorldInfo worldInfo, GameRules gameRules, PrintStream out) {
        super(true, worldInfo, gameRules, out);
    }
}
