package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.golive.messages.IMessageCodes;
import com.adobe.versioncue.controller.link.internal.ILinkController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.IEncodingCallback;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Sets a project's URI encoding in three steps: notify the IEncodingCallback extensions, store the
 * encoding, then have the link controller convert the asset URIs from the old encoding to the new
 * one.
 */
public class GLSetUriEncodingCall extends GLEncodingControllerCall {

  public GLSetUriEncodingCall() {
    // false marks this as a writing call. The right string must stay equal to
    // IMessageCodes.FunctionRight.SET_URI_ENCODING.
    super(false, "setUriEncoding", IMessageCodes.LocFunctionName.SET_URI_ENCODING);
  }

  @Override
  protected void validateParameter(IControllerParams parameter)
      throws IllegalArgumentException
  {
    checkInstanceOf(parameter, IGoLiveEncodingParam.class);
    checkNotNull(((IGoLiveEncodingParam) parameter).getEncoding(), "Encoding");
    checkNotNull(((IGoLiveEncodingParam) parameter).getProject(), "Project");

  }

  protected Object executeItem(IProcessContext context, IProgressMonitor monitor,
      IControllerParams params) throws BauhausException
  {

    // get all parameters
    IProject project = ((IGoLiveEncodingParam) params).getProject();
    // validateParameter has already ensured that project and encoding are non-null.
    URIEncoding newEncoding = ((IGoLiveEncodingParam) params).getEncoding();

    // begin monitor
    beginMonitor(context, monitor, IMessageCodes.Progress.SET_ENCODING, 10000);

    try {
      // check whether the user has the project function right
      checkProjectFunctionRight(context, project);

      // check access to the project
      checkAssetAccess(context, project, 2);

      // normalize
      project = (IProject) WrapManager.getInstance().normalizeObject(project);

      // get the old encoding from the project
      URIEncoding oldEncoding = getURIEncodingFromProject(project);

      // The 10000 units are split as follows: 1000 for reading, 1000 for the callbacks and 8000
      // for the URI change.
      monitor.worked(1000);

      // This is the last cancellation check; after it, callbacks, property and URIs are changed
      // without another one.
      checkOperationCanceled(context, monitor);

      // Callbacks run before the property is written, so an extension that throws leaves the
      // stored encoding unchanged.
      IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 1000);

      // call the extension
      callCallbacks(context, subMonitor, project, newEncoding);

      // set new uri encoding to project object
      setURIEncodingToWebSite(project, newEncoding);

      // change asset uris in database
      subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 8000);
      // oldEncoding was read before the property was overwritten. On the first set it is null.
      changeUriEncoding(context, subMonitor, project, newEncoding, oldEncoding);

      return newEncoding;

    } finally {
      monitor.done();
    }

  }

  // -----------------------------------------------------------------------------------------
  /**
   * changes the uri encoding in the database.
   * 
   * @param context
   * @param monitor
   * @param project project to change encoding for
   * @param newEncoding new uri encoding
   * @param oldEncoding current uri encoding; may be null to indicate that no encoding has been set
   *          already
   * @throws BauhausException
   */
  protected void changeUriEncoding(IProcessContext context, IProgressMonitor monitor,
      IProject project, URIEncoding newEncoding, URIEncoding oldEncoding)
      throws BauhausException
  {
    // call the link controller
    ILinkController ilc = getLinkController();
    // The link controller receives the old encoding first and the new one second; the old one may
    // be null.
    ilc.changeURIEncoding(context, monitor, project, oldEncoding, newEncoding);
  }

  // -----------------------------------------------------------------------------------------
  /**
   * @param context
   * @param monitor
   * @param project
   * @param newEncoding
   * @throws BauhausException
   */
  protected void callCallbacks(IProcessContext context, IProgressMonitor monitor,
      IProject project, URIEncoding newEncoding)
      throws BauhausException
  {
    Object[] extensions = null;
    try {
      extensions = ComponentManagerFactory.getInstance().getExtensions(IEncodingCallback.class);
    } catch (ComponentException ce) {
      // Wrapped so that callers only see BauhausException.
      throw new BauhausException(ce);
    }

    // all extensions have the same weight!
    beginMonitor(context, monitor, IMessageCodes.Progress.SET_ENCODING,
        (1000 * extensions.length));

    // Each extension weighs 1000 units. With no extensions, the monitor starts with 0 total work
    // and the loop is skipped.
    try {
      for (int i = 0; i < extensions.length; i++) {
        // Every extension is cast to IEncodingCallback. If one throws, the remaining extensions
        // are not called.
        IEncodingCallback callback = (IEncodingCallback) extensions[i];

        // call extension
        callback.encodingChanged(context, project, newEncoding);

        monitor.worked(1000);
      }

    } finally {
      // finish monitor
      monitor.done();
    }

  }

}
