/*
 * Creates a site folder for one project per executeItem call. The item must be an ISProject. It is
 * resolved to a model project and passed to the main controller's createSiteFolder, and the call
 * returns an OK status tagged with Component.ID. Lookup or controller failures propagate as
 * BauhausException.
 */
package com.adobe.versioncue.soap.golive.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.golive.component.Component;
import com.adobe.versioncue.soap.golive.component.GLManagerCall;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class CreateSiteFolderCall extends GLManagerCall {
	public CreateSiteFolderCall() {
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item, ICleanUpTask task)
			throws BauhausException {
		IProject project = findProject(context, (ISProject) item);
		getGoLiveController().createSiteFolder(context, monitor, project);

		return createStatusOK(Component.ID);
	}
}
