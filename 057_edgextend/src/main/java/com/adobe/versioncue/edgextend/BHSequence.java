package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Description:
 * <p>
 * This interface contains all user-defined methods for the BHSequence entity associated with the
 * DDC Bean BHSequenceImpl.
 * This interface also extends PDO, thus all methods declared in the PDO are also
 * accessible on this object.
 */
public interface BHSequence
    extends PDO
{
    /**
     *  Returns the name.
     */
    public String getName()
        throws PDOException;

    /**
     *  Returns the sequence number.
     */
    public int getSeqNo()
        throws PDOException;

    /**
     * Sets the sequence number. Only seqNo has a setter here; name can only be read through this
     * interface.
     */
    public void setSeqNo(int seqNo)
        throws PDOException;

    /**
     * Creates a state object for this instance.
     * @param stateFlag state flag.
     * @return The entity state.
     * @throws PDOException
     */
    public EntityState getState(int stateFlag)
        throws PDOException;

    /**
     * Sets the entity state upon this instance.
     * @param state The new state to set.
     * @throws PDOException
     */
    public void setState(EntityState state)
        throws PDOException;
}
