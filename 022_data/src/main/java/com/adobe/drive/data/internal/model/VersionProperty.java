package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;

/**
 * This class represents a key/value property of an IVersion.
 */
public class VersionProperty extends ModelObjectProperty implements IVersionProperty
{
	// ============================================================================================================
	// Constructor Properties
	// ============================================================================================================

	/**
	 * The IVersion this IVersionProperty object is attached to.
	 */
	private IVersion		version;


	// ============================================================================================================
	// Constructors
	// ============================================================================================================

	/**
	 * Default nullary constructor, presented for alternative ways of constructing instances.
	 */
	public VersionProperty()
	{
	}
	
	/**
	 * Construct a VersionProperty object and set the attributes.
	 * 
	 * @param id
	 *            the primary key for this VersionProperty
	 * @param version
	 *            the specific IVersion to which this IVersionProperty belongs
	 * @param key
	 *            the implementation-specific property key for this object.
	 * @param value
	 *            the value for this IVersionProperty.
	 */
	public VersionProperty(int id, IVersion version, String key, Object value)
	{
		// A version is required. The key and value go through the inherited setters, so whatever
		// rules those apply hold here as well.
		super(id);
		assert version != null : "version != null";
		this.version = version;
		setKey(key);
		setValue(value);
	}


	// ============================================================================================================
	// Type Specific Attributes
	// ============================================================================================================

	public IVersion getVersion()
	{
		// The owning version is fixed at construction, because this class has no setter for it.
		return this.version;
	}
}
