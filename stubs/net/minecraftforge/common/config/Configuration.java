// Stands in for Forge's Configuration: a hand-editable text config file.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A config file made of quoted category blocks holding sorted {@code S:key=value} lines and
 * {@code S:key <} ... {@code >} lists, with {@code #} comments above each key.
 */
public class Configuration {

    private final File file;
    /** category -> key -> property, both sorted. */
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();
    /** Set by getters that create keys and by Property.set; cleared by load() and save(). */
    boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    /** Replaces everything in memory with the file's contents (empty if the file is missing). */
    public void load() {
        categories.clear();
        changed = false;
        if (!file.exists()) {
            return;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String category = null;
        String listKey = null;
        List<String> list = null;
        for (String raw : text.split("\\r?\\n|\\r")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (list != null) {
                if (line.equals(">")) {
                    add(category, listKey, new Property(this, list.toArray(new String[0])));
                    list = null;
                } else {
                    list.add(line);
                }
            } else if (category == null) {
                // Only top-level categories are read: a nested block's opening line is skipped,
                // its keys land in the outer category, and its closing brace ends the outer
                // category. Forge keeps child categories apart.
                if (line.endsWith("{")) {
                    category = unquote(line.substring(0, line.length() - 1).trim());
                }
            } else if (line.equals("}")) {
                category = null;
            } else if (line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                add(category, keyName(line.substring(0, eq)), new Property(this, line.substring(eq + 1)));
            } else if (line.endsWith("<")) {
                listKey = keyName(line.substring(0, line.length() - 1));
                list = new ArrayList<>();
            }
        }
    }

    /** Writes the whole configuration to the file, creating parent directories. */
    public void save() {
        List<String> out = new ArrayList<>();
        out.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> cat : categories.entrySet()) {
            out.add("");
            out.add("\"" + cat.getKey() + "\" {");
            boolean first = true;
            for (Map.Entry<String, Property> e : cat.getValue().entrySet()) {
                Property p = e.getValue();
                if (!first) {
                    out.add("");
                }
                first = false;
                if (p.comment != null && !p.comment.isEmpty()) {
                    for (String c : p.comment.split("\\r?\\n")) {
                        out.add("    # " + c);
                    }
                }
                if (p.isList()) {
                    // Every key is written with an S: prefix, unlike Forge, which writes each
                    // property's own type letter, such as I: for ints or B: for booleans.
                    out.add("    S:" + e.getKey() + " <");
                    for (String v : p.values) {
                        out.add("        " + v);
                    }
                    out.add("     >");
                } else {
                    out.add("    S:" + e.getKey() + "=" + p.value);
                }
            }
            out.add("}");
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    public boolean hasChanged() {
        return changed;
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue,
            String comment) {
        Property p = get(category, name, defaultValue);
        setComment(p, comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(p.value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property p = get(category, name, defaultValue);
        setComment(p, comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(p.value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property p = get(category, name, defaultValue);
        setComment(p, comment + " [default: " + defaultValue + "]");
        String v = p.value.trim();
        if (v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Property p = get(category, name, defaultValue);
        setComment(p, comment + " [default: " + defaultValue + "]");
        return p.value;
    }

    /** A key written as a single value rather than a list comes back as a one-element list. */
    public String[] getStringList(String name, String category, String[] defaultValue, String comment) {
        Property p = get(category, name, defaultValue);
        setComment(p, comment);
        return p.isList() ? p.values.clone() : new String[]{p.value};
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category, key, Property.text(defaultValue));
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, Integer.toString(defaultValue));
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, Boolean.toString(defaultValue));
    }

    public Property get(String category, String key, String defaultValue) {
        Property p = find(category, key);
        if (p == null) {
            p = add(category, key, new Property(this, defaultValue));
            changed = true;
        }
        return p;
    }

    public Property get(String category, String key, String[] defaultValue) {
        Property p = find(category, key);
        if (p == null) {
            p = add(category, key, new Property(this, defaultValue));
            changed = true;
        }
        return p;
    }

    private Property find(String category, String key) {
        Map<String, Property> cat = categories.get(category);
        return cat == null ? null : cat.get(key);
    }

    private Property add(String category, String key, Property p) {
        categories.computeIfAbsent(category, c -> new TreeMap<>()).put(key, p);
        return p;
    }

    /**
     * Comments are not read from the file, so only a change from a comment already held in
     * memory marks the config changed; otherwise every load would rewrite the file.
     */
    private void setComment(Property p, String comment) {
        if (p.comment != null && !p.comment.equals(comment)) {
            changed = true;
        }
        p.comment = comment;
    }

    /** Drops an optional one-letter type prefix such as "S:". */
    private static String keyName(String s) {
        s = s.trim();
        return s.length() > 2 && s.charAt(1) == ':' ? s.substring(2) : s;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
