/*
 * Tells the client to play a visual effect chosen by a one-byte type code. The server sends the
 * code, and on arrival the client hands it to VisualEffectHandler on the client's main thread.
 */
package com.briratec.antioneshot.network;

import com.briratec.antioneshot.client.VisualEffectHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketTriggerEffect implements IMessage {

    /**
     * Type codes shared by sender and receiver; this class passes any byte through without
     * checking it against them.
     */
    public static final byte TYPE_MAIN = 0;
    public static final byte TYPE_EXTREME = 1;
    public static final byte TYPE_COOLDOWN_END = 2;

    private byte type;

    public PacketTriggerEffect() {}

    public PacketTriggerEffect(byte type) {
        this.type = type;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(type);
    }

    public byte getType() {
        return type;
    }

    public static class Handler implements IMessageHandler<PacketTriggerEffect, IMessage> {

        @Override
        public IMessage onMessage(PacketTriggerEffect message, MessageContext ctx) {
            // Queued onto the main client thread instead of run in the handler, so the effect code
            // runs where client state is handled.
            Minecraft.func_71410_x().func_152344_a(() ->
                VisualEffectHandler.onTriggerPacket(message.getType())
            );
            // No reply packet is sent.
            return null;
        }
    }
}
