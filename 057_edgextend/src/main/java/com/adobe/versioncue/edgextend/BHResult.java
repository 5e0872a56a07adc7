package com.adobe.versioncue.edgextend;

/**
 * Customized PersistableObject interface for various customized queries..
 */
public interface BHResult extends com.persistence.ddc.pdo.PDO
{
	/**
	 * Returns the EntityState for this Entity. If stateFlag is set to {@link com.persistence.ddc.state.StateFlags#SELECTED_STATE SELECTED_STATE}
	 * then return an EntityState work copy that may have changed. The 
	 * difference between this state and the state returned by calling 
	 * getState with {@link com.persistence.ddc.state.StateFlags#CACHE_STATE CACHE_STATE} is 
	 * all of the processing on the state that happens when using the EntityState that is used to
	 * make changes to the Entity caused by calling setState.
	 * <br><i><b>Note</b>: The stateFlag parameter should be set to SELECTED_STATE to get a copy of the work version 
	 * of your Entity State.
	 * <br><b>Special Case:</b> If stateFlag is CACHE_STATE and original attribute values were changed explicitly using a setState(), 
	 * those cached states will change!  You should avoid changing original values through a setState yourself.</i>
	 * @param stateFlag Indicator whether to get cache state
	 *                    or selected state.  You should supply
	 *                    MDO.SELECTED_STATE.
	 * @return EntityState
	 * @throws com.persistence.ddc.pdo.PDOException to indicate an internal failure.
	 * @see #setState
	 */
	public com.persistence.ddc.state.EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * setState for the BHResultImpl object.
	 * @param state the EntityState to copy values from into the object.
	 */
	public void setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Accessor method for the id attribute.
	 * @return int
	 */
	public int getId() throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Accessor method for the result attribute.
	 * @return java.math.BigDecimal
	 */
	public java.math.BigDecimal getResult() throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Accessor method for the result attribute.
	 * @param val
	 */
	public void setResult(java.math.BigDecimal val) throws com.persistence.ddc.pdo.PDOException;
}
