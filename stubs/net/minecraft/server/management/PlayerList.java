// Stands in for the game's PlayerList: the online players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {

    private final List<EntityPlayerMP> players = new ArrayList<>();

    /** The live list of online players. */
    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }
}
