package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/**
 * ValidateOSURL puts this first in its checker list. It adds user-friendly rules on top of the OS
 * ones.
 */
public class URLSystemChecker extends URLOSChecker implements IURLOSChecker, IURLOSCheckerDescription {
	
    /**
     * Check only for User Friendly issues. No real OS restriction apply here.
     * The restrictions are:
     *  - segment length < 240 and not empty
     *  - '.' and '..' not supported
     * 
     * @param segment - the segemnt/dir name to check
     * @return true if no restriction match.
     */
    public boolean check(String segment) {
        if(segment == null) return false;
        
        // 240 and above fail, so the longest name accepted here is 239 chars.
        if (segment.length() >= 240 || segment.length() == 0) return false;
        
        //"." and ".." are not supported
        if (segment.equals(".") || segment.equals("..")) return false;
        
        return true;
    }
    
    /**
     * Check only for User Friendly issues. No real OS restriction apply here.
     * 
     * The restrictions are:
     *  - segment length < 240 and not empty
     *  - '.' and '..' not supported
     * 
     * And also no restrcition on path len...
     * 
     * @return true if no restriction match.
     */
    public boolean check(Path path) {
        // Uses this class's check(String) for every segment, with no path length limit.
        return checkCompletePath(path, -1);
    }
        
    /**
     * No check at all
     * 
     * @return true
     */
    public boolean checkPathLength(int lengthToCheck) {return true;}
    public String  getFileSystemName(){return null;}
    public int     getMinSegmentLen() {return -1;}
    /**
     * As a description, 240 is a max, so the generic checker accepts 240 chars, one more than
     * check(String) does.
     */
    public int     getMaxSegmentLen() {return 240;}
    public int     getMinPathLen()    {return -1;}
    public int     getMaxPathLen()    {return -1;}
    /**
     * Keeps '/' out of a segment once merged into the generic checker.
     */
    public char[]  getIllegalChars()  {return new char[]{'/'};}
    
    /**
     * Check for string end ' ' char, e.g. "myDir " will not accepted
     * 
     * @return true if the segment check succeed.
     */
    public boolean additionalSegmentCheck(char[] input) {
    	String segment = new String(input);
    	
        //'.' and '..' not supported
        if (segment.equals(".") || segment.equals("..")) return false;
        
        // Empty input is rejected here, although getMinSegmentLen returns -1.
        if (input.length == 0) return false;
        
        //trailing blanks are not accepted
        char lastChar = input[input.length-1];
        // Only a trailing blank fails. Leading blanks pass.
        if(lastChar == ' ') return false;
        
        return true;
    }
    
    public boolean additionalPathCheck(Path path) {
        return true;
    }
}
