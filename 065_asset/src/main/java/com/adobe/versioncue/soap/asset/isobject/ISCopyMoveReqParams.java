/*
 * Declares parameters naming an ISAsset, an overwrite flag, a new name and an array of lock
 * strings. A wrapper resolves protocol "1.0" or "2.0" to a serializer class, which is cached in
 * ISCopyMoveReqParamsClasses after the first Class.forName lookup.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISCopyMoveReqParams extends ISoapObject
{
	public static IWSDLWrapper wrapper = 
		new IWSDLWrapper()
		{
			// If loadClass throws, the static field stays null, so the next call for that version
			// tries the load again.
			public Class wrap(Class in, String soapVersion)
			{
				Class out = null;
				
				if (soapVersion.equals("1.0"))
				{
					if (ISCopyMoveReqParamsClasses.sCopyMoveReqParams == null)
						ISCopyMoveReqParamsClasses.sCopyMoveReqParams = ISCopyMoveReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SCopyMoveReqParams");
					out = ISCopyMoveReqParamsClasses.sCopyMoveReqParams;
				}
				else
				if (soapVersion.equals("2.0"))
				{
					if (ISCopyMoveReqParamsClasses.sCopyMoveReqParams2 == null)
						ISCopyMoveReqParamsClasses.sCopyMoveReqParams2 = ISCopyMoveReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SCopyMoveReqParams2");
					out = ISCopyMoveReqParamsClasses.sCopyMoveReqParams2;
				}
					
				return out;
			}
		};
	
	public abstract boolean getOverwrite();
	public abstract void    setOverwrite(boolean v);
		
	public abstract String getNewname();
	public abstract void   setNewname(String v);
	
	/**
	 * Locks is a String array, and nothing here bounds its length or rules out null.
	 */
	public abstract String[] getLocks();
	public abstract void      setLocks(String[] v);
		
	public abstract ISAsset getAsset();
	public abstract void    setAsset(ISAsset v);
}
