/*
 * Intercepts lethal damage to players on the server through two tiers, chosen by the per-player
 * capability data. The main tier fires when isOnCooldown reports false and health is above a
 * difficulty-based fraction of max. It sets health directly, opens an immunity window held in
 * immunityExpiry, grants absorption and configured effects, and raises the cooldown flag. While
 * the cooldown holds, the extreme tier may fire instead, stacking a penalty effect up to a
 * difficulty cap. Hurt and attack events keep lastCombatTick current, the player tick ends the
 * cooldown and clears the penalty, and potion expiry steps the penalty down one level.
 */
package com.briratec.antioneshot.handler;

import com.briratec.antioneshot.AntiOneShotMod;
import com.briratec.antioneshot.capability.AntiOneShotCapProvider;
import com.briratec.antioneshot.capability.IAntiOneShotData;
import com.briratec.antioneshot.config.AntiOneShotConfig;
import com.briratec.antioneshot.config.HpValue;
import com.briratec.antioneshot.network.NetworkHandler;
import com.briratec.antioneshot.network.PacketSyncPlayerState;
import com.briratec.antioneshot.network.PacketTriggerEffect;
import com.briratec.antioneshot.potion.PotionExtremePenalty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * 核心事件处理器：防秒拦截逻辑、冷却管理、状态同步。
 *
 * 1. 剩余 HP 支持百分比解析（HpValue）
 * 2. 伤害类型过滤（白名单/黑名单）
 * 3. 无敌帧通过 immunityExpiry 自行管理（LivingAttackEvent 取消 + AttackEntityEvent 取消攻击输出）
 * 4. PotionExpiryEvent 进行降级链
 */
public class DamageEventHandler {

    /** UUID -> 无敌结束的世界游戏时间（ticks） */
    private final Map<UUID, Long> immunityExpiry = new HashMap<>();

    // =========================================================================
    // LivingAttackEvent：防秒核心拦截
    // =========================================================================

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLivingAttack(LivingAttackEvent event) {
        // Only players are handled, at HIGH priority, so cancelling here happens ahead of
        // default-priority listeners for the same attack.
        if (!(event.getEntity() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntity();
        if (player.field_70170_p.field_72995_K) return;

        // 无敌帧保护：阻断伤害手段
        Long iExpiry = immunityExpiry.get(player.func_110124_au());
        // Inside the window written by triggerMainEffect every attack is cancelled before any
        // health check; e.g. a trigger at now 1000 with 3 seconds stores 1060, so attacks at 1000
        // to 1059 are dropped and 1060 passes.
        if (iExpiry != null && player.field_70170_p.func_82737_E() < iExpiry) {
            event.setCanceled(true);
            return;
        }

        float currentHp = player.func_110143_aJ();
        float damage    = event.getAmount();

        // The hit counts as lethal only when damage is at least current health; e.g. 6 HP against
        // 6 damage goes on, while 6 HP against 5.9 returns here.
        if (currentHp > damage) return; // 不是一击必杀

        // 防秒：伤害类型白名单/黑名单过滤
        String damageType = event.getSource().func_76355_l();
        // Source types rejected by the filter are left alone, so such lethal hits kill normally.
        if (!isDamageTypeAllowed(damageType)) return;

        float maxHp = player.func_110138_aP();
        IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        // Without the capability neither tier can fire, and the hit goes through.
        if (data == null) return;

        long now            = player.field_70170_p.func_82737_E();
        // Config seconds become ticks at 20 per second; e.g. 10 seconds gives 200.
        int  outOfCombatTix = AntiOneShotConfig.outOfCombatTime * 20;
        EnumDifficulty diff = player.field_70170_p.func_175659_aa();

        // ── 主 Buff 分支 ────────────────────────────────────────────────────
        if (!data.isOnCooldown(now, outOfCombatTix)) {
            // The threshold is a fraction of max HP; e.g. maxHp 20 and threshold 0.5 require more
            // than 10 HP, and at exactly 10 the hit proceeds, because the branch returns without
            // trying the extreme tier.
            float threshold = mainThreshold(diff);
            if (currentHp > maxHp * threshold) {
                triggerMainEffect(player, data, damage, maxHp, diff, now);
                event.setCanceled(true);
            }
            return;
        }

        // ── 极限惩罚分支 ────────────────────────────────────────────────────
        if (!AntiOneShotConfig.extremeEnabled) return;
        // The extreme tier also needs the feature enabled and the world to pass isExtremeEligible.
        if (!isExtremeEligible(player)) return;

        float extremeThreshold = extremeThreshold(diff);
        int   maxBuffLvl       = extremeMaxLevel(diff);
        int   curBuffLvl       = PotionExtremePenalty.getLevel(player);

        // The current penalty level must stay below the difficulty cap; e.g. with cap 3, a level
        // of 3 lets the hit through.
        if (curBuffLvl >= maxBuffLvl) return;
        // This uses the same strict comparison as the main tier, but against the extreme
        // threshold.
        if (currentHp <= maxHp * extremeThreshold) return;

        // Unlike the main tier, this path writes no immunity window, no combat tick and no
        // cooldown flag.
        triggerExtremeEffect(player, data, maxHp, now, outOfCombatTix);
        event.setCanceled(true);
    }

    // =========================================================================
    // LivingHurtEvent：记录最后受击时刻
    // =========================================================================

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntity();
        if (player.field_70170_p.field_72995_K) return;
        // Each damage event that reaches this point restarts the out-of-combat timer.
        touchCombat(player);
    }

    // =========================================================================
    // AttackEntityEvent：记录玩家攻击时刻
    // =========================================================================

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        if (player.field_70170_p.field_72995_K) return;
        // Attacking counts as combat too, which keeps lastCombatTick current for isOnCooldown and
        // the remaining-cooldown count in syncToClient.
        touchCombat(player);
    }

    // =========================================================================
    // AttackEntityEvent (HIGH)：无敌帧期间禁止玩家主动攻击输出
    // =========================================================================

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onAttackDuringImmunity(AttackEntityEvent event) {
        // Runs at HIGH priority, ahead of onAttackEntity, which therefore does not see an attack
        // cancelled here, so blocked attacks do not touch the combat timer.
        EntityPlayer player = event.getEntityPlayer();
        if (player.field_70170_p.field_72995_K) return;
        Long iExpiry = immunityExpiry.get(player.func_110124_au());
        if (iExpiry != null && player.field_70170_p.func_82737_E() < iExpiry) {
            // Blocks the player's own attacks for the same window that blocks incoming ones.
            event.setCanceled(true);
        }
    }

    // =========================================================================
    // PlayerTickEvent：冷却推进 + 每秒同步
    // =========================================================================

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, only in the END phase and only on the server side.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side != Side.SERVER) return;

        EntityPlayer player = event.player;
        IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        if (data == null) return;

        long now            = player.field_70170_p.func_82737_E();
        int  outOfCombatTix = AntiOneShotConfig.outOfCombatTime * 20;

        // 冷却结束：重置极限惩罚 Buff（不动主 Buff）
        if (data.isCooldownActive() && !data.isOnCooldown(now, outOfCombatTix)) {
            data.resetCooldown();
            PotionExtremePenalty.clearBuff(player);
            data.setExtremeBuffLevel(0);
            if (AntiOneShotConfig.messageEnabled) {
                player.func_145747_a(new TextComponentTranslation("antioneshot.cooldown.end"));
            }
            if (player instanceof EntityPlayerMP) {
                NetworkHandler.sendCooldownEnd((EntityPlayerMP) player);
            }
            syncToClient(player, data, now, outOfCombatTix);
        }

        // 每秒同步
        if (now % 20 == 0) syncToClient(player, data, now, outOfCombatTix);
    }

    // =========================================================================
    // PotionExpiryEvent：极限惩罚降级链
    // =========================================================================

    @SubscribeEvent
    public void onPotionExpiry(PotionEvent.PotionExpiryEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)) return;
        // Only expiry of the penalty effect matters here; other potions are ignored.
        if (event.getPotionEffect().func_188419_a() != PotionExtremePenalty.INSTANCE) return;

        EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (player.field_70170_p.field_72995_K) return;

        int durationTicks = AntiOneShotConfig.extremeBuffDuration * 20;
        // Expiry steps the penalty down rather than removing it, and each lower level lasts
        // extremeBuffDuration again; e.g. 30 seconds gives 600 ticks.
        PotionExtremePenalty.stepDown(player, durationTicks);

        // 更新 Capability 中的极限等级镜像
        IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        // The mirror is re-read from the effect after stepping. No sync is sent here, so the
        // client sees the new level at the next per-second sync.
        if (data != null) data.setExtremeBuffLevel(PotionExtremePenalty.getLevel(player));
    }

    // =========================================================================
    // 触发逻辑
    // =========================================================================

    private void triggerMainEffect(EntityPlayer player, IAntiOneShotData data,
                                   float damage, float maxHp, EnumDifficulty diff, long now) {
        // ① 设置保留 HP（支持百分比解析）
        float remainHp = mainRemainHp(diff).resolve(maxHp);
        // Health is set to the resolved value instead of applying the damage; resolve turns the
        // configured HpValue into HP against maxHp.
        player.func_70606_j(remainHp);

        // ② 无敌帧（存入 immunityExpiry，自行管理，不用原版 Invuln）
        int immunitySecs = mainImmunity(diff);
        // The 20L keeps the product in long; e.g. now 1000 and 3 seconds stores 1060, replacing
        // any earlier window for this UUID.
        immunityExpiry.put(player.func_110124_au(), now + immunitySecs * 20L);

        // ③ 伤害转临时血量
        // The excess over max HP, floored at the minimum, e.g. maxHp 20, damage 35, minimum 4
        // gives 15.
        float absorb  = Math.max(AntiOneShotConfig.tempHpMinimum, damage - maxHp);
        int absorbTix = AntiOneShotConfig.tempHpDuration * 20;
        // Absorption 1 级 = 4 HP，公式向上取整
        int amplifier = Math.max(0, (int) Math.ceil(absorb / 4.0f) - 1);
        // The amplifier is rounded up so the absorption covers the excess; e.g. absorb 15 gives
        // ceil(3.75) = 4, minus 1 is amplifier 3 (16 HP), and any absorb of 4 or less gives
        // amplifier 0.
        player.func_70690_d(new PotionEffect(MobEffects.field_76444_x, absorbTix, amplifier, false, true));

        // ④ 发光视觉效果
        if (AntiOneShotConfig.visualGlowDuration > 0) {
            // The glow is skipped entirely when its configured duration is 0 or less.
            player.func_70690_d(new PotionEffect(
                    MobEffects.field_188423_x, AntiOneShotConfig.visualGlowDuration * 20, 0, false, false));
        }

        // ⑤ 附加 Buff
        data.setLastCombatTick(now);
        // These two values feed isOnCooldown and the end-of-cooldown check in onPlayerTick, so the
        // next lethal hit goes to the extreme tier until that check clears them.
        data.setCooldownActive(true);
        applyExtraBuffs(player);

        // ⑥ 消息 & 粒子包
        if (AntiOneShotConfig.messageEnabled) {
            player.func_145747_a(new TextComponentTranslation(
                    "antioneshot.trigger.main",
                    String.format("%.1f", remainHp), immunitySecs));
        }
        if (player instanceof EntityPlayerMP) {
            NetworkHandler.sendTriggerEffect((EntityPlayerMP) player, PacketTriggerEffect.TYPE_MAIN);
        }

        // The sync runs after the immunity entry and combat tick are written, so the packet
        // already carries the new window and cooldown.
        syncToClient(player, data, now, AntiOneShotConfig.outOfCombatTime * 20);
    }

    private void triggerExtremeEffect(EntityPlayer player, IAntiOneShotData data,
                                      float maxHp, long now, int outOfCombatTix) {
        // The extreme remain HP comes from a single setting, with no difficulty split.
        float remainHp = AntiOneShotConfig.extremeRemainHp.resolve(maxHp);
        player.func_70606_j(remainHp);

        int durationTicks = AntiOneShotConfig.extremeBuffDuration * 20;
        // applyOrUpgrade either starts the penalty or raises its level, with a fresh duration.
        PotionExtremePenalty.applyOrUpgrade(player, durationTicks);

        // The level is read back from the effect, so the capability mirror and the message match
        // what applyOrUpgrade produced.
        int newLevel = PotionExtremePenalty.getLevel(player);
        data.setExtremeBuffLevel(newLevel);

        if (AntiOneShotConfig.messageEnabled) {
            player.func_145747_a(new TextComponentTranslation(
                    "antioneshot.trigger.extreme",
                    String.format("%.1f", remainHp), newLevel));
        }
        if (player instanceof EntityPlayerMP) {
            NetworkHandler.sendTriggerEffect((EntityPlayerMP) player, PacketTriggerEffect.TYPE_EXTREME);
        }
        syncToClient(player, data, now, outOfCombatTix);
    }

    // =========================================================================
    // 辅助方法
    // =========================================================================

    private void touchCombat(EntityPlayer player) {
        IAntiOneShotData data = player.getCapability(AntiOneShotCapProvider.CAPABILITY, null);
        // Stores the current world time as the last combat tick; without the capability nothing is
        // recorded.
        if (data != null) data.setLastCombatTick(player.field_70170_p.func_82737_E());
    }

    private void applyExtraBuffs(EntityPlayer player) {
        for (AntiOneShotConfig.ExtraBuff eb : AntiOneShotConfig.extraBuffs) {
            // Each entry is looked up by its id; unknown ids are logged and skipped, so one bad
            // entry does not stop the rest.
            Potion potion = Potion.field_188414_b.func_82594_a(new ResourceLocation(eb.effectId));
            if (potion == null) {
                AntiOneShotMod.LOGGER.warn("[AntiOneShot] Unknown potion effect: {}", eb.effectId);
                continue;
            }
            player.func_70690_d(new PotionEffect(
                    potion, eb.durationSeconds * 20, eb.amplifier, false, true));
        }
    }

    private boolean isExtremeEligible(EntityPlayer player) {
        // The world is eligible when func_76093_s on the world info returns true; otherwise only
        // when the keepInventory game rule is off.
        if (player.field_70170_p.func_72912_H().func_76093_s()) return true;
        return !player.field_70170_p.func_82736_K().func_82766_b("keepInventory");
    }

    // ── 难度分级 ──────────────────────────────────────────────────────────────

    private static float mainThreshold(EnumDifficulty diff) {
        // EASY and NORMAL have their own settings, and every other difficulty, PEACEFUL included,
        // falls to the hard setting; the four lookups below use the same mapping.
        switch (diff) {
            case EASY:   return AntiOneShotConfig.mainThresholdEasy;
            case NORMAL: return AntiOneShotConfig.mainThresholdNormal;
            default:     return AntiOneShotConfig.mainThresholdHard;
        }
    }

    private static HpValue mainRemainHp(EnumDifficulty diff) {
        switch (diff) {
            case EASY:   return AntiOneShotConfig.mainRemainHpEasy;
            case NORMAL: return AntiOneShotConfig.mainRemainHpNormal;
            default:     return AntiOneShotConfig.mainRemainHpHard;
        }
    }

    private static int mainImmunity(EnumDifficulty diff) {
        switch (diff) {
            case EASY:   return AntiOneShotConfig.mainImmunityEasy;
            case NORMAL: return AntiOneShotConfig.mainImmunityNormal;
            default:     return AntiOneShotConfig.mainImmunityHard;
        }
    }

    private static float extremeThreshold(EnumDifficulty diff) {
        switch (diff) {
            case EASY:   return AntiOneShotConfig.extremeThresholdEasy;
            case NORMAL: return AntiOneShotConfig.extremeThresholdNormal;
            default:     return AntiOneShotConfig.extremeThresholdHard;
        }
    }

    private static int extremeMaxLevel(EnumDifficulty diff) {
        switch (diff) {
            case EASY:   return AntiOneShotConfig.extremeMaxBuffLevelEasy;
            case NORMAL: return AntiOneShotConfig.extremeMaxBuffLevelNormal;
            default:     return AntiOneShotConfig.extremeMaxBuffLevelHard;
        }
    }

    // ── 防秒：伤害类型过滤 ───────────────────────────────────────────────────

    private static boolean isDamageTypeAllowed(String damageType) {
        // Matching is exact on the type string, and any mode other than exactly "whitelist" acts
        // as a blacklist, so an empty list allows every type in blacklist mode and none in
        // whitelist mode.
        boolean inList = AntiOneShotConfig.damageTypeFilterList.contains(damageType);
        if ("whitelist".equals(AntiOneShotConfig.damageTypeFilterMode)) {
            return inList;
        } else { // blacklist
            return !inList;
        }
    }

    // ── 同步到客户端 ──────────────────────────────────────────────────────────

    private void syncToClient(EntityPlayer player, IAntiOneShotData data,
                              long now, int outOfCombatTix) {
        if (!(player instanceof EntityPlayerMP)) return;
        // The remaining cooldown counts from lastCombatTick; e.g. last combat 1000, a 200-tick
        // window and now 1150 give 50. It is 0 whenever isOnCooldown is false.
        long cooldownRemaining = data.isOnCooldown(now, outOfCombatTix)
                ? (data.getLastCombatTick() + outOfCombatTix - now)
                : 0L;
        // 计算无敌帧剩余 ticks
        Long iExpiry = immunityExpiry.get(player.func_110124_au());
        // The remaining immunity is expiry minus now; e.g. 1060 at now 1050 gives 10, while a
        // missing or passed expiry gives 0.
        int  immunityRemaining = (iExpiry != null && iExpiry > now)
                ? (int) (iExpiry - now) : 0;
        NetworkHandler.sendToPlayer((EntityPlayerMP) player,
                new PacketSyncPlayerState(cooldownRemaining, data.getExtremeBuffLevel(), immunityRemaining));
    }
}
