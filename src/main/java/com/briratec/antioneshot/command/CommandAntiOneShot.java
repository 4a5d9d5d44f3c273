/*
 * Provides a server command, also reachable as "aos", for viewing and changing the anti-one-shot
 * settings, inspecting a player's cooldown and buff state, resetting cooldowns, clearing the
 * extreme buff and dealing lethal test damage. The entry method picks a handler by the first
 * argument. Each handler reads or changes state held outside this class: the config class for
 * settings, the player capability for cooldown and buff data, and the potion class for the active
 * effect. Permission is checked inside this class per subcommand, not by the server's permission
 * hook. Tab completion offers subcommands, sub-actions, config keys and online player names by
 * position.
 */
package com.briratec.antioneshot.command;

import com.briratec.antioneshot.capability.AntiOneShotCapProvider;
import com.briratec.antioneshot.capability.IAntiOneShotData;
import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.potion.PotionExtremePenalty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/**
 * Takes no constructor arguments and keeps no fields, so every call works only from its arguments
 * and the shared config, capability and potion state.
 */
public class CommandAntiOneShot extends CommandBase {

    @Override
    public String func_71517_b() {
        return "antioneshot";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("aos");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/antioneshot <config|status|reset|clearbuff|testdamage> [args...]";
    }

    /**
     * Level 2 is the operator level that requireOp compares player senders against.
     */
    @Override
    public int func_82362_a() {
        // requireOp checks players against this level.
        return 2; // OP level 2
    }

    /**
     * Returning true lets any sender reach the dispatcher, so operator checks happen per
     * subcommand through requireOp; a player running plain "status" with no name is never checked.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // The subcommand is matched after lower-casing, so "Reset" and "RESET" both select reset;
        // anything else, including a missing match, shows the usage text.
        switch (args[0].toLowerCase()) {
            case "config":
                handleConfig(server, sender, args);
                break;
            case "status":
                handleStatus(server, sender, args);
                break;
            // reset, clearbuff and testdamage are checked before their handler runs, while config
            // and status do their own checks inside their handlers.
            case "reset":
                requireOp(sender);
                handleReset(server, sender, args);
                break;
            case "clearbuff":
                requireOp(sender);
                handleClearBuff(server, sender, args);
                break;
            case "testdamage":
                requireOp(sender);
                handleTestDamage(server, sender, args);
                break;
            default:
                throw new WrongUsageException(func_71518_a(sender));
        }
    }

    // ==================== CONFIG ====================

    private void handleConfig(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        requireOp(sender);
        if (args.length < 2) {
            throw new WrongUsageException("/aos config <list|get|set|reset> [key] [value]");
        }
        switch (args[1].toLowerCase()) {
            case "list":
                sender.func_145747_a(new TextComponentString("§e[AntiOneShot] Config values:"));
                for (String key : AntiOneShotConfig.ALL_KEYS) {
                    sender.func_145747_a(new TextComponentString("  §7" + key + "§r = §a" + AntiOneShotConfig.getValueString(key)));
                }
                break;
            case "get":
                if (args.length < 3) {
                    throw new WrongUsageException("/aos config get <key>");
                }
                // The key is passed on unchanged, and an IllegalArgumentException from the value
                // lookup is reported as an unknown key.
                String key = args[2];
                try {
                    sender.func_145747_a(new TextComponentString("§e" + key + " §r= §a" + AntiOneShotConfig.getValueString(key)));
                } catch (IllegalArgumentException e) {
                    throw new CommandException("Unknown config key: " + key);
                }
                break;
            case "set":
                if (args.length < 4) {
                    throw new WrongUsageException("/aos config set <key> <value>");
                }
                String setKey = args[2];
                String setValue = args[3];
                try {
                    // The raw text is handed to the config class to store and save; the
                    // confirmation below echoes what the sender typed, not a value read back from
                    // the config.
                    AntiOneShotConfig.forceSetAndSave(setKey, setValue);
                } catch (IllegalArgumentException e) {
                    throw new CommandException("Unknown config key: " + setKey);
                }
                sender.func_145747_a(new TextComponentString("§a[AntiOneShot] Set §e" + setKey + "§a = §e" + setValue));
                break;
            case "reset":
                if (args.length < 3) {
                    throw new WrongUsageException("/aos config reset <key|all>");
                }
                // "all" is matched case-insensitively, but a single key must match an entry in
                // ALL_KEYS exactly, since the list's contains check is case-sensitive.
                if (args[2].equalsIgnoreCase("all")) {
                    resetAllToDefaults();
                    sender.func_145747_a(new TextComponentString("§a[AntiOneShot] All config values reset to defaults."));
                } else {
                    if (!Arrays.asList(AntiOneShotConfig.ALL_KEYS).contains(args[2])) {
                        throw new CommandException("Unknown config key: " + args[2]);
                    }
                    resetKeyToDefault(args[2]);
                    sender.func_145747_a(new TextComponentString("§a[AntiOneShot] Reset §e" + args[2] + "§a to default."));
                }
                break;
            default:
                throw new WrongUsageException("/aos config <list|get|set|reset>");
        }
    }

    // ==================== STATUS ====================

    private void handleStatus(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP target;
        if (args.length >= 2) {
            requireOp(sender);
            target = func_184888_a(server, sender, args[1]);
        } else {
            if (!(sender instanceof EntityPlayerMP)) {
                throw new CommandException("Console must specify a player name.");
            }
            target = (EntityPlayerMP) sender;
        }
        IAntiOneShotData data = target.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        if (data == null) {
            sender.func_145747_a(new TextComponentString("§c[AntiOneShot] No capability data for " + target.func_70005_c_()));
            return;
        }
        // Cooldown is measured in world ticks, and the config time is in seconds, so it is
        // multiplied by 20. For example, with 120 seconds the window is 2400 ticks; a last combat
        // tick of 1000 and a current tick of 1500 leave 1900 ticks, shown as 95 s because integer
        // division drops the fraction.
        long now = target.field_70170_p.func_82737_E();
        int outOfCombatTix = AntiOneShotConfig.outOfCombatTime * 20;
        boolean onCooldown = data.isOnCooldown(now, outOfCombatTix);
        // remaining is only computed while on cooldown; otherwise it stays 0 and the message shows
        // Ready.
        long remaining = onCooldown ? (data.getLastCombatTick() + outOfCombatTix - now) : 0;
        int buffLevel = PotionExtremePenalty.getLevel(target);
        sender.func_145747_a(new TextComponentString("§e[AntiOneShot] §7" + target.func_70005_c_() + ": "
                + (onCooldown ? "§cCooldown " + (remaining / 20) + "s remaining" : "§aReady")
                + " | Extreme buff level: §b" + buffLevel));
    }

    // ==================== RESET ====================

    private void handleReset(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) {
            throw new WrongUsageException("/aos reset <player|all>");
        }
        if (args[1].equalsIgnoreCase("all")) {
            for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
                resetPlayer(p);
            }
            sender.func_145747_a(new TextComponentString("§a[AntiOneShot] Reset cooldown for all online players."));
        } else {
            EntityPlayerMP target = func_184888_a(server, sender, args[1]);
            resetPlayer(target);
            sender.func_145747_a(new TextComponentString("§a[AntiOneShot] Reset cooldown for §e" + target.func_70005_c_()));
        }
    }

    /**
     * Players without the capability are skipped silently, so resetting everyone never fails on
     * one missing entry.
     */
    private void resetPlayer(EntityPlayerMP player) {
        IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        if (data != null) {
            data.resetCooldown();
        }
    }

    // ==================== CLEARBUFF ====================

    private void handleClearBuff(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) {
            throw new WrongUsageException("/aos clearbuff <player>");
        }
        EntityPlayerMP target = func_184888_a(server, sender, args[1]);
        // The potion effect and the level stored in the capability are both cleared, so the status
        // line and the stored level agree on 0 afterwards.
        PotionExtremePenalty.clearBuff(target);
        IAntiOneShotData data = target.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        if (data != null) {
            data.setExtremeBuffLevel(0);
        }
        sender.func_145747_a(new TextComponentString("§a[AntiOneShot] Cleared extreme buff for §e" + target.func_70005_c_()));
    }

    // ==================== TESTDAMAGE ====================

    private void handleTestDamage(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) {
            throw new WrongUsageException("/aos testdamage <damageType>");
        }
        if (!(sender instanceof EntityPlayerMP)) {
            throw new CommandException("This command can only be used by a player.");
        }
        EntityPlayerMP player = (EntityPlayerMP) sender;
        String damageType = args[1];
        // One point above the player's maximum health, e.g. 21 for a maximum of 20, so the hit is
        // lethal unless something intervenes.
        float lethalDamage = player.func_110138_aP() + 1.0f;
        player.func_70097_a(new DamageSource(damageType), lethalDamage);
        sender.func_145747_a(new TextComponentString("§e[AntiOneShot] Applied §c" + lethalDamage + " §e(" + damageType + ") damage to you."));
    }

    // ==================== TAB COMPLETION ====================

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"config", "status", "reset", "clearbuff", "testdamage"});
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("config")) {
            return func_71530_a(args, new String[]{"list", "get", "set", "reset"});
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("config")
                && (args[1].equalsIgnoreCase("get") || args[1].equalsIgnoreCase("set") || args[1].equalsIgnoreCase("reset"))) {
            return func_71530_a(args, AntiOneShotConfig.ALL_KEYS);
        }
        // The player list holds only names of those online now, and "all" for reset is not offered
        // here.
        if (args.length == 2 && (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("clearbuff") || args[0].equalsIgnoreCase("status"))) {
            List<String> names = new ArrayList<>();
            for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
                names.add(p.func_70005_c_());
            }
            return func_175762_a(args, names);
        }
        // Any other position returns an empty, changeable list rather than null.
        return new ArrayList<>();
    }

    // ==================== HELPERS ====================

    private void requireOp(ICommandSender sender) throws CommandException {
        if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            // Only player senders are checked, at the required level against this command's name; the console
            // and any other non-player sender always pass.
            if (!player.func_70003_b(func_82362_a(), func_71517_b())) {
                throw new CommandException("You do not have permission to use this command.");
            }
        }
    }

    /**
     * Each key is saved on its own through resetKeyToDefault; after that the file is saved once
     * more and loaded again, so the stored values are read back after all keys are set.
     */
    private static void resetAllToDefaults() {
        for (String key : AntiOneShotConfig.ALL_KEYS) {
            resetKeyToDefault(key);
        }
        AntiOneShotConfig.save();
        AntiOneShotConfig.load();
    }

    /**
     * Keys not listed here fall through the switch and are left unchanged. The single-key path
     * only reaches this method for names found in ALL_KEYS; "all" passes every key in ALL_KEYS.
     */
    private static void resetKeyToDefault(String key) {
        switch (key) {
            // The per-difficulty thresholds rise from easy to hard, and remainHp rises with them,
            // while immunity drops from 3 on easy to 2 on normal and hard.
            case "main.threshold.easy":
                AntiOneShotConfig.forceSetAndSave(key, "0.40"); break;
            case "main.threshold.normal":
                AntiOneShotConfig.forceSetAndSave(key, "0.50"); break;
            case "main.threshold.hard":
                AntiOneShotConfig.forceSetAndSave(key, "0.60"); break;
            case "main.remainHp.easy":
                AntiOneShotConfig.forceSetAndSave(key, "1"); break;
            case "main.remainHp.normal":
                AntiOneShotConfig.forceSetAndSave(key, "2"); break;
            case "main.remainHp.hard":
                AntiOneShotConfig.forceSetAndSave(key, "3"); break;
            case "main.immunity.easy":
                AntiOneShotConfig.forceSetAndSave(key, "3"); break;
            case "main.immunity.normal":
                AntiOneShotConfig.forceSetAndSave(key, "2"); break;
            case "main.immunity.hard":
                AntiOneShotConfig.forceSetAndSave(key, "2"); break;
            // Stored in seconds; handleStatus multiplies this by 20 to get ticks, so 120 here
            // means 2400 ticks.
            case "main.outOfCombatTime":
                AntiOneShotConfig.forceSetAndSave(key, "120"); break;
            case "main.tempHpDuration":
                AntiOneShotConfig.forceSetAndSave(key, "5"); break;
            case "main.tempHpMinimum":
                AntiOneShotConfig.forceSetAndSave(key, "2"); break;
            case "extreme.enabled":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            case "extreme.threshold.easy":
                AntiOneShotConfig.forceSetAndSave(key, "0.50"); break;
            case "extreme.threshold.normal":
                AntiOneShotConfig.forceSetAndSave(key, "0.60"); break;
            case "extreme.threshold.hard":
                AntiOneShotConfig.forceSetAndSave(key, "0.70"); break;
            case "extreme.remainHp":
                AntiOneShotConfig.forceSetAndSave(key, "1"); break;
            case "extreme.maxBuffLevel.easy":
                AntiOneShotConfig.forceSetAndSave(key, "2"); break;
            case "extreme.maxBuffLevel.normal":
                AntiOneShotConfig.forceSetAndSave(key, "3"); break;
            case "extreme.maxBuffLevel.hard":
                AntiOneShotConfig.forceSetAndSave(key, "4"); break;
            case "extreme.buffDuration":
                AntiOneShotConfig.forceSetAndSave(key, "120"); break;
            case "extreme.buffHpReductionPerLevel":
                AntiOneShotConfig.forceSetAndSave(key, "0.20"); break;
            case "hud.enabled":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            case "hud.anchor":
                AntiOneShotConfig.forceSetAndSave(key, "bottom_right"); break;
            case "hud.offsetX":
                AntiOneShotConfig.forceSetAndSave(key, "5"); break;
            case "hud.offsetY":
                AntiOneShotConfig.forceSetAndSave(key, "5"); break;
            case "visual.redFlash":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            case "visual.cameraShake":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            case "visual.glowDuration":
                AntiOneShotConfig.forceSetAndSave(key, "3"); break;
            case "visual.immunityTransparency":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            case "sound.enabled":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            // Sound defaults are written as resource names with a namespace prefix, in the same
            // form the set action would expect typed by hand.
            case "sound.mainTrigger":
                AntiOneShotConfig.forceSetAndSave(key, "minecraft:item.totem.use"); break;
            case "sound.extremeTrigger":
                AntiOneShotConfig.forceSetAndSave(key, "minecraft:entity.wither.hurt"); break;
            case "sound.cooldownEnd":
                AntiOneShotConfig.forceSetAndSave(key, "minecraft:entity.experience_orb.pickup"); break;
            case "message.enabled":
                AntiOneShotConfig.forceSetAndSave(key, "true"); break;
            // The filter mode and list are plain strings; the default list holds a single damage
            // type name.
            case "damageFilter.filterMode":
                AntiOneShotConfig.forceSetAndSave(key, "blacklist"); break;
            case "damageFilter.filterList":
                AntiOneShotConfig.forceSetAndSave(key, "outOfWorld"); break;
        }
    }
}
