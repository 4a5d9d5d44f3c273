// Stands in for the game's EntityPlayer: a named player that receives chat and attacks other entities.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class EntityPlayer extends EntityLivingBase implements ICommandSender {

    private final String name;

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        // The same name always gives the same UUID, as on a server without accounts.
        this.entityUniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        field_70170_p.out.println("[chat to " + name + "] " + component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return false;
    }

    /** Attacks with the bare hand (1 damage); AttackEntityEvent is posted first and may cancel it. */
    public boolean func_71059_n(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return false;
        return target.func_70097_a(new DamageSource("player"), 1.0f);
    }
}
