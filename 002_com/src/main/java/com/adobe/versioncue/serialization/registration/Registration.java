/*
 * A single static instance, reached through getInstnace, maps method names to the IMethodExecution
 * that handles them. Registering a name again replaces its execution, and looking up an
 * unregistered name returns null.
 */
package com.adobe.versioncue.serialization.registration;

import com.adobe.versioncue.serialization.IMethodExecution;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry mapping method names to their executions
 */
public class Registration {
	
	private static Registration intsance = new Registration();
	private Map<String, IMethodExecution> methodMapping = new HashMap<String, IMethodExecution>(); 
	
	public static Registration getInstnace(){
		return intsance;
	} 
	
	public void registerMethod(String methodname, IMethodExecution execution){
		methodMapping.put(methodname, execution);
	}
	
	public void unregisterMethod(String methodName){
		methodMapping.remove(methodName);
	}
	
	public IMethodExecution getMethodExecution(String methodName){
		return methodMapping.get(methodName);
	}
}
