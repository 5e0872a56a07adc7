/*
 * Defines the factory for review comments. Its abstract methods create and remove comments, and
 * find them by key, SQL where clause, join or stored procedure. A static accessor keeps one shared
 * instance. On first use getInstance loads the named implementation class by reflection and
 * requires BHReviewCommentMDO to be initialized. It registers BHReviewCommentImpl through
 * setJavaHookMethods on BHReviewCommentMDO.m_bHReviewComment, and only then caches the instance.
 * setInstance installs an instance directly and skips all of these steps.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewCommentMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

public abstract class  BHReviewCommentHome implements PDOFactory, BHPDOHome
{
  /******************************* create *******************************/
  public abstract BHReviewComment create( int reviewId, Date modificationDate, String comment ) throws PDOException;
  
  /******************************* create *******************************/
  public abstract BHReviewComment create( BHReviewCommentState state ) throws PDOException;
  
  /******************************* create *******************************/
  public abstract Collection create( Collection states ) throws PDOException;
  
  /******************************* remove *******************************/
  public abstract void remove( Object entity ) throws PDOException;
  
  /******************************* findByPrimaryKey *******************************/
  public abstract BHReviewComment findByPrimaryKey( BHReviewCommentKey key ) throws PDOException;
  
  /******************************* findByPrimaryKeyWithSource *******************************/
  public abstract BHReviewComment findByPrimaryKeyWithSource( BHReviewCommentKey key, int source ) throws PDOException;
  
  /******************************* findByJoin *******************************/
  public abstract Collection findByJoin( String joinClause, String projectClause, String fullClause, String query ) throws PDOException;
  
  /******************************* findByStoredProcedureJoin *******************************/
  public abstract Collection findByStoredProcedureJoin( String procName, String joinedTypeName, String args ) throws PDOException;
  
  /******************************* findByStoredProcedure *******************************/
  public abstract Collection findByStoredProcedure( String drystring ) throws PDOException;
  
  /******************************* setState *******************************/
  public abstract void setState( Collection states ) throws PDOException;
    
  /******************************* findAllInstances *******************************/
  public abstract Collection findAllInstances( boolean ignoreNulls ) throws PDOException;
  
  /******************************* findAllInstances *******************************/
  public abstract Collection findAllInstances( int stateFlag ) throws PDOException;
  
  /******************************* findBySQLWhere *******************************/
  public abstract Collection findBySQLWhere( String statement ) throws PDOException;
  
  /******************************* findBySQLWhere *******************************/
  public abstract Collection findBySQLWhere( String statement, int stateFlag ) throws PDOException;
  
  /******************************* findBySQLWhereWithHints *******************************/
  public abstract Collection findBySQLWhereWithHints( String statement, String hints ) throws PDOException;
  
  /******************************* findBySQLWhereWithHints *******************************/
  public abstract Collection findBySQLWhereWithHints( String statement, String hints, int stateFlag ) throws PDOException;
  
  /******************************* setInstance *******************************/
  public static void setInstance( BHReviewCommentHome newInstance )
  {
    // Replaces the cached instance without the MDO check or hook setup; passing null makes the
    // next getInstance load the default implementation again.
    _impl = newInstance;
  }

  /******************************* getInstance *******************************/
  public static BHReviewCommentHome getInstance()
    throws PDOException
  {
    // This path runs only while nothing is cached; once an instance is set, later calls return it
    // without checking the MDO again.
    if( _impl==null )
    {
      String implName = "com.adobe.versioncue.edgextend.BHReviewCommentHomeImpl";
      Class implClass;
      BHReviewCommentHome impl;
      try {
        implClass = Class.forName( implName );
        // Needs a public no-argument constructor; each reflection failure is wrapped in a
        // PDOException that names the class and keeps the cause.
        impl = (BHReviewCommentHome)implClass.newInstance();
      }
      catch (ClassNotFoundException e) {
        throw new PDOException( "Unable to find class: " + implName, e );
      }
      catch (InstantiationException e) {
        throw new PDOException( "Unable to instantiate class: " + implName, e );
      }
      catch (IllegalAccessException e) {
        throw new PDOException( "Unable to access class: " + implName, e );
      }
      try {
        // The check runs after the implementation is built, so a missing class is reported before
        // an uninitialized MDO. The MDO must be initialized before the first call.
        if( !BHReviewCommentMDO.m_initialized )
        {
          throw new PDOException( "The class com.adobe.versioncue.edgextend.internal.BHReviewCommentMDO has not yet been initialized." );
        }
        // If the implementation class named here cannot be found, the instance just built is
        // dropped and the error is wrapped.
        BHReviewCommentMDO.m_bHReviewComment.setJavaHookMethods( Class.forName( "com.adobe.versioncue.edgextend.BHReviewCommentImpl" ) );
      }
      catch (ClassNotFoundException e) {
        throw new PDOException( "Unable to configure java hook methods on class, .BHReviewCommentImpl", e );
      }
      // Assigned last, so any failure above leaves _impl null and the next call retries the whole
      // sequence.
      _impl = impl;
    }
    return _impl;
  }

  /**
   * Null until the first successful getInstance or a setInstance call.
   */
  private static BHReviewCommentHome _impl = null;

}
