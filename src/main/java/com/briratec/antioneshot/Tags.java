/*
 * Declares the mod's fixed id, display name and version string, and blocks instantiation.
 */
package com.briratec.antioneshot;

/**
 * Mod metadata constants.
 */
public class Tags {
    public static final String MOD_ID      = "antioneshot";
    public static final String MOD_NAME    = "Anti-OneShot";
    public static final String VERSION     = "1.1.0";

    private Tags() {}
}
