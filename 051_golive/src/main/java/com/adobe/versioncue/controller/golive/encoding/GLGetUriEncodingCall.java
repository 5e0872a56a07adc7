/*
 * Reads the URI encoding stored on a project: it validates the parameter, checks cancellation,
 * function right and asset access, then reads the stored property.
 */
package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.golive.messages.IMessageCodes;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class GLGetUriEncodingCall extends GLEncodingControllerCall {

  public GLGetUriEncodingCall() {
    // The true argument marks the call read-only; the function-right string matches
    // IMessageCodes.FunctionRight.GET_URI_ENCODING.
    super(true, "getUriEncoding", IMessageCodes.LocFunctionName.GET_URI_ENCODING);
  }

  @Override
  protected void validateParameter(IControllerParams parameter)
      throws IllegalArgumentException
  {
    checkInstanceOf(parameter, IGoLiveEncodingParam.class);
    // Only the project is required, because the getter ignores the encoding.
    checkNotNull(((IGoLiveEncodingParam) parameter).getProject(), "Project");

  }

  protected Object executeItem(IProcessContext context, IProgressMonitor monitor,
      IControllerParams params) throws BauhausException
  {

    // get all parameters
    IProject project = ((IGoLiveEncodingParam) params).getProject();

    // begin monitor
    beginMonitor(context, monitor, IMessageCodes.Progress.GET_ENCODING, 1000);

    // The finally block calls monitor.done even when a check throws.
    try {

      checkOperationCanceled(context, monitor);

      checkProjectFunctionRight(context, project);

      // check access to the project
      checkAssetAccess(context, project, 4);

      // Half of the 1000 units set by beginMonitor; done closes the rest.
      monitor.worked(500);

      // Yields null when the project has no stored encoding property.
      return getURIEncodingFromProject(project);

    } finally {
      monitor.done();
    }

  }

}
