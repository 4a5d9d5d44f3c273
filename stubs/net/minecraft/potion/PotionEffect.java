// Stands in for the game's PotionEffect: one active effect with its time left and amplifier.
package net.minecraft.potion;

public class PotionEffect {

    private final Potion potion;
    private int duration;
    private final int amplifier;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Potion func_188419_a() {
        return potion;
    }

    public int func_76459_b() {
        return duration;
    }

    public int func_76458_c() {
        return amplifier;
    }

    /** Counts one tick down; returns whether time is left. */
    public boolean func_76455_a() {
        return --duration > 0;
    }
}
