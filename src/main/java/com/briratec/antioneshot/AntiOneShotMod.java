package com.briratec.antioneshot;

import com.briratec.antioneshot.capability.AntiOneShotCapProvider;
import com.briratec.antioneshot.capability.IAntiOneShotData;
import com.briratec.antioneshot.client.HudRenderer;
import com.briratec.antioneshot.client.VisualEffectHandler;
import com.briratec.antioneshot.command.CommandAntiOneShot;
import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.handler.DamageEventHandler;
import com.briratec.antioneshot.network.NetworkHandler;
import com.briratec.antioneshot.potion.PotionExtremePenalty;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(
    modid   = Tags.MOD_ID,
    name    = Tags.MOD_NAME,
    version = Tags.VERSION
)
public class AntiOneShotMod {

    /**
     * Public so other classes in the mod can log under the same name.
     */
    public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_NAME);

    /** Loads the config, registers the capability and the network channel. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Config must be loaded before any logic that reads its values.
        AntiOneShotConfig.init(event);

        // Register capability BEFORE event handlers are active.
        AntiOneShotCapProvider.register();

        // Register custom potion.
        PotionExtremePenalty.register();

        // Register network packets (both sides).
        NetworkHandler.init();

        // Register server-authoritative event handlers.
        MinecraftForge.EVENT_BUS.register(new DamageEventHandler());
        // The @SubscribeEvent methods below are instance methods, so this instance itself must be
        // registered, not the class.
        MinecraftForge.EVENT_BUS.register(this);  // capability attach + clone events

        // Register client-only handlers (HUD + VFX) from dedicated classes.
        if (event.getSide() == Side.CLIENT) {
            registerClientHandlers();
        }

        LOGGER.info("[AntiOneShot] Initialized.");
    }

    /**
     * Stripped on the dedicated server; it must only be called behind the client-side check above.
     */
    @SideOnly(Side.CLIENT)
    private void registerClientHandlers() {
        MinecraftForge.EVENT_BUS.register(new HudRenderer());
        MinecraftForge.EVENT_BUS.register(new VisualEffectHandler());
    }

    /** Registers the commands when a server starts. */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Runs on every server start, including each single-player world opened in the same
        // session.
        event.registerServerCommand(new CommandAntiOneShot());
    }

    // -----------------------------------------------------------------------
    //  Capability attachment -- players only
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the data; every other entity is skipped, so this mod attaches nothing
        // to them.
        if (!(event.getObject() instanceof EntityPlayer)) return;
        event.addCapability(
            new ResourceLocation(Tags.MOD_ID, "player_data"),
            new AntiOneShotCapProvider()
        );
    }

    // -----------------------------------------------------------------------
    //  Capability copy on clone
    //  isWasDeath=true  -> clear cooldown and buff state.
    //  isWasDeath=false -> copy ALL fields.
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        IAntiOneShotData oldData = event.getOriginal()
            .getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        IAntiOneShotData newData = event.getEntityPlayer()
            .getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        // If either side lacks the capability, the new player keeps its defaults.
        if (oldData == null || newData == null) return;

        // resetCooldown keeps the buff level, so on death the buff is cleared separately on the
        // next call.
        if (event.isWasDeath()) {
            // The respawned player starts fresh: no cooldown, no buff.
            newData.resetCooldown();
            newData.setExtremeBuffLevel(0);
        } else {
            // Non-lethal clone: copy everything including buff level.
            newData.copyFrom(oldData);
        }
    }
}
