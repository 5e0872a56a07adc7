/*
 * Uploads content for a batch of save requests through one uploadContent call on the asset
 * controller. With replaceAsset set, every request becomes an add; otherwise each request is first
 * tried as a save of an existing asset and falls back to an add if that throws. Save and add
 * parameters build up in two collectors, every content stream is registered with one FileCleanUp,
 * and the results are merged into a composite status. UploadAssetsLocalCall overrides
 * getRequestContent to read content from a local path instead.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.IUploadResult;
import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.finder.AbstractSoapAssetFinder;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.AddAssetContentCallParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.SaveAssetContentCallParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class UploadAssetsCall uploads asset contents, saving existing assets or adding new ones.
 *
 */
public class UploadAssetsCall extends AssetManagerCall
{
	/**
	 * These flags and the comment are passed to uploadContent; replaceAsset also picks add over
	 * save for every request.
	 */
	private final boolean createIntermediateFolders;
	private final boolean doUnlock;
    private final boolean cancelLock;
    private final boolean replaceAsset;
    private final String checkInComment;
    
	public UploadAssetsCall(	boolean createIntermediateFolders,
								boolean doUnlock, 
								boolean cancelLock, 
								boolean replaceAsset, 
								String checkInComment) {
		super();
		this.createIntermediateFolders = createIntermediateFolders;
		this.doUnlock = doUnlock;
		this.cancelLock = cancelLock;
		this.replaceAsset = replaceAsset;
		this.checkInComment = checkInComment;
	}

	/* 
     * @see com.adobe.versioncue.soap.asset.manager.calls.AssetManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    protected IStatus executeItem(
            final IProcessContext context,
            final IProgressMonitor progressMonitor,
            final Object item,
            final ICleanUpTask cleanUpTask) throws BauhausException
    {
        final ISSaveReqParams[] saveReqParams = (ISSaveReqParams [])item;
        SaveAssetContentCallParams saveParams = null;
        AddAssetContentCallParams addParams = null;
        // Registered with the cleanup task before the loop, so each stream added during the loop
        // goes to the object the cleanup task already holds.
        AssetManagerCall.FileCleanUp fileCleanUp = new AssetManagerCall.FileCleanUp();
        cleanUpTask.setToCleanUp(fileCleanUp);
        for (int i = 0; i < saveReqParams.length; i++)
        {
        	 // Both collectors start null and are created on first use, so a batch with only saves
        	 // never builds add parameters, and the reverse.
        	 if ( replaceAsset)
        	 {
        		 addParams = addCreateFile(context, saveReqParams[i], addParams, fileCleanUp);
        	 }  
        	 else
        	 {		         	
		        try
		        {
		             saveParams = (SaveAssetContentCallParams)addSaveFile(context, saveReqParams[i], saveParams, fileCleanUp);	             
		        }
		        catch ( BauhausException bhe )
		        {
		        	// Any BauhausException from the save path, including the rethrown 435 and 436
		        	// codes, sends this request to the add path; an exception from the add path
		        	// propagates.
		        	addParams = addCreateFile(context, saveReqParams[i], addParams, fileCleanUp);
		        }
	        }  
        }
        // Save items come before add items in the list handed to the controller.
        List exec = new ArrayList();
        if ( saveParams != null )
            exec.addAll( Arrays.asList(saveParams.getItems()));
        if ( addParams != null )
            exec.addAll( Arrays.asList(addParams.getItems()));
        
        IUploadResult[] result= getAssetController().uploadContent( 
        		context, 
        		progressMonitor, 
        		(IControllerParams[])exec.toArray(new IControllerParams[0] ), 
        		createIntermediateFolders, 
        		doUnlock, 
        		cancelLock, 
        		replaceAsset, 
        		checkComment(context, checkInComment) );
        		
        // could have been either a save or add
        ICompositeStatus overallStatus = new CompositeStatus( "com.adobe.versioncue.soap.asset",0,"OK");
	    // Each result is matched to the parameter that produced it. A save gets code 401 or 402
	    // depending on wasPhantom, an add gets a plain OK status, and any other parameter type
	    // adds nothing.
	    for (int i = 0; i < result.length; i++)
	    {
	    	IControllerParams param = result[i].getRequestControllerParam();
	    	if ( param instanceof ISaveContentParams )
	    	{
	    	    overallStatus.merge(
	                        createStatusOK(
	                                "com.adobe.versioncue.soap.asset",
	                                ((ISaveContentParams)param).wasPhantom()? 
	                                        401 : 402,
	                                result[i].getGeneratedVersion()));
	    	}
	        else if( param instanceof IAddContentParams)
	        {
	              overallStatus.merge(createStatusOK("com.adobe.versioncue.soap.asset", result[i].getGeneratedVersion() ));
	        }
	    }
	    
	    return (IStatus)overallStatus;
    }
	
	/* 
     * Reads the content sent with the request.
     */
    public AssetManagerCall.Content getRequestContent(ISSaveReqParams param) throws BauhausException {
        return getContent(param.getContent());
    }
	
	/**
	 * Returns the collector, creating it on the first call, so the caller keeps passing the same
	 * instance for the whole batch.
	 */
	private SaveAssetContentCallParams addSaveFile(
			final IProcessContext context, 
			final ISSaveReqParams params,
			SaveAssetContentCallParams saveParams, 
			AssetManagerCall.FileCleanUp fileCleanUp) throws BauhausException{
		
        if (saveParams == null) {
            saveParams = new SaveAssetContentCallParams(context);
        }
        
        // Content is read before the asset lookup; if reading throws, nothing is added to the
        // collector.
        AssetManagerCall.Content c = getRequestContent(params);
        
         try {
            final IAsset foundAsset =  
                SoapUtils.findAsset(context, NOOP_MONITOR, params.getAsset(), false, ICacheFilterFlags.FlagChoice.SAVE_CONTENT,true);
            // A request without content is added with a null stream and a size of 0.
            InputStream inputStream = c != null ? c.getContent() : null;
            fileCleanUp.add(inputStream);
            saveParams.add(
                    foundAsset, 
                    inputStream, 
                    c != null?c.getContentSize():new Long( 0 ),
                    params.getMimetype(), 
                    params.getLocktoken());
        }
        catch ( BauhausException bhe )
        {
       		IStatus status = bhe.getStatus();
       		// Only codes 435 and 436 abort the save path; for any other lookup failure the request
       		// is still added as a save, using the SOAP asset in place of a resolved one.
       		if(( status.getCode() == 435) ||
       		   ( status.getCode() == 436))throw bhe;
       		   
            InputStream inputStream = c != null ? c.getContent() : null;
            fileCleanUp.add(inputStream);
            saveParams.add(
                    params.getAsset(), 
                    inputStream, 
                    c != null?c.getContentSize() : new Long( 0 ),
                    params.getMimetype(), 
                    params.getLocktoken());

        }
        return saveParams;
    }    
	
	
	/**
	 * The target for the whole add collector is fixed from the first request's URI when the
	 * collector is created; later requests only add their own URI.
	 */
	private AddAssetContentCallParams addCreateFile(
	        final IProcessContext context, 
			final ISSaveReqParams params
			, AddAssetContentCallParams addParams, 
			AssetManagerCall.FileCleanUp fileCleanUp) throws BauhausException
	{
	    final ISAsset sasset = params.getAsset();

        final URI uri = AbstractSoapAssetFinder.getURIFromISAsset(sasset);

        if (addParams == null) 
		{
	        final URI target = getTargetForAddFile(uri);
			addParams = new AddAssetContentCallParams(context, target);
		}

		AssetManagerCall.Content c = getRequestContent(params);
		InputStream inputStream = c != null ? c.getContent() : null;
		fileCleanUp.add(inputStream);
		addParams.add(
				params.getLocktoken(),
		        uri, 
		        inputStream, 
		        c != null ? c.getContentSize() : new Long( 0 ), 
		        params.getMimetype(),
		        params.getLocktoken() );
	    return addParams;
	}
	
	/**
	 * Cuts a path with more than one segment down to its first segment, so the segments proj, dir,
	 * a.psd give a target whose path is proj; a path with one segment or none returns the same
	 * URI.
	 */
	private static URI getTargetForAddFile(final URI uri)
    {
        final String[] segments = uri.getPath().segments();
        if (segments.length > 1)
        {
            return uri.replacePath(Path.newInstance(segments[0]));
        }
        // return the same URI
        return uri;
    }
	
	
}
