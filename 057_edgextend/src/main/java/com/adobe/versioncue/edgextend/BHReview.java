/*
 * Declares the operations of a persisted review: it reads and writes its comment, deadline,
 * privacy flag and state string, and moves between its reviewed and review asset versions, its
 * owner and its comments. Its data can also be copied out to an EntityState or back in from one.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHReview extends PDO
{
  /**
   * Id, generation and owner id have no setters here.
   */
  int getId() throws PDOException;
  
  String getComment() throws PDOException;
  void setComment( String val ) throws PDOException;
  
  Date getDeadline() throws PDOException;
  void setDeadline( Date val ) throws PDOException;
  
  short getIsPrivate() throws PDOException;
  void setIsPrivate( short val ) throws PDOException;
  
  Integer getReviewedVersionId() throws PDOException;
  Integer getReviewVersionId() throws PDOException;
  
  /**
   * This getState returns the state string; the overload taking an int returns an EntityState
   * snapshot instead.
   */
  String getState() throws PDOException;
  void setState( String val ) throws PDOException;
  
  int getGeneration() throws PDOException;
  
  int getOwnerid() throws PDOException;
  
  BHAssetVersion getReviewedVersion() throws PDOException;
  void setReviewedVersion( BHAssetVersion val ) throws PDOException;
  BHAssetVersion getReviewVersion() throws PDOException;
  void setReviewVersion( BHAssetVersion val ) throws PDOException;
  BHUser getOwner() throws PDOException;
  void setOwner( BHUser val ) throws PDOException;
  Collection getComments() throws PDOException;
  void setComments( Collection val ) throws PDOException;
  void addToComments( BHReviewComment val ) throws PDOException;
  void removeFromComments( BHReviewComment val ) throws PDOException;
  
  Collection getReviewToUser() throws PDOException;
  
  EntityState getState( int stateFlag ) throws PDOException;
  void setState( EntityState state ) throws PDOException;
  
}
