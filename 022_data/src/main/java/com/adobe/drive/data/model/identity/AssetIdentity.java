package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ModelException;

/**
 * Identifies an asset by a value that is resolved to a real IAsset on demand.
 * The values are registered with a collector so that they can be resolved
 * in one batch instead of one by one.
 *
 */
public final class AssetIdentity<T> {
	
	private final T value;
	private IAsset resolved;
	private final AssetIdentityCollector<T> collector;
	
	AssetIdentity(AssetIdentityCollector<T> collector, T value) {
		this.collector = collector;	
		this.value = value;
		
		// Registering the value on construction puts it in the collector's batch. The first
		// resolve fetches every value registered so far in one pass, and values registered later
		// are looked up one by one.
		collector.add(value);
	}
	
	AssetIdentity(IAsset asset){
		this.value = null;
		this.collector = null;
		this.resolved = asset;
	}
	
	IAsset resolve() throws ModelException{
		if (resolved == null){
			resolved = collector.resolve(value);
		}
		return resolved;
	}
	
	IAsset unresolve (){
		IAsset unresolved = resolved;
		// An identity built from an asset has no collector, so unresolve returns its asset and
		// keeps it.
		if (value != null && collector != null && resolved != null){
			resolved = null;
			collector.setToUnresolved(value);
		}
		return unresolved;
		
	}
	
	@Override
	public String toString(){
		return value != null ? value.toString() : String.valueOf(resolved);
	}

}
