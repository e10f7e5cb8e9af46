package com.zenmelin.wallpaperhd;

/**
 * The stored state in the database: the settings' version and the settings.
 */
public class spur {

    public long phat;
    public promptly picked;
}
