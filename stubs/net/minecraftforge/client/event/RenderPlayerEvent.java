// Stands in for Forge's RenderPlayerEvent: posted around drawing a player's model.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {

    public RenderPlayerEvent(EntityPlayer player) {
        super(player);
    }

    /** Before the model is drawn; cancelling skips it. */
    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player) {
            super(player);
        }
    }

    /** After the model is drawn. */
    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player) {
            super(player);
        }
    }
}
