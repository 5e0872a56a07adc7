/*
 * Declares the master root for externals, which, unlike the other external containers shown,
 * creates IExternal values and finds them.
 */
package com.adobe.versioncue.model.asset.externals;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IRootContainer;

public interface IMasterExternalRootContainer extends IExternalContainer, IRootContainer
{
    public static final String DEFAULT = "masterExternals";


    public IExternal newExternal( String value, IUser owner )
        throws ModelException;


    /**
     * Matches on the value string and takes no project, unlike the factory's lookup.
     */
    public IExternal findByValue( String value )
        throws ModelException;

}
