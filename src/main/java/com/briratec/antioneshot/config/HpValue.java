/*
 * Holds a remaining-HP setting that is either a fixed number of points or a fraction of max HP.
 * parse builds it from config text, falling back to an absolute default on blank, malformed or
 * non-positive input, and resolve turns it into points for a given max HP.
 */
package com.briratec.antioneshot.config;

/**
 * 表示HP数值，可以是绝对值或百分比。
 *
 * 配置格式示例：
 *   "1"    -> HpValue(absolute, 1.0)
 *   "5"    -> HpValue(absolute, 5.0)
 *   "50%"  -> HpValue(percent, 0.5)
 *   "5%"   -> HpValue(percent, 0.05)
 *
 * 使用 resolve(maxHp) 解析实际HP值。
 */
public class HpValue {

    private final boolean percent;
    private final float value; // 绝对模式是HP点数，百分比模式是0.0-1.0

    private HpValue(boolean percent, float value) {
        this.percent = percent;
        this.value = value;
    }

    /**
     * 从字符串创建HpValue。支持"5"(绝对值)和"5%"(百分比)格式。
     *
     * @param raw             配置中的原始字符串值
     * @param defaultAbsolute 解析失败时的后备绝对值
     */
    public static HpValue parse(String raw, float defaultAbsolute) {
        if (raw == null || raw.trim().isEmpty()) {
            return new HpValue(false, defaultAbsolute);
        }
        String s = raw.trim();
        if (s.endsWith("%")) {
                try {
                    // Percentages are not range-checked: "0%" gives 0.0 and "150%" gives 1.5.
                    float pct = Float.parseFloat(s.substring(0, s.length() - 1)) / 100f;
                    return new HpValue(true, pct);
                } catch (NumberFormatException e) {
                    return new HpValue(false, defaultAbsolute);
                }
            }
            try {
                float abs = Float.parseFloat(s);
                // Only absolute values are rejected when zero or negative; the percent branch has
                // no such check.
                if (abs <= 0f) {
                    return new HpValue(false, defaultAbsolute);
                }
                return new HpValue(false, abs);
            } catch (NumberFormatException e) {
                return new HpValue(false, defaultAbsolute);
            }
    }

    /**
     * 解析实际HP值（HP点数）。
     * 百分比值结果向上取整，确保>=1。
     */
    public float resolve(float maxHp) {
        // With maxHp 20, "12%" gives 2.4, rounded up to 3; "0%" gives 0, raised to 1.
        if (percent) {
            // 百分比 -> HP点数；向上取整，最小为1
            return Math.max(1f, (float) Math.ceil(maxHp * value));
        }
        return value;
    }

    /** 返回配置值的字符串形式（用于显示） */
    @Override
    public String toString() {
        // For example, 0.5 prints as "50.0%".
        return percent ? (value * 100f) + "%" : String.valueOf(value);
    }
}
