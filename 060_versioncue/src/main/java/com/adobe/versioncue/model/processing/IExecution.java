package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.Date;

/**
 * Common interface for all executions.
 * 
 */
public interface IExecution extends IModelObject {
	/**
	 * Returns the corresponding process log.
	 * 
	 * @return The process log.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	IProcessLog getProcessLog() throws ModelException;

	/**
	 * Returns the owner of this execution. The owner is the user who created
	 * this execution or the user who owns the asset on which this execution has
	 * been created, depending on the context.
	 * 
	 * @return The owner of this execution.
	 * @throws ModelException
	 *             If the execution owner could not be returned.
	 */
	IUser getOwner() throws ModelException;

	/**
	 * Returns the execution's start date.
	 * 
	 * @return The execution's start date.
	 * @throws ModelException
	 *             If the start date could not be returned.
	 */
	Date getStartDate() throws ModelException;

	/**
	 * Sets this execution's start date.
	 * 
	 * @param date
	 *            The start date to set.
	 * @throws ModelException
	 *             If the start date could not be set.
	 */
	void setStartDate(Date date) throws ModelException;

	/**
	 * Returns the execution's end date.
	 * 
	 * @return The execution's end date.
	 * @throws ModelException
	 *             If the end date could not be returned.
	 */
	Date getEndDate() throws ModelException;

	/**
	 * Tests whether this execution is still pending.
	 * 
	 * @return <code>true</code> if this execution is still pending,
	 *         <code>false</code> if it is already finished.
	 * @throws ModelException
	 *             If the pending state could not be returned.
	 */
	boolean isPending() throws ModelException;

	/**
	 * Marks this execution as finished.
	 * 
	 * @throws ModelException
	 *             If the execution could not be finished.
	 */
	void setFinished() throws ModelException;

	/**
	 * Tests whether this execution has been canceled by a user.
	 * 
	 * @return <code>true</code> if this execution has been canceled,
	 *         <code>false</code> if not.
	 * @throws ModelException
	 *             If the canceled state could not be returned.
	 */
	boolean isCanceled() throws ModelException;

	/**
	 * Sets this execution as canceled to indicate that the corresponding
	 * process thread should try to exit at its earliest possible time.
	 * 
	 * @param cancel
	 *            <code>true</code> if execution has been canceled,
	 *            <code>false</code> if this state should be reset.
	 * @throws ModelException
	 *             If the execution could not be canceled.
	 */
	void setCanceled(boolean cancel) throws ModelException;
}
