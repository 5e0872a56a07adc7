package com.adobe.versioncue.model;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IAsset;

/**
 *  This interface controls access to the encoding of a particular project 
 *  in which files and folders live.
 */

public interface IEncodingProvider 
{
    /**
     * Constant for URI encoding 
     */
    public static final int URI         = 1;
    
    /**
     * Get the encoding of the project in which this asset is located
     * @param context:IProcessContext
     * @param asset: IAsset 
     * @param type:int
     * @return encoding:URIEncoding
     */
    public URIEncoding getEncoding( IProcessContext context, IAsset asset, int type );
    
    /**
     * Set the encoding of the project in which this asset is located
     * 
     * @param context:IProcessContext
     * @param asset: IAsset 
     * @param type:int
     * @param encoding:URIEncoding
     */
    public void setEncoding( IProcessContext context, IAsset asset, int type, URIEncoding encoding );
}
