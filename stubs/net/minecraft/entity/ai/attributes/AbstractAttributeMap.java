// Stands in for the game's AbstractAttributeMap: an entity's attribute instances.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registering an attribute twice silently replaces its instance here, where the game throws
 * IllegalArgumentException; values always start from the attribute's default, since the base
 * cannot be set.
 */
public class AbstractAttributeMap {

    private final Map<IAttribute, IAttributeInstance> instances = new LinkedHashMap<>();

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        IAttributeInstance instance = new Instance(attribute);
        instances.put(attribute, instance);
        return instance;
    }

    /** The entity's instance of that attribute, or null. */
    public IAttributeInstance func_111151_a(IAttribute attribute) {
        return instances.get(attribute);
    }

    private static final class Instance implements IAttributeInstance {
        private final IAttribute attribute;
        private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

        Instance(IAttribute attribute) {
            this.attribute = attribute;
        }

        @Override
        public void func_111121_a(AttributeModifier modifier) {
            if (modifiers.containsKey(modifier.func_111167_a())) {
                throw new IllegalArgumentException("Modifier is already applied on this attribute!");
            }
            modifiers.put(modifier.func_111167_a(), modifier);
        }

        @Override
        public void func_188479_b(UUID id) {
            modifiers.remove(id);
        }

        @Override
        public double func_111126_e() {
            double base = attribute.func_111110_b();
            double value = base;
            for (AttributeModifier m : modifiers.values()) {
                if (m.func_111169_c() == 0) value += m.func_111164_d();
            }
            double sum = value;
            for (AttributeModifier m : modifiers.values()) {
                if (m.func_111169_c() == 1) sum += value * m.func_111164_d();
            }
            for (AttributeModifier m : modifiers.values()) {
                if (m.func_111169_c() == 2) sum *= 1.0D + m.func_111164_d();
            }
            return attribute.func_111109_a(sum);
        }
    }
}
