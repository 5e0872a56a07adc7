package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.core.utils.uri.Path;

/** Description of a OS url checker. This interface is used to define a complete 
 * URL validate behavior. For details plz see {@link ValidateOSURL}.
 */
public interface IURLOSCheckerDescription {

    /** Return a name of a FS for debug purposes.
     * @return the name of the of the FS
     */
    public String getFileSystemName();
    
    
    
    /** Return the min. length of a segment allow, -1 means not check
     * @return min. length of a segment allow, -1 means not check
     */
    public int    getMinSegmentLen();

    
    
    /** Return the max. length of a segment allow, -1 means not check
     * @return max. length of a segment allow, -1 means not check
     */
    public int    getMaxSegmentLen(); 
    
    
    
    /** Return the min. length of a complete path allow, -1 means not check
     * @return min. length of a complete path allow, -1 means not check
     */
    public int    getMinPathLen();
    
    
    
    /** Return the max. length of a complete path allow, -1 means not check
     * @return max. length of a complete path allow, -1 means not check
     */
    public int    getMaxPathLen();     
    
    
    
    /** Return an array of char which are not allowed to use
     * @return an array of char which are not allowed to use
     */
    public char[] getIllegalChars();
    
    
    
    /** This is to make your own additional segment checks.
     *  This method is called before any other check is performed!
     * @param input input array with segment data.
     * @return true if segment if correct, false otherwise.
     */
    public boolean additionalSegmentCheck(char[] input);
    
    
    
    /** This is to make your own additional path checks.
     *  This method is called before any other check is performed!
     * @param path the path to be validate.
     * @return true if path is correct, false otherwise.
     */
    public boolean additionalPathCheck(Path path);    
    
    
    
    /** Constant to indicate that the actual length should not be checked
     */
    public static final int NO_CHECK = -1;
}
