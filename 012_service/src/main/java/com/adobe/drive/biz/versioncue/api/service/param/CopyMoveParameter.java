package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.Iterator;

/**
 * global-reentrant
 */
public final class CopyMoveParameter extends ContainsAssetParameter
{
    /**
     * An Iterator can be walked only once. After one consumer drains getSources(), later callers
     * see no remaining sources.
     */
    private final Iterator<Sources> sources;
    
    /**
     * Package-private and not final, so code in this package can change it after construction.
     */
    Integer processId;

    /**
     * @param destination The destination asset identity.
     * @param sources The sources to be copied.
     * @param customParameter The custom parameters.
     * @param appName appName
     */
    public CopyMoveParameter(AssetIdentity destination, Iterator<Sources> sources,
                             ICustomParameter customParameter, String appName)
    {
        super(destination, customParameter, appName);
        this.sources = sources;
        // This is the default when no process id is given; the second constructor overwrites it.
        processId=-1;
    }
    
    /** constructor with processId specification
     * @param destination
     * @param sources
     * @param customParameter
     * @param appName
     * @param processId
     */
    public CopyMoveParameter(AssetIdentity destination, Iterator<Sources> sources,
            ICustomParameter customParameter, String appName, Integer processId){
    	this(destination,sources,customParameter,appName);
    	// This replaces the -1 default. A null processId is stored as null, so getProcessId() can
    	// return null.
    	this.processId=processId;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsAssetParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Only the iterator reference is checked. An empty iterator passes, and its elements are
        // not inspected.
        CallContract.checkNotNull(this.sources, "sources");
    }

    public Iterator<Sources> getSources()
    {
        return this.sources;
    }
    
    public Integer getProcessId(){
    	return this.processId;
    }

    /**
     * Defines a source of the copy or move.
     */
    public static class Sources
    {

        /**
         * Sources performs no checks, so source and newName may be null.
         */
        private final AssetIdentity source;

        private final String newName;

        private final boolean overwrite;

        /**
         * @param source The source asset identity to be copied.
         * @param newName The new source name.
         * @param overwrite Overwrite the exisitng asset.
         */
        public Sources(AssetIdentity source, String newName, boolean overwrite)
        {
            this.source = source;
            this.newName = newName;
            this.overwrite = overwrite;
        }

        public String getName()
        {
            return this.newName;
        }

        public AssetIdentity getSourceAssetIdentity()
        {
            return this.source;
        }

        public boolean isOverwrite()
        {
            return this.overwrite;
        }
    }

}
