package com.adobe.versioncue.model.internal.content;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.content.IAssetIdGenerator;

/**
 * MapModuloNamed provides a way to map asset versions to directed paths
 * below the project id.  The asset id is shifted by 20 and 10 bits and each
 * result is masked to 12 bits, giving 2 hashed levels.  The final path element
 * holds the asset id, the shortened asset name, a working copy marker, the
 * generation and the name's extension.
 */
public class MapModuloNamed implements IAssetIdGenerator
{
	/**
	 * returns a pathname of the asset version
	 */
  public String getId() 
  {
    try
    {
      String name = assetVersion.getName();
      // lastIndexOf splits at the final dot only. "a.b.txt" gives pre "a.b" and ext ".txt", and
      // ".profile" gives an empty pre. A name with no dot gets an empty extension.
      int ix  = name.lastIndexOf('.');
      String pre, ext;
      if (ix == -1) 
      {
        pre = (name.length() > MAX_NAME) ? name.substring(0, MAX_NAME) : name;
        ext = "";
      }
      else 
      {
        // Only the stem is cut to MAX_NAME characters, and the extension is always kept whole.
        // "Photograph.psd" becomes "Photogra" plus ".psd".
        pre = (ix > MAX_NAME) ? name.substring(0, MAX_NAME) : name.substring(0,ix);
        ext = name.substring(ix);
      }
      // The marker separates the stem from the generation and keeps a working copy from sharing a
      // file name with a numbered generation.
      char versionSuffix = assetVersion.isWorkingCopy() ? 'w' : '#';
      StringBuffer path = new StringBuffer(
          assetVersion.getProject().getId().toString()).append(PATH_SEPARATOR);

      // hash into two levels
      int assetVersionID = assetVersion.getAsset().getId();
      int firstLevel = (assetVersionID >> firstLevelBitshift) & firstLevelMask;
      int secondLevel = (assetVersionID >> secondLevelBitshift) & secondLevelMask;
      return path.append(firstLevel)
                 .append(PATH_SEPARATOR)
                 .append(secondLevel)
                 .append(PATH_SEPARATOR)
                 .append(assetVersionID).append('_')
                 .append(pre).append(versionSuffix)
                 .append(assetVersion.getGeneration()).append(ext)
                 .toString();
    }
    catch (ModelException e)
    {
      ILog log = Model.getInstance().getLog();
      log.debug(this, "Caught ModelException in MapModuloNamed.getId", e);
      throw new BauhausRuntimeException(e.getStatus());
    }
  }

	// Utility methods
	
	public void setAssetVersion(IAssetVersion assetVersion){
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

  private final static int MAX_NAME = 8;
}
