package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/**
 * This interface is used to validate an object content according to specifics OS representation. 
 * 
 */
public interface IURLOSChecker
{

    /**
     * Check a segment of an url.
     * @param segment the segment to check.
     * @return true if the segment is correct, false otherwise.
     */
    public boolean check(String segment);


    
    /** Check a complete path, the complete path is validated segment by segment.
     * @param path the path to check.
     * @return true if the path is correct, false otherwise.
     */
    public boolean check(Path path); 


    /**
     * Check the complete path length
     * @param lengthToCheck the length of the complete path to check
     * @return true if the length is valid, false otherwise
     */
    public boolean checkPathLength(int lengthToCheck);
}
