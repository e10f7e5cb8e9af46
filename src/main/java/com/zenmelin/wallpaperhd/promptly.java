package com.zenmelin.wallpaperhd;

/**
 * The remote settings, kept as JSON in the preferences ("anyways") and in the database.
 */
public class promptly {

    public long bling, reader, overcoming, parijat, nous;
    public String pursuing, honours, materially, presidency;
    public String diode11, diode12, diode21, diode22, diode31, diode32, diode41, diode42;
}
