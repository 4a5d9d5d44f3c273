// Stands in for the game's IAttribute: a named entity attribute with a default and a range.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    String func_111108_a();

    double func_111110_b();

    /** The value kept inside the attribute's range. */
    double func_111109_a(double value);
}
