package com.adobe.versioncue.model.internal;

/**
 * Utility class which provides helping methods that otherwise have to be 
 * included in different classes.
 * 
 */
public final class Helper {

    /**
	 * Hide private constructor.
	 */
	private Helper() { }

	/**
	 * Returns the name of the class (without package).
	 * 
	 * @param clazz Class for which the name has to be returned.
	 * 
	 * @return Name of the class (without package).
	 */
	public static String getClassName (Class clazz) {
		assert (clazz != null) :
			"clazz != null";
		
		String completeClassName = clazz.getName();
		int lastDot = completeClassName.lastIndexOf('.');
		return completeClassName.substring(lastDot + 1);
	}
}
