// Stands in for the game's EntityPlayerSP: the player on the client's own side.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {

    public EntityPlayerSP(World world, String name) {
        super(world, name);
    }
}
