package com.adobe.drive.biz.filesystem;

/**
 * See setxattr(2). These are two values which are used also by getxattr
 */
public interface IXAttr {
	
    /**
     * Bit flags, tested with & against the setXAttr options argument.
     */
    public static final int XATTR_CREATE  = 0x0002;
    public static final int XATTR_REPLACE = 0x0004;

}
