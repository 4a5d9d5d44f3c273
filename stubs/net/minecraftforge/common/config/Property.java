// Stands in for Forge's Property: one config value or list of values, stored as text.
package net.minecraftforge.common.config;

import java.util.Arrays;

/** One key of a {@link Configuration}: a single text value or a list of texts, plus a comment. */
public class Property {

    private final Configuration owner;
    /** The single value; "" for a list property. */
    String value;
    /** The list values, or null when this is a single-value property. */
    String[] values;
    /** Comment written above the key; not read back from the file. */
    String comment;

    Property(Configuration owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    Property(Configuration owner, String[] values) {
        this.owner = owner;
        this.value = "";
        this.values = values.clone();
    }

    boolean isList() {
        return values != null;
    }

    /** Text of a double; a value that is exactly a float is written the float way (0.3, not 0.30000001192092896). */
    static String text(double value) {
        return (double) (float) value == value ? String.valueOf((float) value) : Double.toString(value);
    }

    public void set(double value) {
        set(text(value));
    }

    public void set(int value) {
        set(Integer.toString(value));
    }

    public void set(boolean value) {
        set(Boolean.toString(value));
    }

    public void set(String value) {
        if (values != null || !value.equals(this.value)) {
            owner.changed = true;
        }
        this.values = null;
        this.value = value;
    }

    public void set(String[] values) {
        if (this.values == null || !Arrays.equals(this.values, values)) {
            owner.changed = true;
        }
        this.values = values.clone();
        this.value = "";
    }
}
