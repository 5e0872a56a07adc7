package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Java Interface for the PDO for each {@link BHReviewToUserImpl}.
 */
public  interface BHReviewToUser extends PDO {

    /**
     * Gets the ReviewId field.
     * <br><br>
     *              this is a required field and is a value object for the reviewId field in class BHReviewToUserImpl.
     * 
     * @return Returns the <b>ReviewId</b> field value.
     *
     * @exception PDOException
     *                  If error occurs during get operation.
     */
    public int getReviewId()
        throws PDOException;


    /**
     * Gets the UserId field.
     * <br><br>
     *              this is a required field and is a value object for the userId field in class BHReviewToUserImpl.
     * 
     * @return Returns the <b>UserId</b> field value.
     *
     * @exception PDOException
     *                  If error occurs during get operation.
     */
    public int getUserId()
        throws PDOException;


    /**
     * Gets the BHReview entity this BHReviewToUser entity is associated with.
     * 
     * @return
     *          Related BHReview object.
     * 
     * @exception PDOException
     *          If error occurs retrieving entity from Persistent Store.
     */
    public BHReview getReview()
        throws PDOException;


    /**
     * Gets the BHUser entity this BHReviewToUser entity is associated with.
     * 
     * @return
     *          Related BHUser object.
     * 
     * @exception PDOException
     *          If error occurs retrieving entity from Persistent Store.
     */
    public BHUser getUser()
        throws PDOException;


    /**
     * Gets the a state object representation of the entity.
     * 
     * @param stateFlag -   Indicates what field values to return for a coherent
     *      entity.
     * @return
     *          An state object that represents the entity.
     * @exception PDOException
     *          If an error occurs getting the state.
     *
     */
    public EntityState getState(int stateFlag) throws PDOException;


    /**
     * Sets the state object for the entity.
     *
     * @param state   =   The state object represeting the entity.
     *
     * @exception PDOException
     *          If an error occurs setting the state.
     */
    public void setState(EntityState state) throws PDOException;


}//EndInterface BHReviewToUser
