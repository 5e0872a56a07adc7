/*
 * Deletes a batch of file transfer executions in one step. Each execution's project must first
 * pass the rights and access checks. validateParameter rejects params of the wrong type or with a
 * null execution array, so executeItem can cast the params and walk the array directly.
 * executeItem checks every execution before it deletes any of them, then passes the whole array to
 * the unit of work.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IDeleteFileTransferExecutionParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processing.IFileTransferExecution;

import org.eclipse.core.runtime.IProgressMonitor;

class DeleteFileTransferExecutionCall extends ProjectControllerCall {

	DeleteFileTransferExecutionCall() {
		super("deleteExecution", "fktname_deleteexecution", false);
	}

	protected void validateParameter(IControllerParams parameter)
			throws IllegalArgumentException {
		checkInstanceOf(parameter,
				deleteFileTransferExecutionParamsClass == null ? (deleteFileTransferExecutionParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IDeleteFileTransferExecutionParams"))
						: deleteFileTransferExecutionParamsClass);
		checkNotNull(((IDeleteFileTransferExecutionParams) parameter)
				.getFileTransferExecutions(), "FileTransferExecution");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor,
			IControllerParams params) throws BauhausException {
		IFileTransferExecution[] executions = ((IDeleteFileTransferExecutionParams) params).getFileTransferExecutions();
		monitor.beginTask(null, 1000);

		try {
			IUser user = (IUser) context.getAttribute(userClass == null ? (userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"))
					: userClass);
			user = (IUser) WrapManager.getInstance().normalizeObject(user);

			// Every check runs before the delete below, so a failed right or access check on any
			// execution throws before anything is removed. An empty array passes straight through
			// to the delete.
			for (int i = 0; i < executions.length; i++) {
				IProject project = executions[i].getProject();
				checkProjectFunctionRight(context, project);
				checkAssetAccess(context, project, 2);
			}

			// All executions go to the unit of work in a single call. The array is cast as a
			// whole, so its runtime element type must be assignable to IModelObject.
			getUnitOfWork(context).deleteAllObjects((IModelObject[]) executions);

		} finally {
			monitor.done();
		}
		return null;
	}

	static Class deleteFileTransferExecutionParamsClass;
	static Class userClass;

	/**
	 * Resolves a class by name for the cached static fields. A missing class surfaces as
	 * NoClassDefFoundError, with the original ClassNotFoundException as its cause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
