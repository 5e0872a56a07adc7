package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.controller.golive.GLControllerCall;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Base class for the GoLive encoding calls. The encoding is stored on the project as the INTERNAL
 * persistent property "project_encoding".
 */
public abstract class GLEncodingControllerCall extends GLControllerCall {

  public GLEncodingControllerCall(boolean isReadOnlyFlag, String functionRight,
      String functionNameLocId)
  {
    super(isReadOnlyFlag, functionRight, functionNameLocId);
  }

  // -----------------------------------------------------------------------------------------

  /**
   * Sets the encoding for a given web site asset.
   * 
   * @param project the web site asset
   * @param encoding encoding to set
   * @throws ModelException
   */
  protected void setURIEncodingToWebSite(IProject project, URIEncoding encoding)
      throws ModelException
  {
    assert project != null : "project != null";
    assert encoding != null : "encoding != null";

    // The key must match the one read in getURIEncodingFromProject, or a stored encoding is never
    // found again.
    project.setPersistentProperty(PropertyCategoryEnum.INTERNAL, "project_encoding", encoding);

  }

  // -----------------------------------------------------------------------------------------
  /**
   * Returns encoding for the specified project asset.
   * 
   * @param project
   * @return encoding for the specified project or null if no encoding was set
   * @throws ModelException
   */
  protected URIEncoding getURIEncodingFromProject(IProject project) throws ModelException {
    assert project != null : "project != null";

    IAssetProperty assetProperty = project.getPersistentProperty(PropertyCategoryEnum.INTERNAL,
        "project_encoding");

    if (assetProperty != null) {
      // The cast holds as long as only setURIEncodingToWebSite writes this property, since it
      // always stores a URIEncoding.
      return (URIEncoding) assetProperty.getValue();
    } else {
      return null;
    }
  }
}
