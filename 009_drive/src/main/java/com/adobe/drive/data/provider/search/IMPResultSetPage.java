package com.adobe.drive.data.provider.search;

/**
 * Describes a page of a result set by three ints: id, index and size.
 */
public interface IMPResultSetPage {
    
    public int getId();
    
    public int getIndex();
    
    public int getSize();
}
