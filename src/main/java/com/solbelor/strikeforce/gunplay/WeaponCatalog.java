/*
 * Static slots for five weapons; WeaponSelector maps indices 1 to 5 onto them.
 */
package com.solbelor.strikeforce.gunplay;

public final class WeaponCatalog {
    public static WeaponData ump;
    public static WeaponData m4;
    public static WeaponData m249;
    public static WeaponData ak;
    public static WeaponData m82a1;
}
