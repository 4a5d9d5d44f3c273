/*
 * Carries the player's cooldown ticks, extreme buff level and immunity ticks from server to
 * client, and on arrival copies them into ClientPlayerState. The server builds it with the
 * three-argument constructor and writes it with toBytes. The receiving side starts from the empty
 * constructor and fills the fields in fromBytes.
 */
package com.briratec.antioneshot.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncPlayerState implements IMessage {

    private long cooldownTicksRemaining;
    private int extremeBuffLevel;
    private int immunityTicksRemaining;

    /**
     * The network layer needs this to create an empty instance before fromBytes fills it.
     */
    public PacketSyncPlayerState() {}

    public PacketSyncPlayerState(long cooldownTicksRemaining, int extremeBuffLevel, int immunityTicksRemaining) {
        this.cooldownTicksRemaining = cooldownTicksRemaining;
        this.extremeBuffLevel = extremeBuffLevel;
        this.immunityTicksRemaining = immunityTicksRemaining;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads must match toBytes in order and width, one long then two ints, 16 bytes in all, or
        // every later field is misread.
        this.cooldownTicksRemaining = buf.readLong();
        this.extremeBuffLevel = buf.readInt();
        this.immunityTicksRemaining = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(cooldownTicksRemaining);
        buf.writeInt(extremeBuffLevel);
        buf.writeInt(immunityTicksRemaining);
    }

    public long getCooldownTicksRemaining() {
        return cooldownTicksRemaining;
    }

    public int getExtremeBuffLevel() {
        return extremeBuffLevel;
    }

    public int getImmunityTicksRemaining() {
        return immunityTicksRemaining;
    }

    public static class Handler implements IMessageHandler<PacketSyncPlayerState, IMessage> {

        @Override
        public IMessage onMessage(PacketSyncPlayerState message, MessageContext ctx) {
            // The handler is not called on the client's main thread, so the update is queued there
            // as a scheduled task rather than written at once.
            Minecraft.func_71410_x().func_152344_a(() ->
                ClientPlayerState.update(
                    message.cooldownTicksRemaining,
                    message.extremeBuffLevel,
                    message.immunityTicksRemaining
                )
            );
            // Returning null sends no reply packet.
            return null;
        }
    }
}
