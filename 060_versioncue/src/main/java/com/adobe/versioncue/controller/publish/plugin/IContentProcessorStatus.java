package com.adobe.versioncue.controller.publish.plugin;

import com.adobe.versioncue.core.IStatus;

import java.io.InputStream;

/**
 * Result of IContentProcessor.processContent. Its cleanup data is what is later handed to
 * IContentProcessor.cleanUp.
 */
public interface IContentProcessorStatus extends IStatus
{
    public static final int FATAL = 10;

    /**
     * <p>
     * 
     * @return the modified content
     */
    public InputStream getModifiedContent();

    /**
     * <p>
     * 
     * @return Object this object is handed over to cleanUp method, this should give the method some information to do
     *         something if nedded.
     *         {@link IContentProcessor#cleanUp(IProcessContext, IPublishExecution, Object)}
     */
    public Object getCleanupData();

}
