package com.zenmelin.wallpaperhd;

/**
 * One ad slot of the settings: "provider,adUnitId,impressionCap,clickCap,startIndex,everyN,maximumGems,crystals".
 */
public class glass {

    public String arrive = "", bukkake = "";
    public long ujala, loft, safe, herbs, ripudaman, fruit;

    public glass(String slot) {
        String[] parts = slot.split(",");
        if (parts.length < 8)
            return; // an empty slot: no provider, no ad
        arrive = parts[0];
        bukkake = parts[1];
        ujala = Long.parseLong(parts[2]);
        loft = Long.parseLong(parts[3]);
        safe = Long.parseLong(parts[4]);
        herbs = Long.parseLong(parts[5]);
        ripudaman = Long.parseLong(parts[6]);
        fruit = Long.parseLong(parts[7]);
    }
}
