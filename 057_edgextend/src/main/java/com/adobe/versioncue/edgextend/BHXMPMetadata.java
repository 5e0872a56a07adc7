/*
 * Defines the persistent form of an XMP metadata record tied to one asset version. It carries the
 * metadata text, keywords, a BigDecimal offset and length, and a collection of BHXMPProperty
 * children managed by set, add and remove. Every accessor can throw PDOException. getState and
 * setState move the record's values to and from a detached EntityState snapshot.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;
import java.util.Collection;

public interface BHXMPMetadata extends PDO
{
  public int getId() throws PDOException;

  public String getMetadata() throws PDOException;

  public void setMetadata(String metadata) throws PDOException;

  public String getKeywords() throws PDOException;

  public void setKeywords(String keywords) throws PDOException;

  public BigDecimal getOffset() throws PDOException;

  public void setOffset(BigDecimal offset) throws PDOException;

  public BigDecimal getLength() throws PDOException;

  public void setLength(BigDecimal length) throws PDOException;

  public int getGeneration() throws PDOException;

  public BHAssetVersion getAssetVersion() throws PDOException;

  public void setAssetVersion(BHAssetVersion assetVersion) throws PDOException;

  public Collection getProperties() throws PDOException;

  public void setProperties(Collection properties) throws PDOException;

  public void addToProperties(BHXMPProperty properties) throws PDOException;

  public void removeFromProperties(BHXMPProperty properties) throws PDOException;

  public EntityState getState(int stateFlag) throws PDOException;

  public void setState(EntityState state) throws PDOException;

}
