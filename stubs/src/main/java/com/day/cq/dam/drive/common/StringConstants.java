/*
 * Stand-in for the maker's DAM helpers (com.day.cq, not to be used here), written from part
 * 014's callers.
 */
package com.day.cq.dam.drive.common;

/** Names of the sections of an asset's JSON data, as in part 014's DriveConstants. */
public final class StringConstants {

    public static final String IDENTIFICATION = "identification";
    public static final String BASIC = "basic";

    private StringConstants() {
    }
}
