/*
 * Holds a snapshot of one BHResult record: its id and decimal result, plus an ignore-nulls flag
 * and default-value flags kept for the whole object and per attribute. A snapshot is built from
 * field values, or copied out of a BHResultImpl entity through the package-private constructor.
 * getPrimaryKey turns the id into a BHResultKey. The static getStateCollection turns a collection
 * of entities into their states. It asks PDOs directly and reaches other objects through
 * reflection. equals and hashCode cover every field, so two snapshots match only when data and
 * flags all agree.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BHResultState implements EntityState, Cloneable, Serializable
{
  /******************************* instance members *******************************/
  protected boolean m_ignoreNulls = false;
   
  /**
   * The whole-object default-value flag, kept in 0 to 2 by its setter. It is returned for any
   * attribute that has no entry of its own in the map.
   */
  protected int m_useDefaultValue = 0;
  
  /**
   * Holds per-attribute overrides. It stays null until setUseDefaultValue(String, int) first runs.
   */
  protected HashMap m_useDefaultValueMap = null;
  protected Integer m_id = null;
  protected BigDecimal m_result = null;

  public BHResultState ()
  {
    m_id = null;
    m_result = null;
  }

  public BHResultState (Integer id,BigDecimal result)
  {
    m_id = id;
    m_result = result;
  }

  public BHResultState (Integer id)
  {
    m_id = id;
    m_result = null;
  }

  public Integer getId()
  {
    return m_id;
  }
  public void setId( Integer val )
  {
    m_id = val;
  }
  public BigDecimal getResult()
  {
    return m_result;
  }
  public void setResult( BigDecimal val )
  {
    m_result = val;
  }

  /******************************* getPrimaryKey *******************************/
  public Object getPrimaryKey()
  {
    // Unboxes m_id, so the id must be set before this call; a null id throws NullPointerException.
    return new BHResultKey (m_id);
  }

  /******************************* getIgnoreNulls *******************************/
  public boolean getIgnoreNulls()
  {
      return m_ignoreNulls;
  }
  
  /******************************* setIgnoreNulls *******************************/
  public void setIgnoreNulls (boolean ignoreNulls)
  {
      m_ignoreNulls = ignoreNulls;
  }
    
  /******************************* setUseDefaultValue *******************************/
  public void setUseDefaultValue (String attrName,  int defaultFlag)
  {
    if( attrName==null ) throw new IllegalArgumentException( "attrName is null" );
    // The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so only 0, 1 and 2 pass; a later call for
    // the same name replaces the earlier entry.
    if( defaultFlag<0 || defaultFlag>2) throw new IllegalArgumentException( "defaultFlag out of range" );
    if( m_useDefaultValueMap==null ) m_useDefaultValueMap = new HashMap();
    m_useDefaultValueMap.put( attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag] );
  }

  /******************************* getUseDefaultValue *******************************/
  public int getUseDefaultValue( String attrName )
  {
    Integer val;
    
    if( attrName==null ) throw new IllegalArgumentException( "attrName is null" );
    if( m_useDefaultValueMap==null ) return m_useDefaultValue;
    // Stored values are read back as Integer; a name that was never set falls back to the
    // whole-object flag.
    val = (Integer)m_useDefaultValueMap.get( attrName );
    if( val==null ) return m_useDefaultValue;
    return val.intValue();
  }

  /******************************* setUseDefaultValue *******************************/
  public void setUseDefaultValue (int defaultFlag)
  {
    if( defaultFlag<0 || defaultFlag>2) throw new IllegalArgumentException( "defaultFlag out of range" );
    m_useDefaultValue = defaultFlag;
  }

  /******************************* getUseDefaultValue *******************************/
  public int getUseDefaultValue()
  {
    return m_useDefaultValue;
  }

  /******************************* getStateCollection *******************************/
  public static Collection getStateCollection( Collection entities, int stateFlag )
  {
    // Only flags 0 and 1 pass. This check runs before the null test, so a bad flag throws even
    // when the collection is null.
    if( stateFlag<0 || stateFlag>1) throw new IllegalArgumentException( "Invalid state stateFlag" );
    if( entities==null ) return null;
    Collection result;
    // Holds one state per element, in iteration order, including any null state that an entity
    // returns.
    result = new ArrayList( entities.size() );
    EntityState state;
    Object obj;
    Method meth;
    Class cl;
    Object[] args;
    try {
      for( Iterator iter=entities.iterator(); iter.hasNext(); )
      {
        state = null;
        obj = iter.next();
        if( obj instanceof PDO )
        {
          // This is a PDO
          state = ((PDO)obj).getState(stateFlag);
        }
        else
        {
          // Not a PDO, so call its getState(int) method by reflection.
          cl = obj.getClass();
          Class[] parmTypes = { int.class };
          // getDeclaredMethod finds only a getState(int) declared on the object's own class, not
          // an inherited one. A missing method, a null element or a failing call all end in the
          // catch below.
          meth = cl.getDeclaredMethod( "getState", parmTypes );
          args = new Object[ 1 ];
          args[0] = Integer.valueOf( stateFlag );
          state = (EntityState)meth.invoke( obj, args );
        }
        result.add( state );
      }
    }
    catch (Exception e) {
      // Any exception raised in the loop becomes a PDOException whose message carries
      // e.toString().
      throw new PDOException( "Error getting state: " + e.toString() );
    }
    return result;
  }

  /******************************* clone *******************************/
  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so a clone shares the override map, Integer and
    // BigDecimal with the original.
    return super.clone();
  }

  /******************************* hashCode *******************************/
  public int hashCode()
  {
    // With ignoreNulls false and flag 2 this gives 1 ^ 2 = 3. Each non-null field's hash is then
    // XORed in, the same fields that equals compares.
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if( m_useDefaultValueMap!=null ) result = result ^ m_useDefaultValueMap.hashCode();
    if( m_id!=null ) result = result ^ m_id.hashCode();
    if( m_result!=null ) result = result ^ m_result.hashCode();
    return result;
  }
    
  /******************************* equals *******************************/
  public boolean equals(Object obj)
  {
    if( obj==this ) return true;
    if( obj==null ) return false;
    if( getClass()!=obj.getClass() ) return false;
    BHResultState other = (BHResultState)obj;
    if( m_ignoreNulls!=other.m_ignoreNulls ) return false;
    if( m_useDefaultValue!=other.m_useDefaultValue ) return false;
    // A null map on one side and an empty map on the other count as different.
    if( (m_useDefaultValueMap==null && other.m_useDefaultValueMap!=null)
      || (m_useDefaultValueMap!=null && !m_useDefaultValueMap.equals( other.m_useDefaultValueMap )) ) return false;
    if( (m_id==null && other.m_id!=null)
      || (m_id!=null && !m_id.equals( other.m_id )) ) return false;
    if( (m_result==null && other.m_result!=null)
      || (m_result!=null && !m_result.equals( other.m_result )) ) return false;
    return true;
    }
    
  /******************************* constructor *******************************/
    BHResultState(PDO pdo, int stateFlag)
  {
        // Only a BHResultImpl is accepted. Both flags and the override map go back to their
        // defaults, while id and result are copied from the entity's _get accessors.
        if (pdo instanceof BHResultImpl)
    {
      BHResultImpl entity;
      entity = (BHResultImpl)pdo;
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = new Integer( entity._getId() );
      m_result = entity._getResult();
        }
        else throw new IllegalArgumentException( "Entity is incorrect type." );
    }
}
