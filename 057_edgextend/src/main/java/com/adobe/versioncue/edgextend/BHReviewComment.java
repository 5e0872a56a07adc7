/*
 * Declares a persisted comment on a review: its text, modification date and user name can be set,
 * the review and user links replaced, and its data copied to or from an EntityState; id, review
 * id, user id and generation are read-only here.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHReviewComment extends PDO
{
  int getId() throws PDOException;
  
  int getReviewId() throws PDOException;
  
  Integer getUserId() throws PDOException;
  
  String getComment() throws PDOException;
  void setComment( String val ) throws PDOException;
  
  Date getModificationDate() throws PDOException;
  void setModificationDate( Date val ) throws PDOException;
  
  String getUsername() throws PDOException;
  void setUsername( String val ) throws PDOException;
  
  int getGeneration() throws PDOException;
  
  BHReview getReview() throws PDOException;
  void setReview( BHReview val ) throws PDOException;
  BHUser getUser() throws PDOException;
  void setUser( BHUser val ) throws PDOException;
  
  EntityState getState( int stateFlag ) throws PDOException;
  void setState( EntityState state ) throws PDOException;
  
}
