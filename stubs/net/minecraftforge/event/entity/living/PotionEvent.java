// Stands in for Forge's PotionEvent: events about potion effects on a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;

public class PotionEvent extends LivingEvent {

    private final PotionEffect effect;

    public PotionEvent(EntityLivingBase living, PotionEffect effect) {
        super(living);
        this.effect = effect;
    }

    public PotionEffect getPotionEffect() {
        return effect;
    }

    /** Posted when an effect runs out, while it is still active. */
    public static class PotionExpiryEvent extends PotionEvent {
        public PotionExpiryEvent(EntityLivingBase living, PotionEffect effect) {
            super(living, effect);
        }
    }
}
