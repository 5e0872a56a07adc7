package com.adobe.versioncue.soap.golive.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.golive.isobject.IGLResultInfo;
import com.adobe.versioncue.soap.golive.manager.calls.CreateSiteFolderCall;
import com.adobe.versioncue.soap.golive.manager.calls.GetUriEncodingCall;
import com.adobe.versioncue.soap.golive.manager.calls.PreFlightPublishCall;
import com.adobe.versioncue.soap.golive.manager.calls.PublishCall;
import com.adobe.versioncue.soap.golive.manager.calls.SetUriEncodingCall;
import com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo;
import com.adobe.versioncue.soap.golive.version2.serialize.GLEncoding;
import com.adobe.versioncue.soap.project.isobject.ISProject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import org.eclipse.core.runtime.IProgressMonitor;

public class GoLiveManagerBase
{
    /**
     * Returns the version of this web service.
     * 
     * @param context BAUHAUS process context
     * @see com.adobe.versioncue.core.IProcessContext
     * @param monitor eclipse progress monitor
     */
    public IGLResultInfo getVersionNumber(IProcessContext context, IProgressMonitor monitor) {
        // no error, and the golive component's version as the data
        IGLResultInfo info = new GLResultInfo();
        info.setErrcode(0);
        info.setDatobj(Component.getInstance().getDescriptor().getVersion());
        return info;
    }

    /**
     * Sets the URI encoding for project to the given one.
     * 
     * @param context BAUHAUS process context
     * @see com.adobe.versioncue.core.IProcessContext
     * @param monitor eclipse progress monitor
     * @param project the project to set the URI encoding for
     * @param encoding the URI encoding
     */
    public ISResult setUriEncoding(IProcessContext context, IProgressMonitor monitor, ISProject project,
            GLEncoding encoding) {
        
        AbstractManagerCall call = new SetUriEncodingCall();

        return call.execute(context, monitor, new Object[] { new Object[] { project, encoding } }, null,
                (byte) 3, null);
    }

    /**
     * Gets the URI encoding for project.
     * 
     * @param context BAUHAUS process context
     * @see com.adobe.versioncue.core.IProcessContext
     * @param monitor eclipse progress monitor
     * @param project the project to get the URI encoding from
     * @return encoding the URI encoding
     */
    public ISResult getUriEncoding(IProcessContext context, IProgressMonitor monitor, ISProject project) {
        
        AbstractManagerCall call = new GetUriEncodingCall();

        return call.execute(context, monitor, new Object[] { project }, null,
                (byte) 3, null);
    }

    /**
     * Determines which of the given assets are to be published to the given publish server.
     * 
     * @param context BAUHAUS process context
     * @see com.adobe.versioncue.core.IProcessContext
     * @param monitor eclipse progress monitor
     * @param project
     * @param publishServerId the publish server to publish to
     * @param assets the assets to be published
     * @return the assets to publish
     */
    public ISResult preFlightPublish( IProcessContext context, IProgressMonitor monitor, 
            ISProject project,
            String publishServerId,
            ISAsset2[] assets )
    {
        
        PreFlightPublishCall call = new PreFlightPublishCall();
        
        Object[] params = new Object[]
        {
              // ,1. parameter
              project
              
              // ,2. parameter
            , publishServerId
            
            // ,3. parameter
            , assets
        };

        return call.execute(context, monitor, new Object[] { params }, (byte) 3);
            
    }

	public ISResult publish( IProcessContext context, IProgressMonitor monitor, 
						   ISProject project,
						   ISAsset2[] assets,
						   String publishServerId,
						   String connectionUserName,
						   String connectionPassword,
						   Binary xml)
	{
		
        PublishCall.Params params = new PublishCall.Params(project, assets, publishServerId, connectionUserName, connectionPassword, xml);
		
        PublishCall call = new PublishCall();
        		
		return call.execute( context, monitor, new Object[] { params }, (byte) 3 );
	}

    /**
     * Creates the site folder for the given project.
     * 
     * @param context BAUHAUS process context
     * @see com.adobe.versioncue.core.IProcessContext
     * @param monitor eclipse progress monitor
     * @param project project to create the site folder for
     */
    public ISResult createSiteFolder(IProcessContext context, IProgressMonitor monitor, ISProject project) {
        
        CreateSiteFolderCall call = new CreateSiteFolderCall();

        return call.execute(context, monitor, new Object[] { project }, (byte) 3);
    }
}
