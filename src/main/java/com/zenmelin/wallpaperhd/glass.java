/*
 * Splits one comma-separated ad slot and fills the provider, the ad unit id and six long counts by
 * position from its first eight fields.
 */
package com.zenmelin.wallpaperhd;

/**
 * One ad slot of the settings: "provider,adUnitId,impressionCap,clickCap,startIndex,showEveryXTimes,maximumGems,crystals".
 */
public class glass {

    public String provider = "", adUnitId = "";
    public long impressionCap, clickCap, startIndex, showEveryXTimes, maximumGems, crystals;

    public glass(String slot) {
        String[] parts = slot.split(",");
        // Fewer than eight fields, as from an empty string, keep every default; a non-numeric
        // count throws NumberFormatException.
        if (parts.length < 8)
            return; // an empty slot: no provider, no ad
        provider = parts[0];
        adUnitId = parts[1];
        impressionCap = Long.parseLong(parts[2]);
        clickCap = Long.parseLong(parts[3]);
        startIndex = Long.parseLong(parts[4]);
        showEveryXTimes = Long.parseLong(parts[5]);
        maximumGems = Long.parseLong(parts[6]);
        crystals = Long.parseLong(parts[7]);
    }
}
