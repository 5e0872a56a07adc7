/*
 * Lazily resolved handle on a version, keyed by a value that is registered with a shared
 * VersionIdentityCollector when the handle is built, so the collector can fetch all registered
 * values in one batch. resolve caches its result; unresolve clears it both here and in the
 * collector.
 */
package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;

public final class VersionIdentity<T> {
	
	private final T value;
	private IVersion resolved;
	private final VersionIdentityCollector<T> collector;
	
	VersionIdentity(VersionIdentityCollector<T> collector, T value) {
		this.collector = collector;	
		this.value = value;
		
		// Registering here is what puts this value into the collector's first batch.
		collector.add(value);
	}
	
	IVersion resolve() throws ModelException{
		if (resolved == null){
			resolved = collector.resolve(value);
		}
		return resolved;
	}
	
	IVersion unresolve (){
		IVersion unresolved = resolved;
		if (value != null && collector != null && resolved != null){
			resolved = null;
			// Clearing the collector's entry too makes the next resolve query again instead of
			// reading the old version.
			collector.setToUnresolved(value);
		}
		return unresolved;
	}
	
}
