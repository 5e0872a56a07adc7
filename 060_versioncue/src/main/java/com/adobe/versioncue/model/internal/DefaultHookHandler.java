package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.ModelException;
import com.persistence.ddc.pdo.PDO;

/**
 * Class providing default implementation for the {@link IHookHandler} interface.
 * 
 */
public class DefaultHookHandler implements IHookHandler {

	/** 
	 * Executes no action.
	 * {@inheritDoc}
	 */
	public void onCreate(PDO pdo) {
	}

	/** 
	 * Adds the object to the invalidationMap in HookManagerImpl.
	 * {@inheritDoc}
	 */
    public void onPreRemove(PDO pdo) throws ModelException {
    	HookManagerImpl.getInstance().addToInvalidationMap(pdo, 3);
    }
	
	/** 
	 * If an object implements the IPersistenceHook interface, then its
	 * onPreCommit hook is called. Also, the IValidatable interface is checked and its
	 * validate method is called if applicable.
	 * The object is added to the invalidation map in HookManagerImpl.
	 * {@inheritDoc}
	 */
	public void onPreCommit(PDO pdo, int changeType) throws ModelException {
		if (changeType == 1) { 
			return;
		}
		if (changeType == 3) {
			HookManagerImpl.getInstance().addToInvalidationMap(pdo, changeType);
		} else {
			IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
			if (modelObject instanceof IPersistenceHook) {
				IPersistenceHook ph = (IPersistenceHook) modelObject;
				ph.onPreCommit(changeType);
			}
			if (modelObject instanceof IValidatable) {
				IValidatable validatableObject  = (IValidatable) modelObject;
				validatableObject.validate();
			}
			HookManagerImpl.getInstance().addToInvalidationMap(pdo, changeType);
		}
	}

	/** 
	 * If an object implements the IPersistenceHook interface, then its
	 * onPostCommit hook is called.
	 * {@inheritDoc}
	 */
	public void onPostCommit(PDO pdo, int changeType) throws ModelException {
		if (changeType == 1) { 
			return;
		}
		if (changeType == 3) {
			return;
		}
		IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
		if (modelObject instanceof IPersistenceHook) {
			IPersistenceHook ph = (IPersistenceHook) modelObject;
			ph.onPostCommit(changeType);
		}
	}

	/** 
	 * If an object implements the IPersistenceHook interface, then its
	 * onRollback hook is called.
	 * {@inheritDoc}
	 */
	public void onRollback(PDO pdo, int changeType) throws ModelException {
		if (changeType == 3 || changeType == 1) {
			return;
		}
		IModelObject modelObject = WrapManager.getInstance().wrapObject(pdo);
		if (modelObject instanceof IPersistenceHook) {
			IPersistenceHook ph = (IPersistenceHook) modelObject;
			ph.onRollback(changeType);
		}
	}
}
