package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Interface for the BHCacheInfo entity object.
 * Stores cache metadata for the entire asset and its versions as well as the loaded properties flags of each version.
 *
 */
public abstract interface BHCacheInfo extends PDO
{
  /**
   * Return the value for the attribute ID
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getId()
    throws PDOException;

  /**
   * Return the value for the attribute BasicCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getBasicCache()
    throws PDOException;

  /**
   * Return the value for the attribute MetadataCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getMetadataCache()
    throws PDOException;

  /**
   * Return the value for the attribute ContentCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getContentCache()
    throws PDOException;

  /**
   * Return the value for the attribute AlternateCacheInfoHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getAlternateCache()
    throws PDOException;
    
  /**
   * Return the value for the attribute VersionsCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */  
  public abstract int getVersionsCache()
    throws PDOException;
  
  /**
   * Return the value for the attribute XmpCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getXmpCache()
    throws PDOException;
  
  /**
   * Return the value for the attribute ThumbnailCacheHandle
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract int getThumbnailCache()
    throws PDOException;
    
  /**
   * Return the value for the attribute AssetParentID
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */
  public abstract Integer getParentId()
    throws PDOException;

  /**
   * Return the value for the attribute Name
   * 
   * @return The attribute value
   * @throws PDOException  In the event of an exception
   */    
  public abstract String getName()
    throws PDOException;

    /**
     * Return the value for the attribute AssetID
     * 
     * @return The attribute value
     * @throws PDOException  In the event of an exception
     */    
    public abstract int getAssetId()
      throws PDOException;

    /**
     * Return the value for the attribute ProjectID
     * 
     * @return The attribute value
     * @throws PDOException  In the event of an exception
     */    
    public abstract Integer getProjectId()
      throws PDOException;
 
    /**
     * Return the value for the attribute Version
     * 
     * @return The attribute value
     * @throws PDOException  In the event of an exception
     */    
    public abstract Integer getVersion()
      throws PDOException;

    /**
     * Return the value for the attribute Flags
     * 
     * @return The attribute value
     * @throws PDOException  In the event of an exception
     */    
    public abstract Integer getFlags()
      throws PDOException;

  /**
   * Get the state for the bean.  The state that is returned depends on the
   * setting of the stateFlag parameter.<BR>
   * <Table border=1>
   * <TR><TH>LIGHT</TH><TD>Only the primary key and basic attribute fields 
   * are returned and the entity is not marked as loaded.  Reference fields 
   * contain a reference to the associated object but have not marked as 
   * loaded.</TD></TR>
   * <TR><TH>FULL</TH><TD>All attribute fields and associated objects are 
   * returned as well as the list of modified flags.  All attributes and 
   * associations are marked as loaded.</TD/></TR> 
   *
   * @param  stateFlag The state loading flag (StateFlags.LIGHT or StateFlags.FULL)
   *
   * @return  The EntityState object containing the requested data
   * @throws  PDOException  In the event of an exception
   */ 
  EntityState getState(int stateFlag) throws PDOException;

  /**
   * Sets the state for the bean.  If a modification flag is set for an attribute or
   * association which is not loaded, the modified value (and modification flag) is
   * set on the entity but the underlying value will not be changed unless and until
   * the attribute or association is loaded.
   *
   * @param state The EntityState object containing the new attribute and association 
   * values
   * @exception  PDOException  In the event of an exception
   */
  void setState(EntityState state) throws PDOException;

}
