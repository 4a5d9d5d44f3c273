// Stands in for Forge's RenderHandEvent: posted before the first-person hand is drawn; cancelling skips it.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderHandEvent extends Event {

    public RenderHandEvent() {
    }
}
