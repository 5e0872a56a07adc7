/*
 * Adds three type-specific settings to XMPElement: an optional vocabulary, a flag marking resource
 * types, and a reference to another type held in the inherited slot. All three are plain stored
 * values that the setters assign without any check.
 */
package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.IXMPVocabulary;

/*****************************************************************************
 * Implementation of the IXMPType interface.
 * 
 * @see com.adobe.versioncue.metadata.IXMPType
 ******************************************************************************/
public class XMPType extends XMPElement implements IXMPType
{

	private IXMPVocabulary vocabulary;

	private boolean isresource;

	/**
	 * Only stored and returned here; nothing in this class follows the chain through the inherited
	 * type.
	 */
	private IXMPType inherited;

	/*
	 * @see IXMPType#getVocabulary()
	 */
	public IXMPVocabulary getVocabulary()
	{
		return vocabulary;
	}

	/*
	 * @see IXMPType#setVocabulary(IXMPVocabulary)
	 */
	public void setVocabulary(IXMPVocabulary voc)
	{
		vocabulary = voc;
	}

	/*
	 * @see IXMPType#isResourceType()
	 */
	public boolean isResourceType()
	{
		return isresource;
	}

	/*
	 * @see IXMPType#setResourceType(boolean)
	 */
	public void setResourceType(boolean resourceType)
	{
		isresource = resourceType;
	}

	/*
	 * @see IXMPType#getInherited()
	 */
	public IXMPType getInherited()
	{
		return inherited;
	}

	/*
	 * @see IXMPType#setInherited(IXMPType)
	 */
	public void setInherited(IXMPType inherited)
	{
		this.inherited = inherited;
	}

}
