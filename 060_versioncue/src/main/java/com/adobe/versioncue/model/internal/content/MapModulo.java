package com.adobe.versioncue.model.internal.content;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.content.IAssetIdGenerator;

/**
 * MapModulo provides a way to map assetVersionIDs to directed paths below the
 * project id.  The assetVersionID is shifted by 20, 10 and 0 bits and each
 * result is masked to 12 bits, which provides a 3 level hashed breakdown path.
 */
public class MapModulo implements IAssetIdGenerator
{
	/**
	 * returns a pathname of a given assetVersionID
	 */
  public String getId() 
  {
    // setAssetVersion must be called first. While the field is still null, the next statement
    // throws NullPointerException.
    try
    {
      StringBuffer path = new StringBuffer(
          assetVersion.getProject().getId().toString()).append(PATH_SEPARATOR);

      // hash into three levels
      int assetVersionID = assetVersion.getVersionId();
      // Each level is masked to 12 bits, so it lies in 0..4095, even for a negative id. The shifts
      // step by only 10 bits, so adjacent levels share two bits. For example, id 5,000,000
      // (0x4C4B40) gives levels 4, 786 and 2880, which yields "<project>/4/786/2880".
      int firstLevel = (assetVersionID >> firstLevelBitshift) & firstLevelMask;
      int secondLevel = (assetVersionID >> secondLevelBitshift) & secondLevelMask;
      int thirdLevel = (assetVersionID >> thirdLevelBitshift) & thirdLevelMask;
      
      return path.append(firstLevel)
                     .append(PATH_SEPARATOR)
                     .append(secondLevel)
                     .append(PATH_SEPARATOR)
                     .append(thirdLevel).toString();
    }
    catch (ModelException e)
    {
      ILog log = Model.getInstance().getLog();
      log.debug(this, "Caught ModelException in MapModulo.getId", e);
      // getId declares no checked exceptions, so the ModelException is logged and rethrown
      // unchecked with its status.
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
	private final int thirdLevelBitshift = 0;
	private final int thirdLevelMask = 0xfff;
}
