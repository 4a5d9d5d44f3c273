/*
 * Owns the mod's network channel and sends server-to-client packets through it. init must run
 * before any send, because CHANNEL stays null until then. Discriminator 0 carries the state sync
 * and discriminator 1 carries effect triggers, and both are handled on the client side.
 */
package com.briratec.antioneshot.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class NetworkHandler {

    private NetworkHandler() {}

    private static SimpleNetworkWrapper CHANNEL;

    public static void init() {
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("antioneshot");
        // Each discriminator identifies its message type on the wire, so both ends must register
        // the same number for the same class.
        CHANNEL.registerMessage(PacketSyncPlayerState.Handler.class, PacketSyncPlayerState.class, 0, Side.CLIENT);
        CHANNEL.registerMessage(PacketTriggerEffect.Handler.class, PacketTriggerEffect.class, 1, Side.CLIENT);
    }

    public static void sendToPlayer(EntityPlayerMP player, PacketSyncPlayerState packet) {
        CHANNEL.sendTo(packet, player);
    }

    public static void sendTriggerEffect(EntityPlayerMP player, byte type) {
        CHANNEL.sendTo(new PacketTriggerEffect(type), player);
    }

    /**
     * Shorthand for sending a trigger packet of the cooldown-end type.
     */
    public static void sendCooldownEnd(EntityPlayerMP player) {
        CHANNEL.sendTo(new PacketTriggerEffect(PacketTriggerEffect.TYPE_COOLDOWN_END), player);
    }
}
