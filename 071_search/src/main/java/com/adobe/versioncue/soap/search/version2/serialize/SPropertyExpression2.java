/*
 * Holds one search condition: a property name, a value of any type, an int comparator and an array
 * of category strings. Each field is read and written through a plain getter and setter with no
 * checks, so any field may be null.
 */
package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.search.isobject.ISPropertyExpression;

public class SPropertyExpression2 extends SoapObject2 implements
		ISPropertyExpression {

	private Object value;

	private String property;

	/**
	 * Stays 0 until set; the deserializer calls the setter only when a comparator element carries
	 * a non-null value.
	 */
	private int comparator;

	private String[] categories;

	public Object getValue() {
		return value;
	}

	public void setValue(Object newValue) {
		value = newValue;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String newProperty) {
		property = newProperty;
	}

	public int getComparator() {
		return comparator;
	}

	public void setComparator(int newComparator) {
		comparator = newComparator;
	}

	public String[] getCategories() {
		return categories;
	}

	public void setCategories(String[] newCategories) {
		categories = newCategories;
	}
}
