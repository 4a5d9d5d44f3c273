// Stands in for the game's WorldInfo: the world's saved settings.
package net.minecraft.world.storage;

public class WorldInfo {

    private boolean hardcore;

    public boolean func_76093_s() {
        return hardcore;
    }

    public void func_176119_g(boolean hardcore) {
        this.hardcore = hardcore;
    }
}
