package com.adobe.versioncue.controller.publish.plugin;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.publish.IPublishExecution;

import java.io.InputStream;
import java.util.Map;

/**
 * <p>
 * This is the plugin interface for the publish service. Any plugin that needs to manipulate input stream have to
 * implement this interface.
 * 
 */
public interface IContentProcessor
{
    /**
     * <p>
     * return a signature, which is necessary for the publish service
     * 
     * @return
     */
    public String getSignature();

    /**
     * <p>
     * this method is called from publish service to allow plugins to check if they want modify the input stream or not
     * 
     * @param mimeType
     * @param options
     * @return
     */
    public boolean accept(IMimeType mimeType, Map options);

    /**
     * <p>
     * this method is called if <code>accept()</code> return <code>true</code>. The method should apply changes to the
     * input stream. After this the plugin has to return a status which content (can modified) is set inside or cleanup
     * data can store here.
     * 
     * @param ctx
     * @param execution
     * @param targetFileInputStream
     * @param options, the publish options
     * @param mimeType
     * @return
     * @throws BauhausException
     */
    public IContentProcessorStatus processContent( final IProcessContext ctx,
                                                   final IPublishExecution execution, 
                                                   final InputStream targetFileInputStream,
                                                   final Map options, final IMimeType mimeType)
            throws BauhausException;

    /**
     * <p>
     * Cleans up after the content has been processed, using the cleanup data from the processing status.
     * 
     * @param ctx
     * @param execution
     * @param cleanupData
     * @throws BauhausException
     */
    public void cleanUp( final IProcessContext ctx, 
                         final IPublishExecution execution,
                         final Object cleanupData) throws BauhausException;

}
