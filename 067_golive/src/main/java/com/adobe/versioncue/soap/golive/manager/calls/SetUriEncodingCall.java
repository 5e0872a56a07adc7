/*
 * Sets a project's URI encoding from a SOAP encoding value. The item is a two-element array of
 * SProject2 and IGLEncoding. The project is resolved, validateEncoding converts the SOAP value
 * into a URIEncoding or fails with error 1515, and the encoding controller applies the result. The
 * status carries the URIEncoding the controller returns, not the one that was requested.
 */
package com.adobe.versioncue.soap.golive.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.golive.component.GLManagerCall;
import com.adobe.versioncue.soap.golive.isobject.IGLEncoding;
import com.adobe.versioncue.soap.project.version2.serialize.SProject2;

import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetUriEncodingCall extends GLManagerCall {

	public SetUriEncodingCall() {
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item, ICleanUpTask task)
			throws BauhausException {

		// item.length should be 2
		assert ((Object[]) item).length == 2 : "invalid parameter call";

		// The element order must match GoLiveManagerBase.setUriEncoding, which packs the project
		// first and the encoding second.
		SProject2 extProject = (SProject2) ((Object[]) item)[0];
		IGLEncoding extEncoding = (IGLEncoding) ((Object[]) item)[1];

		IProject project = SoapUtils.findProject(context, NULLPROGRESS, extProject);

		// validateEncoding does the convertion
		URIEncoding encoding = validateEncoding(context, extEncoding);

		// The returned value is kept separately because it, not the validated input, is what the
		// caller gets back.
		URIEncoding encoding2 = getGLEncodingController().setUriEncoding(context, monitor, project, encoding);

		return createStatusOK(Component.ID, encoding2);
	}

	/**
	 * Converts the SOAP encoding into a URIEncoding.
	 * 
	 * @param context BAUHAUS process context
	 * @param pEncoding the encoding to convert
	 * @return the converted encoding
	 * @throws BauhausException if the encoding is missing or not supported
	 */
	protected URIEncoding validateEncoding(IProcessContext context, IGLEncoding pEncoding) throws BauhausException {
		// Both failure paths use error 1515 and key invalid_uri_encoding and differ only in the
		// message argument.
		URIEncoding encoding = null;

		// A missing encoding is reported as a status with the argument "null" instead of failing
		// later with a NullPointerException.
		if (pEncoding == null) {
			IStatus status = createErrorStatus(context, com.adobe.versioncue.soap.golive.component.Component
					.getInstance(), 1515, "invalid_uri_encoding", new String[]
			{ "null" });

			throw new BauhausException(status);
		}

		try {
			// If the URIEncoding constructor throws UnsupportedEncodingException, the rejected
			// name becomes the message argument; for example, a name "xyz" gives the argument
			// "xyz".
			encoding = new URIEncoding(pEncoding.getEncoding(), pEncoding.getEscaping());
		} catch (UnsupportedEncodingException e) {
			IStatus status = createErrorStatus(context, com.adobe.versioncue.soap.golive.component.Component
					.getInstance(), 1515, "invalid_uri_encoding", new String[]
			{ pEncoding.getEncoding() });

			throw new BauhausException(status);
		}
		return encoding;
	}
}
