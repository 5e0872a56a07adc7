package com.adobe.drive.core.metadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *	POJO for access to metadata parameters which are not yet 
 *  supported in a type safe way.
 */
public class CustomParameters {

	private Map<String, Object> parameter;
	
	public CustomParameters(){
		parameter = new HashMap<>();
	}

	public void put(String key, Object value) {
		parameter.put(key, value);
	}

	public void putAll(Map<String, Object> newParameter) {
		parameter.putAll(newParameter);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key){
		// Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
		// here. A missing key yields null.
		return (T)parameter.get(key);
	}

	public Map<String, Object> getParameter() {
		// A read-only view, so later puts show through it.
		return Collections.unmodifiableMap(parameter);
	}
	
	public boolean containsParameter(String key){
		return parameter.containsKey(key);
	}
	
}
