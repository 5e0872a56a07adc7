package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * BHAssetToAsset state class.
 * 
 * 
 */
public class BHAssetToAssetState
	implements EntityState, Cloneable, Serializable
{
	/**
	 * By default ignoreNulls is false and the global useDefaultValue is 0. m_useDefaultValueMap
	 * stays null until a per-attribute flag is set.
	 */
	protected boolean m_ignoreNulls = false;
	protected int m_useDefaultValue = 0;
	protected HashMap m_useDefaultValueMap = null;

	/**
	 * collectionId state attribute value.
	 */
	protected Integer m_collectionId;

	/**
	 * collectionItemId state attribute value.
	 */
	protected Integer m_collectionItemId;

	/**
	 * collection state relationship value.
	 */
	protected Object m_collection;

	/**
	 * collectionItem state relationship value.
	 */
	protected Object m_collectionItem;

	/**
	 * Constructs new empty state instance.
	 */
	public BHAssetToAssetState()
	{
		m_collectionId = null;
		m_collectionItemId = null;
		m_collection = null;
		m_collectionItem = null;
	}

	/**
	 * Constructs new state instance with specified relationship state values.
	 */
	public BHAssetToAssetState( Object collection, Object collectionItem)
	{
		// Only the relationships are set here. Both ids stay null, so getPrimaryKey on this state
		// throws.
		this.m_collection = collection;
		this.m_collectionItem = collectionItem;
		m_collectionId = null;
		m_collectionItemId = null;
	}

	/**
	 * Returns collectionId state attribute value.
	 *
	 * @return the collectionId state attribute value
	 */
	public Integer getCollectionId()
	{
		return m_collectionId;
	}
	/**
	 * Returns collectionItemId state attribute value.
	 *
	 * @return the collectionItemId state attribute value
	 */
	public Integer getCollectionItemId()
	{
		return m_collectionItemId;
	}

	/**
	 * Returns collection state relationship value.
	 *
	 * @return the collection state relationship value
	 */
	public Object getCollection()
	{
		return m_collection;
	}
	/**
	 * Sets the value of the collection state relationship.
	 *
	 * @param val - the new collection value
	 */
	public void setCollection( Object val )
	{
		m_collection = val;
	}
	/**
	 * Returns collectionItem state relationship value.
	 *
	 * @return the collectionItem state relationship value
	 */
	public Object getCollectionItem()
	{
		return m_collectionItem;
	}
	/**
	 * Sets the value of the collectionItem state relationship.
	 *
	 * @param val - the new collectionItem value
	 */
	public void setCollectionItem( Object val )
	{
		m_collectionItem = val;
	}


	/**
	 * Returns the primary key value.
	 *
	 * @return the primary key value
	 */
	public Object getPrimaryKey()
	{
		// Both Integers are unboxed for the int constructor, so a null id throws
		// NullPointerException. Only the PDO constructor fills both ids.
		BHAssetToAssetKey key = new BHAssetToAssetKey( m_collectionId, m_collectionItemId );
		return key;
	}

	/**
	 * Returns ignoreNulls state flag value.
	 *
	 * @return the ignoreNulls state flag value
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	 * Updates sets the ignoreNulls state flag value.
	 *
	 * @param ignoreNulls - the new ignoreNulls state flag value
	 */

	public void setIgnoreNulls( boolean ignoreNulls )
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Set the useDefaultValue flag value for the specified attribute.
	 * @param	attrName 		The attribute name
	 * @param	defaultFlag 	The default value flag
	 * Will throw an IllegalArgumentException if attrName is null
	 * Will throw an IllegalArgumentException if defaultFlag is out of range
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if( attrName == null )
		throw new IllegalArgumentException( "attrName is null" );
		// The accepted range is 0 to 2, the same as for the global setter. The value stored is the
		// StateFlags.USE_DEFAULT_VALUE_MAP entry at that index, not the flag itself.
		if( defaultFlag < 0 ||
		defaultFlag > 2 )
		throw new IllegalArgumentException( "defaultFlag out of range" );
		if( m_useDefaultValueMap == null )
		m_useDefaultValueMap = new HashMap();
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag] );
	}

	/**
	 * Gets the useDefaultValue flag value for the specified attribute.
	 * @param	attrName 	The attribute name
	 * @return	defaultFlag The default value flag
	 * Will throw an IllegalArgumentException if attrName is null
	 */
	public int getUseDefaultValue(String attrName)
	{
		if( attrName == null )
		throw new IllegalArgumentException( "attrName is null" );
		if( m_useDefaultValueMap == null )
		return m_useDefaultValue;

		// An attribute with no entry falls back to the global flag. Stored values are cast to
		// Integer.
		Integer val = (Integer) m_useDefaultValueMap.get( attrName );
		if( val == null )
		return m_useDefaultValue;
		else
		return val.intValue();
	}

	/**
	 * Set the global useDefaultValue flag value
	 * @param	defaultFlag		 The default value flag
	 * Will throw an IllegalArgumentException if defaultFlag is out of range
	 */
	public void setUseDefaultValue( int defaultFlag)
	{
		if( defaultFlag < 0 ||
		defaultFlag > 2 )
		throw new IllegalArgumentException( "defaultFlag out of range" );
		m_useDefaultValue = defaultFlag;
	}

	/**
	 * Get the global useDefaultValue flag value
	 * @return	defaultFlag		 The default value flag
	 */
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}

	/**
	 * Returns a collection of states for a collection of entities.
	 * @param	entities 	The entities
	 * @param	stateFlag 	The type of state to return
	 * Will throw an IllegalArgumentException if stateFlag is out of range
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		// The flag is checked before the null test, so a bad flag throws even when entities is
		// null. A null collection gives null, and an empty one gives an empty list.
		if ( (stateFlag < 0) || (stateFlag > 1) )
			throw( new IllegalArgumentException("Invalid state stateFlag") );
		if (entities == null)
			return null;

		ArrayList result = new ArrayList( entities.size() );
		try
		{
			Iterator iter = entities.iterator();
			EntityState state = null;
			while( iter.hasNext() )
			{
				Object obj = iter.next ();

				if (obj instanceof PDO)
				{
					state = ((PDO)obj).getState( stateFlag );
				}
				else
				{
					// A non-PDO element needs getState(int) declared on its own class, because
					// getDeclaredMethod does not find inherited methods. A null element fails here
					// with NullPointerException.
					Class cl = obj.getClass();
					Class[] parmTypes = { int.class };
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					java.lang.Object[] args = {new Integer(stateFlag) } ;
					state =  (EntityState)meth.invoke(obj, args);
				}

				result.add( state );
			}
			return result;
		}
		catch ( Exception e )
		{
			// A failure on any single element aborts the whole call, and the cause survives only
			// as text.
			throw new PDOException( "Error getting state: " + e.toString() );
		}
	}

	/**
	 * @overrides Object.clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// This is a shallow copy: the clone shares m_useDefaultValueMap and the relationship
		// objects with this state.
		return super.clone();
	}

	/**
	 * @overrides Object.hashCode
	 */
	public int hashCode()
	{
		// ignoreNulls contributes 0 when true and 1 when false. Every field that equals compares
		// is folded in here, so equal states hash alike.
		int result = ( (m_ignoreNulls)?0:1 ) ^ m_useDefaultValue;
		if (m_useDefaultValueMap != null)
			result ^= m_useDefaultValueMap.hashCode();
		if ( m_collectionId != null )
			result ^= m_collectionId.hashCode();
		if ( m_collectionItemId != null )
			result ^= m_collectionItemId.hashCode();
		if ( m_collection != null )
			result ^= m_collection.hashCode();
		if ( m_collectionItem != null )
			result ^= m_collectionItem.hashCode();

		return result;
	}

	/**
	 * @overrides Object.equals
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		BHAssetToAssetState other = (BHAssetToAssetState) obj;
		if ((m_ignoreNulls == other.m_ignoreNulls) &&
			(m_useDefaultValue == other.m_useDefaultValue))
		{
			// A null map equals only a null map; an empty map is not equal to a null one.
			if ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null))
				return false;
			if ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
				return false;
			if ((m_collectionId == null) && (other.m_collectionId != null))
				return false;
			if ((m_collectionId != null) && (!m_collectionId.equals(other.m_collectionId)))
				return false;
			if ((m_collectionItemId == null) && (other.m_collectionItemId != null))
				return false;
			if ((m_collectionItemId != null) && (!m_collectionItemId.equals(other.m_collectionItemId)))
				return false;
			if ((m_collection == null) && (other.m_collection != null))
				return false;
			if ((m_collection != null) && (!m_collection.equals(other.m_collection)))
				return false;
			if ((m_collectionItem == null) && (other.m_collectionItem != null))
				return false;
			if ((m_collectionItem != null) && (!m_collectionItem.equals(other.m_collectionItem)))
				return false;

			return true;
		}
		return false;
	}

	/**
	 * Constructs state instance with full state copy of provided PDO.
	 *
	 * @param pdo   source PDO
	 * @param stateFlag - the type of state to return
	 */
	BHAssetToAssetState(PDO pdo, int stateFlag)
	{
		// Reached from _getState. It uses the underscore getters, so no further connection is
		// opened. Only the ids are copied; the relationships stay null and the flags are reset to
		// their defaults.
		if ( !(pdo instanceof com.adobe.versioncue.edgextend.BHAssetToAssetImpl) )
			throw new IllegalArgumentException( "Entity is incorrect type." );
		BHAssetToAssetImpl entity = (com.adobe.versioncue.edgextend.BHAssetToAssetImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_collectionId = new Integer ( entity._getCollectionId() );
		m_collectionItemId = new Integer ( entity._getCollectionItemId() );
	}
}
