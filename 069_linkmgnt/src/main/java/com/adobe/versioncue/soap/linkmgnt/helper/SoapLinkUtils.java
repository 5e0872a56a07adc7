package com.adobe.versioncue.soap.linkmgnt.helper;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.LinkFactory;
import com.adobe.versioncue.soap.linkmgnt.isobject.ISLink;

/**
 * This class provides helper methods for looking up links.
 */
public final class SoapLinkUtils
{

	/**
	 * Finds links based on the link ids passed over by the request.
	 * @param context The process context.
	 * @param links The links to find.
	 * @return An Array of ModelObjects of type ILink.
	 * @throws BauhausException 
	 */
	public static ILink[] findLinks(IProcessContext context, ISLink[] links) 
																	throws BauhausException
	{
		// The result has the same length and order as the request. A null array or element throws
		// NullPointerException.
		ILink[] modLinks = new ILink[links.length];
		for (int i = 0; i < links.length; i++)
		{
			modLinks[i] = findLink(context, links[i].getId());
		}
		return modLinks;
	}
	
	/**
	 * Finds a link based on its globalId.
	 * @param context The process context.
	 * @param globalID The globalId of this resource.
	 * @return The link for this globalId.
	 * @throws BauhausException 
	 */
	public static ILink findLink(IProcessContext context, String globalID)
	throws BauhausException
{
	// Checked only when assertions are enabled. Otherwise a null id reaches getIdFromGlobalId.
	assert globalID != null : "globalID == null";
	// The global id is reduced to a numeric id before the lookup.
	Integer id = UUIDconcatenate.getIdFromGlobalId(globalID);
	return LinkFactory.findById(context, id);
}

}
