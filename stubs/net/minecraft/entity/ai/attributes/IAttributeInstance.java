// Stands in for the game's IAttributeInstance: one entity's value of an attribute with its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
    /** Applies a modifier; a second one with the same UUID is refused. */
    void func_111121_a(AttributeModifier modifier);

    /** Removes the modifier with that UUID, if any. */
    void func_188479_b(UUID id);

    /** The base value with every modifier applied. */
    double func_111126_e();
}
