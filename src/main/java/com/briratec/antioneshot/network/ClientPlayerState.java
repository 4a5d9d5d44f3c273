/*
 * Holds the latest player state sent from the server for reads on the client: update overwrites
 * all three values together, and the getters and the two boolean checks read them back. Every
 * value starts at zero, so both checks report false until the first update arrives.
 */
package com.briratec.antioneshot.network;

public final class ClientPlayerState {

    private ClientPlayerState() {}

    private static long cooldownTicksRemaining = 0L;
    private static int extremeBuffLevel = 0;
    private static int immunityTicksRemaining = 0;

    public static void update(long cooldownTicks, int buffLevel, int immunityTicks) {
        cooldownTicksRemaining = cooldownTicks;
        extremeBuffLevel = buffLevel;
        immunityTicksRemaining = immunityTicks;
    }

    public static long getCooldownTicksRemaining() {
        return cooldownTicksRemaining;
    }

    public static int getExtremeBuffLevel() {
        return extremeBuffLevel;
    }

    public static int getImmunityTicksRemaining() {
        return immunityTicksRemaining;
    }

    public static boolean isOnCooldown() {
        return cooldownTicksRemaining > 0L;
    }

    public static boolean isInImmunity() {
        return immunityTicksRemaining > 0;
    }
}
