package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller for a web site's URI encoding. setUriEncoding returns the encoding it set;
 * getUriEncoding returns null if none was ever stored.
 */
public interface IGLEncodingController extends IController {

  /**
   * Sets the URI encoding for this web site and changes the URIs of all web site assets.
   * 
   * @param context
   * @param monitor
   * @param project web site to set uri encoding for
   * @param encoding new uri encoding for web site
   * @throws BauhausException
   */
  public URIEncoding setUriEncoding(IProcessContext context, IProgressMonitor monitor,
      IProject project, URIEncoding encoding) throws BauhausException;

  /**
   * Gets the URI encoding for this web site.
   * 
   * <p>If an URI encoding was set before, then the returned encoding is equal to it.
   * 
   * @param context
   * @param monitor
   * @param project web site
   * @return current uri encoding for this web site
   * @throws BauhausException
   */
  public URIEncoding getUriEncoding(IProcessContext context, IProgressMonitor monitor,
      IProject project) throws BauhausException;

}
