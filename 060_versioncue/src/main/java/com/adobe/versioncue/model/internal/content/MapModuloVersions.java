package com.adobe.versioncue.model.internal.content;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.content.IAssetIdGenerator;

/**
 * MapModuloVersions maps an asset version to a path made of the project id
 * followed by the asset version id and its version, separated by '_'.
 */
public class MapModuloVersions implements IAssetIdGenerator
{
	/**
	 * returns a pathname of the asset version
	 */
  public String getId()
  {
    try
    {
      // No hashed levels are used here, so every version sits directly below the project id.
      StringBuffer path = new StringBuffer(assetVersion.getProjectId().toString()).append(PATH_SEPARATOR);
      // For example, id 42 at version 3 maps to "<project>/42_3".
      return path.append(assetVersion.getId()).append('_').append(assetVersion.getVersion()).toString();
    }
    catch (ModelException e)
    {
      ILog log = Model.getInstance().getLog();
      log.debug(this, "Caught ModelException in MapModuloVersions.getId", e);
      // The ModelException is rethrown unchecked with its status, because getId declares no
      // checked exceptions.
      throw new BauhausRuntimeException(e.getStatus());
    }
  }

	// Utility methods

	public void setAssetVersion(IAssetVersion assetVersion)
	{
		this.assetVersion = assetVersion;
	}

	// Private variable
    private IAssetVersion assetVersion;

	// Bitshift layout
	private static final String PATH_SEPARATOR = "/";
	private final int firstLevelBitshift = 20;
	private final int firstLevelMask = 0xfff;
	private final int secondLevelBitshift = 10;
	private final int secondLevelMask = 0xfff;
	private final int thirdLevelBitshift = 0;
	private final int thirdLevelMask = 0xfff;
}
