package com.adobe.versioncue.refparser;

import com.adobe.versioncue.core.IStatus;

/**
 * Read view of one parse: the links collected by every parser run for the mime type, and the
 * merged status of those parsers.
 */
public interface IParserResults {
    
    /**
     * Gets the {@link IParserLink IParserLinks} of this result.
     * @return the listing of all resources linked from a file
     */
    public IParserLink[] getParserLinks();
    
    /**
     * Gets the status of this parser result, denoting whether some or all
     * links were extracted correctly.
     * @return the status of the parsing operation
     */
    public IStatus getStatus();
    
    /**
     * Is the data object read only?
     * @return true if the data object has been marked read only
     */
	public boolean isReadOnly();
}
