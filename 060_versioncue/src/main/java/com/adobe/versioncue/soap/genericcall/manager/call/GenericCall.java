package com.adobe.versioncue.soap.genericcall.manager.call;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.genericcall.component.Component;
import com.adobe.versioncue.soapdime.CallParameter;
import com.adobe.versioncue.soapdime.ISoapDimeRegister;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <p>
 * GenericCall
 * </p>
 * 
 */
public class GenericCall extends AbstractManagerCall {

	private ISResult childResult;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, java.lang.Object,
	 *      com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
	 */
	protected IStatus executeItem(IProcessContext context, IProgressMonitor pm, Object item, ICleanUpTask cleanUpTask) throws BauhausException {
		IStatus status;

		// Extract item
		assert ((Object[]) item).length == 3 : "((Object[]) item).length == 3";
		String namespace = (String) ((Object[]) item)[0];
		String methodname = (String) ((Object[]) item)[1];
		Object[] args = (Object[]) ((Object[]) item)[2];

		// Prepare parameters
		CallParameter param = new CallParameter();
		param.set(args);

		// Get functioncall
		IFunctionCall call = getSoapDimeManager().getFunctionCall(namespace, methodname, param.getTypes());

		// Worker call
		Object res = call.invoke(context, args);

		// Did we get the right result type?
		if (res instanceof ISResult) {
			childResult = (ISResult) res;
			status = createStatusOK(Component.ID);
		} else {
			// Fail
			status = new Status(Component.ID, 4, 4, "Invalid return type " + (res == null ? "null" : res.getClass().getName()) + " of the method call (" + namespace + ", " + methodname
					+ ")");
		}

		// Done
		return status;
	}

	/**
	 * Converts the method request results to <code>ISResult</code>.
	 * <p>
	 * The result object can be used for converting the method request results to the desired output format.
	 * 
	 * @param context
	 *            the calling context.
	 * @param progressMonitor
	 *            a monitor for reporting progress.
	 * @param status
	 *            the overall status of the service call
	 * @param requestContainer
	 *            the request container used when no result object was prepared.
	 * @return the method request results.
	 * @throws BauhausException
	 *             in case of not recoverable exception.
	 */
	protected ISResult convertResult(IProcessContext context, IProgressMonitor progressMonitor, ICompositeStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		ISResult result;

		// Result object already prepared?
		if (childResult != null) {
			progressMonitor.beginTask(null, 1000);
			result = childResult;
			progressMonitor.done();
		} else {
			result = super.convertResult(context, progressMonitor, status, requestContainer);
		}

		// Done
		return result;
	}

	/**
	 * Gets the soapdime manager extension.
	 * 
	 * @return the soapdime manager extension.
	 * @throws BauhausException
	 *             in case of not recoverable exception.
	 */
	protected ISoapDimeRegister getSoapDimeManager() throws BauhausException {
		ISoapDimeRegister soapDimeManager;
		try {
			soapDimeManager = (ISoapDimeRegister) ComponentManagerFactory.getInstance().getExtension(ISoapDimeRegister.class);
		} catch (ComponentException e) {
			throw new BauhausException(e);
		}
		return soapDimeManager;
	}
}
