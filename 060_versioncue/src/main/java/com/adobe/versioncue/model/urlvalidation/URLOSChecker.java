package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/**
 * Base for the OS checkers. checkCompletePath gives subclasses a shared path walk over their own
 * check(String).
 */
public abstract class URLOSChecker implements IURLOSChecker {

    public abstract boolean check(String segment);
    
    
    public abstract boolean check(Path path); 

    
    /**
     * Check a complete path. The path is check segment by segment.
     * 
     * @param path - the path to check
     * @param maxURLLenght - the max length of the complete path.
     *                       If the check should not check the path len set it to -1 !
     * @return true if the check succeed.
     */
    protected boolean checkCompletePath(Path path, int maxURLLenght) {

        if((path == null) || (path.segmentCount() == 0)) return false;

        int totalLen = 0;
        String[] segments = path.segments();

        for(int i=(segments.length - 1);i>=0;i--) {

            if (!check(segments[i])) return false;

            // Each segment counts its length plus one, and an absolute path adds one more. A max
            // of -1 turns the length limit off.
            totalLen += segments[i].length() + 1;
        }

        //we need to add one more for the absolute path delimiter
        if(path.isAbsolute()) totalLen++;

        if((maxURLLenght != -1) && (totalLen > maxURLLenght))  return false;

        return true;
    }
}
