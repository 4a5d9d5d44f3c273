// Stands in for Forge's SimpleNetworkWrapper: a channel whose packets, sent to this process's client player, arrive there as bytes.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Unlike Forge, which sends packets over the network, this stub's sendTo delivers only to a player
 * whose localClient flag is set, decoding the bytes within the same call, and it ignores any reply
 * a handler returns, which Forge would send back.
 */
public class SimpleNetworkWrapper {

    private static final class Registration {
        final Class<? extends IMessage> type;
        final IMessageHandler<IMessage, ?> handler;
        final Side side;

        Registration(Class<? extends IMessage> type, IMessageHandler<IMessage, ?> handler, Side side) {
            this.type = type;
            this.handler = handler;
            this.side = side;
        }
    }

    private final Map<Integer, Registration> byDiscriminator = new HashMap<>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator,
            Side side) {
        try {
            IMessageHandler<IMessage, ?> handler =
                    (IMessageHandler<IMessage, ?>) handlerClass.getDeclaredConstructor().newInstance();
            byDiscriminator.put(discriminator, new Registration(messageType, handler, side));
            discriminators.put(messageType, discriminator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + handlerClass, e);
        }
    }

    /** Writes the message to bytes; only the player of this process's client receives them. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (!player.localClient) return;
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        receive(buf, Side.CLIENT);
    }

    private void receive(ByteBuf buf, Side side) {
        Registration r = byDiscriminator.get((int) buf.readByte());
        if (r == null || r.side != side) return;
        try {
            IMessage message = r.type.getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            r.handler.onMessage(message, new MessageContext(side));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + r.type, e);
        } finally {
            buf.release();
        }
    }
}
