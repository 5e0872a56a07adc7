/*
 * Mutable holder for one property's name, category, value and flags, reset to defaults by clear
 * and filled mostly through string-taking setters.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.utils.Base64Strategy;

import java.io.UnsupportedEncodingException;

/**
 * Property info object to store all needed values.
 */
public class PropertyInfo
{
	// 
	// Attributes
	// 
	private String name;
	private PropertyCategoryEnum category;
	private Object value;
	private boolean isRaw;
	private boolean sticky;
	private boolean isBase64;
	
	
    // 
    // Constructor
    // 
	public PropertyInfo()
	{
		this.clear();
	}
	
	// 
	// Accessors
	// 
	
	public String getName()
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public PropertyCategoryEnum getCategory() 
	{
		return category;
	}

	public void setCategory(String category) 
	{
		// The category string must name an existing PropertyCategoryEnum value.
		this.category = PropertyCategoryEnum.valueOf(category);
		
	}

	public boolean isSticky()
	{
		return sticky;
	}
	public void setSticky(String sticky)
	{
		// Boolean.valueOf yields true only for "true" in any case; any other text or null gives
		// false.
		this.sticky = Boolean.valueOf(sticky).booleanValue();
	}
	
	public Object getValue()
	{
		return value;
	}
	
	public boolean isRaw()
	{
		return isRaw;
	}

	
	public void setBase64(boolean isBase64 )
	{
		this.isBase64 = isBase64;
	}

	public boolean isBase64()
	{
		return isBase64;
	}


	public void setValue(Object value) 
	{
		// setBase64 must be called before setValue, because decoding depends on the flag; the
		// decoded bytes are read as UTF-8.
		if (isBase64() && value instanceof String) {
			// decode base64 string if it already was encoded
			try {
				String base64Data = new String(
						Base64Strategy.decodeFromString((String) value), "UTF-8");
				value = base64Data;
			} catch (UnsupportedEncodingException e) {
				// should not happen
			}
		}
		this.value = value;
		this.isRaw = false;
	}

	/**
	 * Stores the value unchanged and marks it raw, with no base64 decoding.
	 */
	public void setRAWValue(Object value) 
	{
		this.value = value;
		this.isRaw = true;
	}

	public void clear() 
	{
		this.name = null;
		this.category = PropertyCategoryEnum.INTERNAL;
		this.value = null;
		this.isRaw = false;		
		// clear leaves isBase64 untouched, so a cleared object keeps its earlier base64 setting.
		this.sticky = true; // default
	}
}// End: PropertyInfo
