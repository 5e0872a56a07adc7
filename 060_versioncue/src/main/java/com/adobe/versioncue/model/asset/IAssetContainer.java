package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;

/**
 * Reperesents an asset container onject in the model.
 *
 */
public interface IAssetContainer extends IAsset
{
    /** Constants for controlling the recursion depth of various find/get functions. */
    public static final int DEPTH_ZERO = 0;
    /**
     * DEPTH_ZERO and DEPTH_ONE are the two fixed limits; DEPTH_INFINITE below is the unlimited
     * one.
     */
    public static final int DEPTH_ONE = 1;
    /**
     * Integer.MAX_VALUE means a depth counter never reaches the limit in practice. Adding one to
     * this value wraps to a negative number, so code that increments a depth must not add to this
     * constant.
     */
    public static final int DEPTH_INFINITE = Integer.MAX_VALUE;
    
    /**
     * Gets an array of child asset instances contained in the current container.
     * This includes aliases.
     * 
     * @return Returns an array of child assets.
     */
    public abstract IAsset[] assets() throws ModelException;
    
    /** 
     * Checks the name string for an entry in this container.
     * @param name name to check for.
     * @return Returns true if the entry already exist.
     */
    public abstract boolean exists(String name) throws ModelException;
    
    /** 
     * Gets the decendent asset with the given name from this container.
     * @param name The name for which to search.
     * @return Returns the found child object or null if no object with this name is found.
     */
    public abstract IAsset getChildByName(String name) throws ModelException;
    
    /** 
     * Gets the decendent asset with the given path from this container.
     * @param path Path relative to the container.
     * @return Returns the found object or null if no object with this path is found.
     */
    public abstract IAsset find( Path path ) throws ModelException;
    
    /** 
     * Gets the decendent asset path from this container.
     * @param path Path relative to the container.
     * @return Returns the found object or null if no object with this path is found.
     */
    public abstract IAsset find( String path ) throws ModelException;
    
    /** 
     * Adds a child to the current container.
     * @param child Child to add to the container.
     */
    public abstract void add(IAsset child) throws ModelException;
    
    /** 
     * Removes a child from the current container.
     * @param child The child to remove.
     */
    public abstract void remove(IAsset child) throws ModelException;

	/** 
	 * Undeletes the container and its child assets.
	 * @param recursive if true the child assets of the container will be undeleted too
	 */
	public abstract void undelete(boolean recursive) throws ModelException;
	
}
