// Stands in for the game's AttributeModifier: an amount added to an attribute (0), times its base (1) or as a factor (2).
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {

    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;
    private boolean saved = true;

    public AttributeModifier(UUID id, String name, double amount, int operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID func_111167_a() {
        return id;
    }

    public int func_111169_c() {
        return operation;
    }

    public double func_111164_d() {
        return amount;
    }

    /** Whether the modifier is saved with the entity; returns this modifier. */
    public AttributeModifier func_111168_a(boolean saved) {
        this.saved = saved;
        return this;
    }
}
