package com.briratec.antioneshot.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * ICapabilityProvider wrapper that attaches a single {@link AntiOneShotData}
 * instance to every qualifying Entity.
 *
 * Registration (call once from preInit -- NOT from a static initializer):
 * <pre>
 *   AntiOneShotCapProvider.register();
 * </pre>
 *
 * Attachment (from {@link com.briratec.antioneshot.AntiOneShotMod}):
 * <pre>
 *   event.addCapability(
 *       new ResourceLocation("antioneshot", "player_data"),
 *       new AntiOneShotCapProvider()
 *   );
 * </pre>
 *
 * Retrieval:
 * <pre>
 *   IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
 * </pre>
 */
public class AntiOneShotCapProvider implements ICapabilitySerializable<NBTBase> {

    /**
     * The capability token injected by Forge.
     * Initialised to null at class-load time; populated by Forge through
     * the @CapabilityInject annotation after {@link #register()} is called.
     */
    @CapabilityInject(IAntiOneShotData.class)
    public static Capability<IAntiOneShotData> CAPABILITY = null;

    /**
     * One data object per provider, so one per player entity; NBT saves and loads this same
     * instance.
     */
    private final IAntiOneShotData instance = new AntiOneShotData();

    /**
     * Registers the capability with Forge.
     * Must be called from {@code preInit} before any event handlers run.
     */
    public static void register() {
        // The factory supplies default instances; the Storage is what serializeNBT and
        // deserializeNBT delegate to.
        CapabilityManager.INSTANCE.register(
            IAntiOneShotData.class,
            new AntiOneShotData.Storage(),
            AntiOneShotData::new
        );
    }

    @Override
    public boolean hasCapability(@Nonnull Capability<?> capability, @Nullable EnumFacing facing) {
        // Facing is ignored; the data is exposed for every side and for null.
        return capability == CAPABILITY;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T getCapability(@Nonnull Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CAPABILITY) {
            // The same instance is returned on every call, so all callers share and mutate one
            // object.
            return CAPABILITY.cast(instance);
        }
        return null;
    }

    @Override
    public NBTBase serializeNBT() {
        // Relies on CAPABILITY having been injected, so register() must have run before any player
        // is saved or loaded.
        return CAPABILITY.getStorage().writeNBT(CAPABILITY, instance, null);
    }

    @Override
    public void deserializeNBT(NBTBase nbt) {
        CAPABILITY.getStorage().readNBT(CAPABILITY, instance, null, nbt);
    }
}
