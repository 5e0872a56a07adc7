package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.ISearchProperty;

/**
 * Holds the property name and the default behaviour shared by the typed search properties;
 * ordering is by name.
 */
abstract public class SearchPropertyBase implements ISearchProperty, Comparable {

	private String name;

	/**
	 * Standard Constructor
	 *
	 */
	public SearchPropertyBase () { //nothing
	}
	
	public SearchPropertyBase (String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.search.ISearchProperty#getName()
	 */
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.search.ISearchProperty#addWildCards(java.lang.Object, int)
	 */
	public Object addWildCards(Object value, final int searchOperator) {
		return value;
	}

	
	/**
	 * Liefert die Grundform eines (escaped)-Zeichenausdrucks.
	 * Die Basisimplementierung liefert den Wert unveraendert zurueck.
	 * 
	 * @param value
	 * @param operator
	 * @return Value
	 */

	public Object escapeValue(Object value, final int operator) {
		return value;
	}



	/*
	 * 	Liefert true fuer Operatoren, die nur auf Strings anwendbar sind.
	 */
	protected boolean isStringOnlyOperator(int operator)
	{
		switch (operator)
		{
		case 8:
		case 9:
		case 10:
		case 11:
				return true;

		default:
				return false;
		}
		
	}

	/**
	 * Compares names only; o must be an ISearchProperty, or a ClassCastException follows.
	 */
	public int compareTo(Object o) {
		return name.compareTo(((ISearchProperty) o).getName());
	}
}
