/*
 * Reads a project's URI encoding. The item is resolved to a model project, the encoding controller
 * returns its URIEncoding, and that value is sent back as the data of an OK status tagged with
 * Component.ID.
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
import com.adobe.versioncue.soap.project.version2.serialize.SProject2;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetUriEncodingCall extends GLManagerCall {
	public GetUriEncodingCall() {
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item, ICleanUpTask task)
			throws BauhausException {

		// This check runs only when assertions are enabled; otherwise a null item reaches the cast
		// and lookup below.
		assert item != null : "item != null";

		// The item must be the concrete SProject2 class, not just any ISProject, or the cast
		// throws ClassCastException.
		IProject project = SoapUtils.findProject(context, NULLPROGRESS, (SProject2)item );
		
		URIEncoding encoding = getGLEncodingController().getUriEncoding(context, monitor, project);
		return createStatusOK(Component.ID, encoding);
	}
}
