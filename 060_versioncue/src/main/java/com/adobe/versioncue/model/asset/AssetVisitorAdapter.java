/*
 * A do-nothing IAssetVisitor base: visitAssetContainer returns true and the other two callbacks
 * are empty, so subclasses override only the callbacks they need.
 */
package com.adobe.versioncue.model.asset;

import java.lang.reflect.InvocationTargetException;

public class AssetVisitorAdapter implements IAssetVisitor {
	public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException
			{return true; }
	public void visitAssetContainerFinished(IAssetContainer container) {}

	public void visitAsset(IAsset asset) throws InvocationTargetException{}
}
