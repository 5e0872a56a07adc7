package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/** This is the url checker for a Mac HFS+ volume.
 */
public class URLMacHFSPlusChecker extends URLOSChecker implements IURLOSChecker, IURLOSCheckerDescription {

    /** Check a complete path for the HFS+ file system. If the path is valid true is returned otherwise false.
     * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#check(Path)
     */    
    public boolean check(Path path) {
        // The generic checker is built on first use, configured from this class's own description
        // getters.
        initChecker();
        
        return genericChecker.check(path);
    }

    
    
    /** Check a segment for the HFS+ file system. If the segment name is valid true is returned otherwise false.
     * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#check(String)
     */        
    public boolean check(String segmentName) {
        // Names that are empty or only blanks fail, because the min of 1 is tested on the trimmed
        // name.
        initChecker();
        
        return genericChecker.check(segmentName);
    }
    
    
    
    public boolean checkPathLength(int lengthToCheck) {
        // Tests the HFS+ limit directly, without the generic checker, so 1 to 1024 passes whatever
        // other descriptions say.
        return ((1 <= lengthToCheck) && (lengthToCheck <= MAX_PATH_LEN)) ? true : false;
    }    

    
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.urlvalidation.IURLOSCheckerDescription#getFileSystemName()
     */
    public String getFileSystemName() {
        return SIGNATURE;
    }
    
    
    
    public int getMinSegmentLen() {
        return 1;
    }

    
    
    public int getMaxSegmentLen() {
        return MAX_SEGMENT_LEN;
    }

    
    
    public int getMinPathLen() {
        return 1;
    }

    
    
    public int getMaxPathLen() {
        return MAX_PATH_LEN;
    }
 
    
    /* control chars and ':' are not allowed */
    public char[] getIllegalChars() {
        // The 32 control chars 0 to 31 plus ':' fill exactly 33 slots. Changing the list means
        // changing the size.
        char[] illegalChars = new char[33];
        int charIx = 0;
        
        for (int i=0;i<=31;i++) {
            illegalChars[charIx++] = (char)i;
        }
        
        illegalChars[charIx++] = ':';
        
        return illegalChars;
    }

    
    
    public boolean additionalSegmentCheck(char[] segmentChars) {
        return true;
    }

    
    
    public boolean additionalPathCheck(Path path) {
        return true;
    }
    
    
    
    /* Lazily create the generic checker configured with this description */
    private void initChecker() {
        // The description is read only here, once per instance.
        if (genericChecker == null) {
            genericChecker = new URLGenericChecker();
            genericChecker.addDescription(this);
        }
    }



    private URLGenericChecker genericChecker;
    public static final String SIGNATURE = "hfs+";    
    public static final int MAX_SEGMENT_LEN = 255;
    public static final int MAX_PATH_LEN = 1024;
}
