/*
 * Declares the persistent message entity as a PDO, with a priority, subject, content, send date,
 * read flag and receiving BHUser. Id, generation and receiver id can only be read, since no
 * setters are declared for them. Every accessor can throw PDOException.
 */
package com.adobe.versioncue.edgextend;

public interface BHMessage
               extends com.persistence.ddc.pdo.PDO
{
  int getId()
      throws com.persistence.ddc.pdo.PDOException;

  int getGeneration()
      throws com.persistence.ddc.pdo.PDOException;

  int getPriority()
      throws com.persistence.ddc.pdo.PDOException;

  void setPriority(int val)
      throws com.persistence.ddc.pdo.PDOException;

  String getSubject()
      throws com.persistence.ddc.pdo.PDOException;

  void setSubject(String val)
      throws com.persistence.ddc.pdo.PDOException;

  String getContent()
      throws com.persistence.ddc.pdo.PDOException;

  void setContent(String val)
      throws com.persistence.ddc.pdo.PDOException;

  int getReceiverId()
      throws com.persistence.ddc.pdo.PDOException;

  java.util.Date getSendDate()
      throws com.persistence.ddc.pdo.PDOException;

  void setSendDate(java.util.Date val)
      throws com.persistence.ddc.pdo.PDOException;

  short getIsRead()
      throws com.persistence.ddc.pdo.PDOException;

  void setIsRead(short val)
      throws com.persistence.ddc.pdo.PDOException;

  BHUser getReceiver()
      throws com.persistence.ddc.pdo.PDOException;

  void setReceiver(BHUser val)
      throws com.persistence.ddc.pdo.PDOException;

  /**
   * getState and setState form a pair for whole-entity snapshots: getState builds an EntityState
   * for the given flag, and setState takes one back.
   */
  com.persistence.ddc.state.EntityState getState(int stateFlag)
    throws com.persistence.ddc.pdo.PDOException;

  void setState(com.persistence.ddc.state.EntityState state)
    throws com.persistence.ddc.pdo.PDOException;

}
