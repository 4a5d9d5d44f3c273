// Stands in for the game's Entity: world, identity, position and the Forge capabilities attached at creation.
package net.minecraft.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {

    public World field_70170_p;
    protected UUID entityUniqueID = UUID.randomUUID();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(World world) {
        this.field_70170_p = world;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    public UUID func_110124_au() {
        return entityUniqueID;
    }

    /**
     * Always (0, 64, 0) in this stub, whereas the game returns the entity's current block
     * position.
     */
    public BlockPos func_180425_c() {
        return new BlockPos(0, 64, 0);
    }

    /** Attacks the entity; returns whether it was hurt. */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    /** The attached capability instance, or null. */
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
        for (ICapabilityProvider p : capabilities.values()) {
            T instance = p.getCapability(capability, facing);
            if (instance != null) return instance;
        }
        return null;
    }

    /** Saves the entity: each serializable capability under its key in "ForgeCaps". */
    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        // Only capabilities are written in this stub; the game's Entity also saves position,
        // motion, rotation, UUID and more, and reads them back.
        NBTTagCompound caps = new NBTTagCompound();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof ICapabilitySerializable) {
                caps.func_74782_a(e.getKey().toString(), ((ICapabilitySerializable<?>) e.getValue()).serializeNBT());
            }
        }
        compound.func_74782_a("ForgeCaps", caps);
        return compound;
    }

    /** Reads back what func_189511_e saved. */
    @SuppressWarnings("unchecked")
    public void func_70020_e(NBTTagCompound compound) {
        NBTBase saved = compound.func_74781_a("ForgeCaps");
        if (!(saved instanceof NBTTagCompound)) return;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            NBTBase tag = ((NBTTagCompound) saved).func_74781_a(e.getKey().toString());
            if (tag != null && e.getValue() instanceof ICapabilitySerializable) {
                ((ICapabilitySerializable<NBTBase>) e.getValue()).deserializeNBT(tag);
            }
        }
    }
}
