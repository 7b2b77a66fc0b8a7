package com.solbelor.strikeforce.gunplay;

public final class WeaponCatalog {
    public static WeaponData firstWeapon;
    public static WeaponData secondWeapon;
    public static WeaponData thirdWeapon;
    public static WeaponData fourthWeapon;
    public static WeaponData fifthWeapon;
}
