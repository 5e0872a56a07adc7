/*
 * Serves the URI-encoding controller for a project by wrapping the arguments in an anonymous
 * IGoLiveEncodingParam and running a fresh call object with them, then casting whatever execute
 * returns to URIEncoding.
 */
package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class GLEncodingController implements IGLEncodingController {

  public URIEncoding setUriEncoding(final IProcessContext context, final IProgressMonitor monitor,
      final IProject project, final URIEncoding encoding) throws BauhausException
  {
    // The anonymous parameter captures the final method arguments, so its getters hand them to the
    // call unchanged.
    IGoLiveEncodingParam params = new IGoLiveEncodingParam() {

      public URIEncoding getEncoding() {
        return encoding;
      }

      public IProject getProject() {
        return project;
      }

    };
    return (URIEncoding) new GLSetUriEncodingCall().execute(context, monitor, params);
  }

  public URIEncoding getUriEncoding(final IProcessContext context, final IProgressMonitor monitor,
      final IProject project) throws BauhausException
  {
    IGoLiveEncodingParam params = new IGoLiveEncodingParam() {

      public URIEncoding getEncoding() {
        // Reading needs no encoding, and GLGetUriEncodingCall validates only the project, so null
        // is fine here.
        return null;
      }

      public IProject getProject() {
        return project;
      }

    };
    return (URIEncoding) new GLGetUriEncodingCall().execute(context, monitor, params);
  }

}
