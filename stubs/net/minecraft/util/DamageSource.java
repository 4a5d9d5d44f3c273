// Stands in for the game's DamageSource: the type of a hit, by name.
package net.minecraft.util;

public class DamageSource {

    public static final DamageSource field_76377_j = new DamageSource("generic");

    private final String damageType;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    public String func_76355_l() {
        return damageType;
    }
}
