package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISColor;

/**
 * Simple value object implementing ISColor
 */
public class SColor extends SLinkRef implements ISColor
{
}
