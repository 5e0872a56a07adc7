/*
 * Declares the master root for fonts, which, unlike the other font containers shown, creates IFont
 * values and finds them.
 */
package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IRootContainer;

public interface IMasterFontRootContainer extends IFontContainer, IRootContainer
{
    public static final String DEFAULT = "masterFonts";


    public IFont newFont( String value, IUser owner )
        throws ModelException;


    /**
     * Matches on the value string and takes no project, unlike the factory's lookup.
     */
    public IFont findByValue( String value )
        throws ModelException;

}
