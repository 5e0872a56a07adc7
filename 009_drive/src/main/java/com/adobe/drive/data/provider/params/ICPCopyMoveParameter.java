/*
 * Declares accessors for a source asset, a name and an overwrite flag.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;

public interface ICPCopyMoveParameter {

	IAsset getSourceAsset();

	String getName();

	boolean isOverwrite();

}
