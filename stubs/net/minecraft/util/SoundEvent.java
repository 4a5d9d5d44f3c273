// Stands in for the game's SoundEvent: a named sound and the registry of the vanilla sounds.
package net.minecraft.util;

import net.minecraft.util.registry.RegistryNamespaced;

/**
 * Only nine vanilla sounds are registered, so looking up any other vanilla name gives null here,
 * unlike in the game.
 */
public class SoundEvent {

    public static final RegistryNamespaced<ResourceLocation, SoundEvent> field_187505_a = new RegistryNamespaced<>();

    static {
        for (String name : new String[] {"item.totem.use", "entity.wither.hurt", "entity.experience_orb.pickup",
                "entity.player.hurt", "entity.player.levelup", "block.anvil.land", "block.note.pling",
                "entity.generic.explode", "ui.button.click"}) {
            ResourceLocation id = new ResourceLocation(name);
            field_187505_a.func_82595_a(id, new SoundEvent(id));
        }
    }

    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    public ResourceLocation func_187503_a() {
        return soundName;
    }
}
