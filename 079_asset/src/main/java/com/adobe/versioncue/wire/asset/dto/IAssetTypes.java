/*
 * Asset type codes; several share bits, so compare them with equality, not masks.
 */
package com.adobe.versioncue.wire.asset.dto;

public interface IAssetTypes {

    static final int PROJECT = 0x00000003;

    static final int FILE = 0x00000006;

    static final int FILE_CONTAINER = 0x00000007;

    static final int FILE_PHANTOM = 0x0000000A;

    static final int FILE_LOCAL = 0x0000000F;

}
