package com.adobe.drive.data.model.identity;

import com.adobe.drive.data.model.asset.ModelException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class represents an identity collector that can be used
 * to resolve identities based upon a specific criteria. It resolve
 * the identities in a batch manner.
 * 
 *
 * @param <T> 
 * @param <V> 
 */
abstract class IdentityCollector<T, V> {
	
	/**
	 * Every value registered so far. The first resolve fetches all of them at once through
	 * resolveList.
	 */
	private Set<T> storedValues;
	private Map<T, V> resolved;
	
	void add(T value){
		if (storedValues == null){
			storedValues = new HashSet<T>();
		}
		storedValues.add(value);
	}

	public void setToUnresolved(T value) {
		if (value != null){
			resolved.remove(value);
		}
	}
	
	/**
	 * Returns null if no value was ever registered.
	 */
	V resolve(T value) throws ModelException{
		V result = null;
		if (storedValues != null){
			// The batch runs only once. A later miss goes through resolveSigleton, and its result,
			// even null, is stored in the map.
			if (resolved == null){
				resolved = resolveList(storedValues);
			}
			result = resolved.get(value);
			if (result == null){
				result = resolveSigleton(value);
				resolved.put(value, result);
			}
		}
		return result;
	}
	
	protected abstract Map<T, V> resolveList(Collection<T> values) 
			throws ModelException;
	
	protected abstract V resolveSigleton(T value) 
			throws ModelException;
}
