package com.adobe.versioncue.model;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

/**
 *  This interface supports optional callbacks to notify users when an
 *  encoding setting change.
 */
public interface IEncodingCallback 
{
    /**
     * This callback notifies users that an encoding setting has changed.
     * @param context:IProcessContext (required)
     * @param cvProject: IProject (required)
     * @param enc:URIEncoding (required)
     */
    public void encodingChanged( IProcessContext context, IProject cvProject, URIEncoding enc );
}
