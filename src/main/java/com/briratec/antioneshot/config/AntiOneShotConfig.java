/*
 * Loads the mod's settings from a Forge config file into public static fields that other code
 * reads directly, and lets one setting at a time be changed by a dotted key. init builds the
 * Configuration and calls load, and it must run first: load and forceSetAndSave use the config
 * object without a null check, and getValueString calls toString on HpValue fields that stay null
 * until load runs. load reads each property with its default and range, turns remain-HP text into
 * HpValue objects and buff lines into ExtraBuff entries, then saves if anything changed.
 * forceSetAndSave writes one key through applyKeyValue, saves, then reloads so the fields match
 * the file; getValueString reads the fields back by the same keys that ALL_KEYS lists.
 */
package com.briratec.antioneshot.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 配置文件管理类
 *
 * 配置层级说明：
 *   main.threshold.<difficulty>      — triggerPercent（0.0-1.0 = 0-100%）
 *   main.remainHp.<difficulty>       — 触发后剩余HP（绝对值 或 百分比如 "5%"）
 *   main.immunity.<difficulty>       — 触发后免疫秒数
 *   main.outOfCombatTime             — 脱战多久后重置主效果冷却（秒）
 *   main.tempHpDuration              — 触发后临时生命（伤害吸收）持续秒数（默认5）
 *   main.tempHpMinimum               — 触发时最低临时HP保底值（默认2点）
 *   extremeMode.enabled              — 总开关
 *   extreme.threshold.<difficulty>   — 二次效果触发阈值
 *   extreme.remainHp                 — 二次效果触发后剩余HP
 *   extreme.maxBuffLevel.<difficulty>— 二次效果Buff最大层数
 *   extreme.buffDuration             — Buff持续秒数
 *   extreme.buffHpReductionPerLevel  — 每层buff使最大HP降低的比例（0.2=20%）
 *   extra.buffs                      — 其他Buff列表，格式均为："namespace:id level seconds"
 *                                      例如："minecraft:speed 1 60"
 *   hud.enabled                      — HUD总开关
 *   hud.anchor                       — HUD锚点位置，可选：
 *                                      "top_left" / "top_right" / "bottom_left" / "bottom_right"
 *   hud.offsetX                      — HUD水平偏移像素（相对锚点）
 *   hud.offsetY                      — HUD垂直偏移像素（相对锚点）
 *   visual.redFlash                  — 屏幕红色闪烁
 *   visual.cameraShake               — 镜头轻微晃动
 *   visual.glowDuration              — 触发后给予发光效果持续秒数
 *   visual.immunityTransparency      — 免疫期间玩家半透明
 *   sound.enabled                    — 全局音效开关
 *   sound.mainTrigger                — 主效果触发音效ID
 *   sound.extremeTrigger             — 二次效果触发音效ID
 *   sound.cooldownEnd                — 冷却结束音效ID
 *   message.enabled                  — 聊天消息输出开关
 *   damageFilter.filterMode          — 过滤模式："blacklist" 或 "whitelist"
 *   damageFilter.filterList          — 要过滤的伤害类型ID列表
 */
public class AntiOneShotConfig {

    /**
     * Only parseExtraBuffs uses this, to warn about buff lines it skips.
     */
    private static final Logger LOGGER = LogManager.getLogger("Anti-OneShot");
    /**
     * Null until init runs; save checks for null, but load and forceSetAndSave use it directly.
     */
    private static Configuration config;

    /* ============================================================
     * 主效果 - 触发阈值（0.0-1.0）
     * ============================================================ */

    public static float mainThresholdEasy   = 0.4f;
    /**
     * The initial values of these fields are overwritten by load. The same defaults are repeated
     * in load's getX calls and in applyKeyValue's config.get calls, so changing a default means
     * editing all three places.
     */
    public static float mainThresholdNormal = 0.5f;
    public static float mainThresholdHard   = 0.6f;

    /* ============================================================
     * 主效果 - 触发后剩余HP
     * ============================================================ */

    public static HpValue mainRemainHpEasy;
    /**
     * Null until load assigns them; getValueString and any reader calling resolve will hit a null
     * before then.
     */
    public static HpValue mainRemainHpNormal;
    public static HpValue mainRemainHpHard;

    /* ============================================================
     * 主效果 - 触发后免疫时间（秒）
     * ============================================================ */

    public static int mainImmunityEasy   = 3;
    /**
     * load keeps each immunity value between 0 and 60 seconds.
     */
    public static int mainImmunityNormal = 2;
    public static int mainImmunityHard   = 2;

    /* ============================================================
     * 主效果 - 脱战重置 & 临时HP配置
     * ============================================================ */

    public static int outOfCombatTime  = 120;
    /**
     * load limits tempHpDuration to 1-300 and tempHpMinimum to 1-100, so neither can be zero after
     * loading.
     */
    public static int tempHpDuration   = 5;
    public static int tempHpMinimum    = 2;

    /* ============================================================
     * 二次效果 - 触发阈值（0.0-1.0）
     * ============================================================ */

    public static float extremeThresholdEasy   = 0.5f;
    /**
     * Like the main thresholds, load keeps these within 0.0-1.0.
     */
    public static float extremeThresholdNormal = 0.6f;
    public static float extremeThresholdHard   = 0.7f;

    /* ============================================================
     * 二次效果 - 触发后剩余HP
     * ============================================================ */

    public static HpValue extremeRemainHp;

    /* ============================================================
     * 二次效果 - 总开关
     * ============================================================ */

    public static boolean extremeEnabled = true;

    /* ============================================================
     * 二次效果 - Buff配置
     * ============================================================ */

    /** 按难度区分的最大叠加层数 */
    public static int extremeMaxBuffLevelEasy   = 2;
    /**
     * load accepts 0-10 for each difficulty, so 0 is a valid level count.
     */
    public static int extremeMaxBuffLevelNormal  = 3;
    public static int extremeMaxBuffLevelHard    = 4;

    /** Buff持续时间（秒） */
    public static int extremeBuffDuration = 120;

    /** 每层buff降低的最大HP比例：0.2 = 20% */
    public static float extremeBuffHpReduction = 0.2f;

    /* ============================================================
     * 其他Buff（主效果触发时施加）
     * ============================================================ */

    public static List<ExtraBuff> extraBuffs = new ArrayList<>();

    /* ============================================================
     * HUD配置
     * ============================================================ */

    /** HUD总开关 */
    public static boolean hudEnabled = true;

    /** HUD锚点位置："top_left" / "top_right" / "bottom_left" / "bottom_right" */
    public static String hudAnchor = "bottom_right";

    /** HUD水平偏移像素（相对锚点） */
    public static int hudOffsetX = 5;

    /** HUD垂直偏移像素（相对锚点） */
    public static int hudOffsetY = 5;

    /* ============================================================
     * 视觉反馈配置
     * ============================================================ */

    /** 触发时屏幕红色闪烁 */
    public static boolean visualRedFlash = true;

    /** 触发时镜头微晃 */
    public static boolean visualCameraShake = true;

    /** 触发后发光效果持续时间（秒；0=禁用） */
    public static int visualGlowDuration = 3;

    /** 免疫期间玩家是否半透明 */
    public static boolean visualImmunityTransparency = true;

    /* ============================================================
     * 音效配置
     * ============================================================ */

    /** 全局音效开关 */
    public static boolean soundEnabled = true;

    /** 主效果触发音效ID */
    public static String soundMainTrigger = "minecraft:item.totem.use";

    /** 二次效果触发音效ID */
    public static String soundExtremeTrigger = "minecraft:entity.wither.hurt";

    /** 冷却结束音效ID */
    public static String soundCooldownEnd = "minecraft:entity.experience_orb.pickup";

    /* ============================================================
     * 消息配置
     * ============================================================ */

    /** 是否允许通过聊天消息进行输出 */
    public static boolean messageEnabled = true;

    /* ============================================================
     * 伤害过滤配置
     * ============================================================ */

    /** 过滤模式："blacklist"='这些类型不会触发护盾'  "whitelist"='只有这些类型会触发护盾' */
    public static String damageTypeFilterMode = "blacklist";

    /** 被过滤的伤害类型ID列表 */
    public static Set<String> damageTypeFilterList =
            new HashSet<>(Arrays.asList("outOfWorld"));

    /* ============================================================
     * 初始化
     * ============================================================ */

    public static void init(FMLPreInitializationEvent event) {
        // The file name is fixed; only the directory comes from the pre-init event.
        File cfgFile = new File(event.getModConfigurationDirectory(), "anti_oneshot.cfg");
        // Every later load, save and forceSetAndSave call goes through this one shared object.
        config = new Configuration(cfgFile);
        load();
    }

    /**
     * Re-reads the whole file and reassigns every field; init calls it once, and forceSetAndSave
     * calls it again after each write. Each getInt or getFloat call creates the entry with its
     * default and comment when missing, and returns a value kept within the min and max passed.
     */
    public static void load() {
        // Reading from disk first means hand edits to the file, and values just written by
        // forceSetAndSave, replace whatever is in memory.
        config.load();
        // The finally block runs even if a step below throws, so entries created before that point
        // are still written out.
        try {
            // ---- 主效果 - 触发阈值
            mainThresholdEasy = config.getFloat("easy", "main.threshold",
                    0.4f, 0.0f, 1.0f, "Trigger threshold for Easy difficulty");
            mainThresholdNormal = config.getFloat("normal", "main.threshold",
                    0.5f, 0.0f, 1.0f, "Trigger threshold for Normal difficulty");
            mainThresholdHard = config.getFloat("hard", "main.threshold",
                    0.6f, 0.0f, 1.0f, "Trigger threshold for Hard difficulty");

            // ---- 主效果 - 触发后剩余HP（字符串支持绝对值和百分比）
            // The fallback passed to HpValue.parse matches the string default, so an unparsable or
            // non-positive entry behaves like "1".
            mainRemainHpEasy = HpValue.parse(
                    config.getString("easy", "main.remainHp", "1",
                            "Remain HP after trigger (Easy). Absolute or percent e.g. \"5%\""), 1f);
            // For example, "10%" becomes a percent HpValue of 0.1, resolved later against max HP,
            // while "0" or "-4" falls back to 2 points.
            mainRemainHpNormal = HpValue.parse(
                    config.getString("normal", "main.remainHp", "2",
                            "Remain HP after trigger (Normal)"), 2f);
            mainRemainHpHard = HpValue.parse(
                    config.getString("hard", "main.remainHp", "3",
                            "Remain HP after trigger (Hard)"), 3f);

            // ---- 主效果 - 免疫时间
            mainImmunityEasy = config.getInt("easy", "main.immunity",
                    3, 0, 60, "Damage immunity seconds (Easy)");
            mainImmunityNormal = config.getInt("normal", "main.immunity",
                    2, 0, 60, "Damage immunity seconds (Normal)");
            mainImmunityHard = config.getInt("hard", "main.immunity",
                    2, 0, 60, "Damage immunity seconds (Hard)");

            // ---- 主效果 - 脱战重置时间
            outOfCombatTime = config.getInt("outOfCombatTime", "main",
                    120, 1, 3600, "Seconds out of combat to reset main cooldown");

            // A lower bound of 1 keeps the absorption duration from ever being zero seconds.
            tempHpDuration = config.getInt("tempHpDuration", "main",
                    5, 1, 300, "Duration of Absorption temp HP in seconds");

            // Callers receive at least 1 point here, even if the file says 0.
            tempHpMinimum = config.getInt("tempHpMinimum", "main",
                    2, 1, 100, "Minimum temp HP points granted on trigger");

            // ---- 二次效果 - 总开关
            extremeEnabled = config.getBoolean("enabled", "extremeMode",
                    true, "Enable extreme mode (secondary effect)");

            // ---- 二次效果 - 触发阈值
            extremeThresholdEasy = config.getFloat("easy", "extreme.threshold",
                    0.5f, 0.0f, 1.0f, "Extreme trigger threshold (Easy)");
            extremeThresholdNormal = config.getFloat("normal", "extreme.threshold",
                    0.6f, 0.0f, 1.0f, "Extreme trigger threshold (Normal)");
            extremeThresholdHard = config.getFloat("hard", "extreme.threshold",
                    0.7f, 0.0f, 1.0f, "Extreme trigger threshold (Hard)");

            // ---- 二次效果 - 触发后剩余HP

            extremeRemainHp = HpValue.parse(
                    config.getString("remainHp", "extreme", "1",
                            "Remain HP after extreme trigger"), 1f);

            // ---- 二次效果 - Buff层数配置（按难度）
            extremeMaxBuffLevelEasy = config.getInt("easy", "extreme.maxBuffLevel",
                    2, 0, 10, "Max extreme buff level (Easy)");
            // The normal and hard levels share the same 0-10 range as easy; the ranges are not
            // tied to each other.
            extremeMaxBuffLevelNormal = config.getInt("normal", "extreme.maxBuffLevel",
                    3, 0, 10, "Max extreme buff level (Normal)");
            extremeMaxBuffLevelHard = config.getInt("hard", "extreme.maxBuffLevel",
                    4, 0, 10, "Max extreme buff level (Hard)");

            // ---- 二次效果 - Buff持续时间
            extremeBuffDuration = config.getInt("buffDuration", "extreme",
                    120, 1, 3600, "Extreme buff duration in seconds (per level)");

            // ---- 二次效果 - Buff每层HP惩罚比例

            extremeBuffHpReduction = config.getFloat("buffHpReductionPerLevel", "extreme",
                    0.2f, 0.0f, 1.0f,
                    "Max HP reduction per extreme buff level (0.20 = 20%)");


            // ---- 其他Buff列表
            String[] rawBuffs = config.getStringList("buffs", "extra",
                    new String[]{},
                    "Extra buffs on main trigger. Format: \"namespace:id level seconds\"");
            // The list is rebuilt from scratch on every load, so lines deleted from the file
            // disappear and malformed lines are dropped with a warning.
            extraBuffs = parseExtraBuffs(rawBuffs);

            // ---- HUD配置
            hudEnabled = config.getBoolean("enabled", "hud",
                    true, "Show out-of-combat cooldown HUD");
            // Any string is accepted and stored as-is; nothing here checks it against the four
            // names in the comment.
            hudAnchor = config.getString("anchor", "hud",
                    "bottom_right",
                    "HUD anchor: top_left / top_right / bottom_left / bottom_right");
            // Offsets may be negative, within plus or minus 10000 pixels.
            hudOffsetX = config.getInt("offsetX", "hud",
                    5, -10000, 10000, "HUD horizontal pixel offset from anchor");
            hudOffsetY = config.getInt("offsetY", "hud",
                    5, -10000, 10000, "HUD vertical pixel offset from anchor");

            // ---- 视觉反馈配置
            visualRedFlash = config.getBoolean("redFlash", "visual",
                    true, "Screen red flash on trigger");
            visualCameraShake = config.getBoolean("cameraShake", "visual",
                    true, "Camera shake on trigger");
            // 0 is inside the allowed range and, per its comment, turns the glow off.
            visualGlowDuration = config.getInt("glowDuration", "visual",
                    3, 0, 60, "Glowing effect duration in seconds after trigger (0 = disabled)");

            visualImmunityTransparency = config.getBoolean("immunityTransparency", "visual",
                    true, "Player appears semi-transparent during immunity window");

            // ---- 音效配置
            soundEnabled = config.getBoolean("enabled", "sound",
                    true, "Play sound effects");
            // Sound IDs are kept as raw strings; nothing here checks that they exist.
            soundMainTrigger = config.getString("mainTrigger", "sound",
                    "minecraft:item.totem.use", "Sound on main effect trigger (ResourceLocation)");
            soundExtremeTrigger = config.getString("extremeTrigger", "sound",
                    "minecraft:entity.wither.hurt", "Sound on extreme mode trigger (ResourceLocation)");
            soundCooldownEnd = config.getString("cooldownEnd", "sound",
                    "minecraft:entity.experience_orb.pickup", "Sound when cooldown ends (ResourceLocation)");

            // ---- 消息配置
            messageEnabled = config.getBoolean("enabled", "message",
                    true, "Send chat messages on trigger / cooldown events");

            // ---- 伤害过滤配置
            damageTypeFilterMode = config.getString("filterMode", "damageFilter",
                    "blacklist",
                    "\"blacklist\": types in the list cannot trigger the effect. \"whitelist\": only types in the list can trigger it");
            // Each entry is matched as written, including letter case; nothing here trims or
            // checks it.
            String[] rawTypes = config.getStringList("filterList", "damageFilter",
                    new String[]{"outOfWorld"},
                    "Damage source message IDs to filter (e.g. outOfWorld, inFire, lava, fall, drown)");
            // Copying into a HashSet drops duplicates and loses the order; getValueString later
            // joins this set, so its output order is not fixed.
            damageTypeFilterList = new HashSet<>(Arrays.asList(rawTypes));

        } finally {
            // The Configuration flags a change when a missing entry was created or a value was
            // set, so a first run writes every default and comment into the file.
            if (config.hasChanged()) config.save();
        }
    }

    /** 保存已修改的配置 */
    public static void save() {
        // Safe to call before init: with no config object it does nothing.
        if (config != null && config.hasChanged()) config.save();
    }

    /** 修改并写入单个键值对，随后重新加载 */
    public static void forceSetAndSave(String key, String value) {
        // applyKeyValue throws IllegalArgumentException for an unknown key, or
        // NumberFormatException for a non-numeric value, before anything is saved. Booleans never
        // throw: any text other than "true" (in any case) becomes false.
        applyKeyValue(key, value);
        // Saving must come before load, because load re-reads the file from disk and would discard
        // a value that was only set in memory.
        config.save();
        // Reloading runs the same range limits and parsing as startup. For example, a threshold
        // set to "1.5" is written to the file as 1.5, but the field receives 1.0.
        load();
    }

    /** 将string形式的修改应用为配置键值对 */
    private static void applyKeyValue(String key, String value) {
        // Each case names the same category, key and default that load uses, but config.get takes
        // the category first, while load's getX calls take the key name first. config.get returns
        // the existing property or creates one with the default.
        switch (key) {
            // 主效果 - 触发阈值
            case "main.threshold.easy":
                // Non-numeric text throws NumberFormatException out of this method, and from there
                // out of forceSetAndSave.
                config.get("main.threshold", "easy", 0.4f)
                        .set(Float.parseFloat(value));
                break;
            case "main.threshold.normal":
                config.get("main.threshold", "normal", 0.5f)
                        .set(Float.parseFloat(value));
                break;
            case "main.threshold.hard":
                config.get("main.threshold", "hard", 0.6f)
                        .set(Float.parseFloat(value));
                break;
            // 主效果 - 触发后剩余HP
            case "main.remainHp.easy":
                // The raw string is stored unchecked; a bad value like "abc" only falls back to
                // the default when load runs HpValue.parse.
                config.get("main.remainHp", "easy", "1").set(value);
                break;
            case "main.remainHp.normal":
                config.get("main.remainHp", "normal", "2").set(value);
                break;
            case "main.remainHp.hard":
                config.get("main.remainHp", "hard", "3").set(value);
                break;
            // 主效果 - 免疫时间
            case "main.immunity.easy":
                config.get("main.immunity", "easy", 3).set(Integer.parseInt(value));
                break;
            case "main.immunity.normal":
                config.get("main.immunity", "normal", 2).set(Integer.parseInt(value));
                break;
            case "main.immunity.hard":
                config.get("main.immunity", "hard", 2).set(Integer.parseInt(value));
                break;
            // 主效果 - 脱战重置时间
            case "main.outOfCombatTime":
                config.get("main", "outOfCombatTime", 120).set(Integer.parseInt(value));
                break;
            case "main.tempHpDuration":
                config.get("main", "tempHpDuration", 5).set(Integer.parseInt(value));
                break;
            case "main.tempHpMinimum":
                config.get("main", "tempHpMinimum", 2).set(Integer.parseInt(value));
                break;
            // 二次效果 - 总开关
            case "extreme.enabled":
                // For example, "yes" or "1" is stored as false.
                config.get("extremeMode", "enabled", true)
                        .set(Boolean.parseBoolean(value));
                break;
            // 二次效果 - 触发阈值
            case "extreme.threshold.easy":
                config.get("extreme.threshold", "easy", 0.5f)
                        .set(Float.parseFloat(value));
                break;
            case "extreme.threshold.normal":
                config.get("extreme.threshold", "normal", 0.6f)
                        .set(Float.parseFloat(value));
                break;
            case "extreme.threshold.hard":
                config.get("extreme.threshold", "hard", 0.7f)
                        .set(Float.parseFloat(value));
                break;
            // 二次效果 - 触发后剩余HP
            case "extreme.remainHp":
                config.get("extreme", "remainHp", "1").set(value);
                break;
            // 二次效果 - Buff层数（按难度）
            case "extreme.maxBuffLevel.easy":
                // The range of 0-10 is not checked here; load limits the stored number when it
                // reads it back.
                config.get("extreme.maxBuffLevel", "easy", 2).set(Integer.parseInt(value)); break;
            case "extreme.maxBuffLevel.normal":
                config.get("extreme.maxBuffLevel", "normal", 3).set(Integer.parseInt(value)); break;
            case "extreme.maxBuffLevel.hard":
                config.get("extreme.maxBuffLevel", "hard", 4).set(Integer.parseInt(value)); break;
            // 二次效果 - Buff持续时间
            case "extreme.buffDuration":
                config.get("extreme", "buffDuration", 120).set(Integer.parseInt(value)); break;
            case "extreme.buffHpReductionPerLevel":
                config.get("extreme", "buffHpReductionPerLevel", 0.2f)
                        .set(Float.parseFloat(value)); break;
            // HUD配置
            case "hud.enabled":     config.get("hud", "enabled", true).set(Boolean.parseBoolean(value)); break;
            // Stored unchecked, just as load reads it.
            case "hud.anchor":      config.get("hud", "anchor",  "bottom_right").set(value); break;
            case "hud.offsetX":     config.get("hud", "offsetX", 5).set(Integer.parseInt(value)); break;
            case "hud.offsetY":     config.get("hud", "offsetY", 5).set(Integer.parseInt(value)); break;
            // 视觉反馈
            case "visual.redFlash":           config.get("visual","redFlash",           true).set(Boolean.parseBoolean(value)); break;
            case "visual.cameraShake":        config.get("visual","cameraShake",        true).set(Boolean.parseBoolean(value)); break;
            case "visual.glowDuration":       config.get("visual","glowDuration",       3).set(Integer.parseInt(value)); break;
            case "visual.immunityTransparency": config.get("visual","immunityTransparency", true).set(Boolean.parseBoolean(value)); break;
            // 音效配置
            case "sound.enabled":       config.get("sound","enabled",       true).set(Boolean.parseBoolean(value)); break;
            case "sound.mainTrigger":   config.get("sound","mainTrigger",   "minecraft:item.totem.use").set(value); break;
            case "sound.extremeTrigger":config.get("sound","extremeTrigger","minecraft:entity.wither.hurt").set(value); break;
            case "sound.cooldownEnd":   config.get("sound","cooldownEnd",   "minecraft:entity.experience_orb.pickup").set(value); break;
            // 消息配置
            case "message.enabled":     config.get("message","enabled",     true).set(Boolean.parseBoolean(value)); break;
            // 伤害过滤
            case "damageFilter.filterMode": config.get("damageFilter","filterMode","blacklist").set(value); break;
            case "damageFilter.filterList":
                // Splits on commas and trims the spaces around them, so "inFire , lava" becomes
                // inFire and lava. An empty value yields a single empty entry.
                config.get("damageFilter","filterList",new String[]{"outOfWorld"})
                        .set(value.split("\\s*,\\s*")); break;
            default:
                // Reaching this case means nothing was changed, so forceSetAndSave stops before
                // save and load.
                throw new IllegalArgumentException("Unknown config key: " + key);
        }
    }

    /** 根据key获取当前配置的字符串值 */
    public static String getValueString(String key) {
        // Answers from the static fields rather than from the config object, so it shows the
        // values from the last load; after forceSetAndSave these match the file.
        switch (key) {
            case "main.threshold.easy":         return String.valueOf(mainThresholdEasy);
            case "main.threshold.normal":       return String.valueOf(mainThresholdNormal);
            case "main.threshold.hard":         return String.valueOf(mainThresholdHard);
            // HpValue prints floats: "2" reads back as "2.0" and "50%" as "50.0%", and both forms
            // parse again the same way.
            case "main.remainHp.easy":          return mainRemainHpEasy.toString();
            case "main.remainHp.normal":        return mainRemainHpNormal.toString();
            case "main.remainHp.hard":          return mainRemainHpHard.toString();
            case "main.immunity.easy":          return String.valueOf(mainImmunityEasy);
            case "main.immunity.normal":        return String.valueOf(mainImmunityNormal);
            case "main.immunity.hard":          return String.valueOf(mainImmunityHard);
            case "main.outOfCombatTime":        return String.valueOf(outOfCombatTime);
            case "main.tempHpDuration":         return String.valueOf(tempHpDuration);
            case "main.tempHpMinimum":          return String.valueOf(tempHpMinimum);
            case "extreme.enabled":             return String.valueOf(extremeEnabled);
            case "extreme.threshold.easy":      return String.valueOf(extremeThresholdEasy);
            case "extreme.threshold.normal":    return String.valueOf(extremeThresholdNormal);
            case "extreme.threshold.hard":      return String.valueOf(extremeThresholdHard);
            case "extreme.remainHp":            return extremeRemainHp.toString();


            // 二次 - Buff层数/时间/惩罚
            case "extreme.maxBuffLevel.easy":    return String.valueOf(extremeMaxBuffLevelEasy);
            case "extreme.maxBuffLevel.normal":  return String.valueOf(extremeMaxBuffLevelNormal);
            case "extreme.maxBuffLevel.hard":    return String.valueOf(extremeMaxBuffLevelHard);
            case "extreme.buffDuration":         return String.valueOf(extremeBuffDuration);
            case "extreme.buffHpReductionPerLevel": return String.valueOf(extremeBuffHpReduction);
            // HUD
            case "hud.enabled":          return String.valueOf(hudEnabled);
            // Returned as stored, including any text that is not one of the four anchor names.
            case "hud.anchor":           return hudAnchor;
            case "hud.offsetX":          return String.valueOf(hudOffsetX);
            case "hud.offsetY":          return String.valueOf(hudOffsetY);
            // 视觉
            case "visual.redFlash":           return String.valueOf(visualRedFlash);
            case "visual.cameraShake":        return String.valueOf(visualCameraShake);
            case "visual.glowDuration":       return String.valueOf(visualGlowDuration);
            case "visual.immunityTransparency": return String.valueOf(visualImmunityTransparency);
            // 音效
            case "sound.enabled":        return String.valueOf(soundEnabled);
            case "sound.mainTrigger":    return soundMainTrigger;
            case "sound.extremeTrigger": return soundExtremeTrigger;
            case "sound.cooldownEnd":    return soundCooldownEnd;
            // 消息
            case "message.enabled":      return String.valueOf(messageEnabled);
            // 伤害过滤
            case "damageFilter.filterMode": return damageTypeFilterMode;
            // Joined with ", ", which applyKeyValue's split accepts, so the output can be passed
            // back through forceSetAndSave.
            case "damageFilter.filterList": return String.join(", ", damageTypeFilterList);
            default:
                // Keys in ALL_KEYS all have cases both here and in applyKeyValue; a new key needs
                // all three.
                throw new IllegalArgumentException("Unknown config key: " + key);
        }
    }

    /* ============================================================
     * 支持的key列表
     * ============================================================ */

    public static final String[] ALL_KEYS = {
        "main.threshold.easy",            "main.threshold.normal",       "main.threshold.hard",
        "main.remainHp.easy",             "main.remainHp.normal",        "main.remainHp.hard",
        "main.immunity.easy",             "main.immunity.normal",        "main.immunity.hard",
        "main.outOfCombatTime",
        "main.tempHpDuration",
        "main.tempHpMinimum",
        "extreme.enabled",
        "extreme.threshold.easy",         "extreme.threshold.normal",    "extreme.threshold.hard",
        "extreme.remainHp",
        "extreme.maxBuffLevel.easy",      "extreme.maxBuffLevel.normal", "extreme.maxBuffLevel.hard",
        "extreme.buffDuration",           "extreme.buffHpReductionPerLevel",
        "hud.enabled",                    "hud.anchor",                  "hud.offsetX", "hud.offsetY",
        "visual.redFlash",                "visual.cameraShake",
        "visual.glowDuration",            "visual.immunityTransparency",
        "sound.enabled",                  "sound.mainTrigger",           "sound.extremeTrigger", "sound.cooldownEnd",
        "message.enabled",
        "damageFilter.filterMode",        "damageFilter.filterList"
    };

    /* ============================================================
     * 解析其他Buff字符串列表
     * ==========================================================*/

    /**
     * 解析其他Buff字符串列表，格式："namespace:id level seconds"
     * 例如："minecraft:speed 1 60"
     */

    private static List<ExtraBuff> parseExtraBuffs(String[] rawBuffs) {
        // Lines are kept in file order; a bad line is skipped and does not stop the rest.
        List<ExtraBuff> result = new ArrayList<>();
        for (String raw : rawBuffs) {
            // Blank or whitespace-only lines are skipped without a warning.
            String s = raw.trim();
            if (s.isEmpty()) continue;

            // split by whitespace
            String[] parts = s.split("\\s+");
            // Exactly three tokens are required: "minecraft:speed 1" and "minecraft:speed 1 60 x"
            // are both rejected.
            if (parts.length != 3) {
                LOGGER.warn("[AntiOneShot] Invalid extra buff entry (expected 3 tokens): '{}'", s);
                continue;
            }

            try {
                String effectId = parts[0];
                // Neither number is range-checked, so negative or zero levels and durations are
                // accepted as given.
                int amplifier = Integer.parseInt(parts[1]);
                int durationSec = Integer.parseInt(parts[2]);
                // The effect id is stored as text and not looked up here; whoever applies the buff
                // must handle an unknown id.
                result.add(new ExtraBuff(effectId, amplifier, durationSec));
            } catch (NumberFormatException e) {
                LOGGER.warn("[AntiOneShot] Invalid extra buff entry (bad numbers): '{}'", s);
            }
        }
        return result;
    }

    /* ============================================================
     * 其他Buff条目
     * ============================================================
     */

    public static class ExtraBuff {
        /**
         * Immutable entry built only by parseExtraBuffs; durationSeconds is in seconds as written
         * in the config, not ticks.
         */
        public final String effectId;
        public final int amplifier;
        public final int durationSeconds;

        public ExtraBuff(String effectId, int amplifier, int durationSeconds) {
            this.effectId = effectId;
            this.amplifier = amplifier;
            this.durationSeconds = durationSeconds;
        }
    }
}
