// Stands in for the game's EntityPlayerMP: a player on the server, with its permission level.
package net.minecraft.entity.player;

import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {

    private final int permissionLevel;
    /** True for the player of the client in this process, the one whose packets arrive there. */
    public final boolean localClient;

    public EntityPlayerMP(World world, String name, int permissionLevel, boolean localClient) {
        super(world, name);
        this.permissionLevel = permissionLevel;
        this.localClient = localClient;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return permissionLevel >= permLevel;
    }
}
