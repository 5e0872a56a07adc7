package com.adobe.drive.internal.ncomm.filesystem;

/**
 * Alias for the "Stat" NCOMM call.
 */
public class LookupHandler extends StatHandler {
}
