package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/** This is a generic url checker, this url checker can be used to combine
 * url checks for several file systems(NTFS, ISO9660, etc.)
 */
public class URLGenericChecker implements IURLOSChecker {

    /** Instantiate a new generic url checker.
     */
    public URLGenericChecker() {
        // Every char in the buffer starts as allowed. mergeInChars clears only the chars a
        // description forbids.
        for (int i=0; i<MAX_CHECK_BUF; i++) {
            illegalChars[i] = true;
        }
    }
    


    /** Add a new configuration description to the generic checker.
     * @param descriptorToAdd the description to add.
     */
    public void addDescription(IURLOSCheckerDescription descriptorToAdd) {
        int oldLen = descriptors.length;
        IURLOSCheckerDescription[] tmp = new IURLOSCheckerDescription[oldLen + 1];
        
        // Descriptions are appended, so their additional checks run in the order they were added.
        System.arraycopy(descriptors, 0, tmp, 0, oldLen);
        descriptors = tmp;
        descriptors[oldLen] = descriptorToAdd;
        
        // Limits and chars are merged once, when the description is added. Later changes to what
        // its getters return are not seen.
        mergeInLength(descriptorToAdd);
        mergeInChars(descriptorToAdd);
    }
    
    
    public boolean check(String segment) {
        if (segment == null) return false;
        
        char[] charToTest = segment.toCharArray();

        /* additional segment checks */
        for (int i=0; i<descriptors.length; i++) {
            // Each description's own check runs before the length and char rules. Any one
            // description can reject the segment.
            if (!descriptors[i].additionalSegmentCheck(charToTest)) {
                return false;
            }
        }
        
        // The min length counts the trimmed segment, so "  " counts as 0 and fails a min of 1. The
        // max length below counts raw chars.
        if ((minSegmentLen != IURLOSCheckerDescription.NO_CHECK) && (segment.trim().length() < minSegmentLen)) {
            return false;
        }
        
        int len = charToTest.length;
        if ((maxSegmentLen != IURLOSCheckerDescription.NO_CHECK) && (len > maxSegmentLen)) {
            return false;
        }
        
        /* check illegal chars */
        for (int i=0; i<len; i++) {
            try {
                // illegalChars holds true for allowed chars. A char of 256 or above throws here
                // and passes.
                if (illegalChars[charToTest[i]]) {
                    continue;
                }
                return false;
            }
            catch (ArrayIndexOutOfBoundsException aioobe) {
                // chars outside the check buffer are allowed
            }
        }
        
        return true;
    }

    
    
    public boolean check(Path path) {
        if (path == null) {
            return false;
        }
        // A path with no segments never passes, even when every limit is NO_CHECK.
        if (path.segmentCount() == 0) {
            return false;
        }
        
        int totalLen = 0;
        String[] segments = path.segments();
        
        for (int i=0; i<descriptors.length; i++) {
            // Path checks from the descriptions run before any segment is checked.
            if (!descriptors[i].additionalPathCheck(path)) {
                return false;
            }
        }
        
        for (int i=(segments.length - 1);i>=0;i--) {
            if (!check(segments[i])) {
                return false;
            }
            // Each segment adds its length plus one, and an absolute path adds one more. Example:
            // absolute, segments "a" and "bc" gives 2 + 3 + 1 = 6.
            totalLen += segments[i].length() + 1;
        }
        
        if (path.isAbsolute()) {
            totalLen++;
        }
        
        // The merged path limits apply here, not the checkPathLength of any single description.
        return checkPathLength(totalLen);
    }
    
    
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.urlvalidation.IURLOSChecker#checkPathLength(int)
     */
    public boolean checkPathLength(int lengthToCheck) {
        if ((minPathLen != IURLOSCheckerDescription.NO_CHECK) && (lengthToCheck < minPathLen)) {
            return false;
        }
        if ((maxPathLen != IURLOSCheckerDescription.NO_CHECK) && (lengthToCheck > maxPathLen)) {
            return false;
        }
     
        return true;
    }

    
    
    /* Merge the length limits of the description into the current ones, the stricter value wins */
    private void mergeInLength(IURLOSCheckerDescription descriptor) {
        // For each limit: NO_CHECK from the description keeps the current value, and NO_CHECK here
        // takes the description's value. Otherwise the larger min limit and the smaller max
        // limit win.
        int temp;
        
        if ((temp = descriptor.getMinSegmentLen()) != IURLOSCheckerDescription.NO_CHECK) {
            if (minSegmentLen == IURLOSCheckerDescription.NO_CHECK) {
                minSegmentLen = temp;
            }
            else {
                minSegmentLen = (minSegmentLen > temp) ? minSegmentLen : temp;
            }
        }
        
        if ((temp = descriptor.getMaxSegmentLen()) != IURLOSCheckerDescription.NO_CHECK) {
            if (maxSegmentLen == IURLOSCheckerDescription.NO_CHECK) {
                maxSegmentLen = temp;
            }
            else {
                maxSegmentLen = (maxSegmentLen < temp) ? maxSegmentLen : temp;
            }
        }        
        
        if ((temp = descriptor.getMinPathLen()) != IURLOSCheckerDescription.NO_CHECK) {
            if (minPathLen == IURLOSCheckerDescription.NO_CHECK) {
                minPathLen = temp;
            }
            else {
                minPathLen = (minPathLen > temp) ? minPathLen : temp;
            }
        }
        
        if ((temp = descriptor.getMaxPathLen()) != IURLOSCheckerDescription.NO_CHECK) {
            if (maxPathLen == IURLOSCheckerDescription.NO_CHECK) {
                maxPathLen = temp;
            }
            else {
                maxPathLen = (maxPathLen < temp) ? maxPathLen : temp;
            }
        }     
    }
    
    
    
    /* Mark the illegal chars of the description as not allowed */
    private void mergeInChars(IURLOSCheckerDescription descriptor) {
        char[] addChars = descriptor.getIllegalChars();
        
        // null means the description adds no illegal chars.
        if (addChars == null) {
            return;
        }
            
        for (int i=0; i<addChars.length; i++) {
            int ix = addChars[i];
            // Only chars below MAX_CHECK_BUF can be marked. With assertions off, a higher char
            // throws ArrayIndexOutOfBoundsException here.
            assert ix < MAX_CHECK_BUF : "only char with int value < 256 are allowed";
            illegalChars[ix] = false;
        }        
    }      
    
    
    
    private int minSegmentLen = IURLOSCheckerDescription.NO_CHECK;
    private int maxSegmentLen = IURLOSCheckerDescription.NO_CHECK;
    private int minPathLen = IURLOSCheckerDescription.NO_CHECK;
    private int maxPathLen = IURLOSCheckerDescription.NO_CHECK;
    /* true means the char is allowed */
    private boolean[] illegalChars = new boolean[MAX_CHECK_BUF];
    /**
     * With no descriptions, every non-null segment passes, and a path only needs one segment.
     */
    private IURLOSCheckerDescription[] descriptors = new IURLOSCheckerDescription[0];
    private static final int MAX_CHECK_BUF = 256;
}
