/*
 * Presents a persisted execution record as a model object: each accessor casts the wrapped PDO to
 * BHExecution through _getExecution, forwards the call, and converts any PDOException into a
 * ModelException with handleException. Setters run assertWriteInvariant before they touch the
 * record. Owner users are converted between model and persistence form through WrapManager. The
 * pending and canceled flags are stored as shorts that ConversionManager translates to and from
 * booleans.
 */
package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.edgextend.BHExecution;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processing.IExecution;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

public abstract class Execution extends ModelObject implements IExecution {
	public Execution(PDO pdoIn)
	{
		super(pdoIn);
	}

    // ------------------------------------------------------------------------
	// IExecution methods:
	// ------------------------------------------------------------------------

	public IUser getOwner() throws ModelException {
		try {
			BHUser pdoUser = _getExecution().getOwner();
			return (IUser) WrapManager.getInstance().wrapObject(pdoUser);
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public void setStartDate(Date startDate) throws ModelException {
		// The invariant check sits outside the try block, so a failure there is not passed through
		// handleException.
		this.assertWriteInvariant();
		try {
			_getExecution().setStartDate(startDate);
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public Date getStartDate() throws ModelException {
		try {
			return _getExecution().getStartDate();
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public Date getEndDate() throws ModelException {
		try {
			return _getExecution().getEndDate();
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public boolean isPending() throws ModelException {
		try {
			// The pending flag may be unset; a null value counts as not pending.
			Short shortValue = _getExecution().getIsPending();
			if( shortValue == null )
				return false;
			ConversionManager conversionManager = ConversionManager.getInstance();
			return conversionManager.shortValueToBooleanValue(shortValue.shortValue());
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public void setFinished() throws ModelException {
		this.assertWriteInvariant();
		try {
			// Finishing clears the pending flag first and then stamps the end date with the
			// current time; if the second write throws, the flag has already been cleared.
			short shortValue = ConversionManager.getInstance().booleanValueToShortValue(false);
			_getExecution().setIsPending(new Short(shortValue));
			// Set end date.
			_getExecution().setEndDate(new Date(System.currentTimeMillis()));
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public boolean isCanceled() throws ModelException {
		try {
			// The stored short is mapped back to a boolean by the same converter that setCanceled
			// uses to write it.
			short shortValue = _getExecution().getWasCanceled();
			return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	public void setCanceled(boolean canceled) throws ModelException {
		this.assertWriteInvariant();
		try {
			short shortValue = ConversionManager.getInstance().booleanValueToShortValue(canceled);
			_getExecution().setWasCanceled(shortValue);
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	//	------------------------------------------------------------------------
	// ModelObject
	//	------------------------------------------------------------------------

	protected Integer internalGetId() throws ModelException {
		try {
			// Gives ModelObject the record's numeric id, boxed as an Integer.
			return new Integer(_getExecution().getId());
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

	/**
	 * Protected, so only subclasses and package code can change the owner; the model user is
	 * unwrapped to its BHUser form before it is stored.
	 */
	protected void setOwner(IUser ownerIn) throws ModelException {
		this.assertWriteInvariant();
		try {
			BHUser newOwner = (BHUser)WrapManager.getInstance().unwrapObject(ownerIn);
			_getExecution().setOwner(newOwner);
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

    // ------------------------------------------------------------------------
    // Private methods:
    // ------------------------------------------------------------------------

	private BHExecution _getExecution() {
		// Throws ClassCastException if this object wraps a PDO that is not a BHExecution; a
		// subclass that needs a narrower type defines its own private cast.
		return (BHExecution) this._getPDO();
	}

}
