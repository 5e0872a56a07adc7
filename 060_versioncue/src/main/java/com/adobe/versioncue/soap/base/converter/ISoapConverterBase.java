package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

import java.util.Map;

/**
 * The converter registered per version with SoapVersionFactory. It is passed into concrete
 * converters that have an ISoapConverter constructor.
 */
public interface ISoapConverterBase extends ISoapConverter {
  /**
   * converts the databaseobjects into soapobjects and backwards depended on what class is used
   * 
   * @param status
   * @param requestContainer:
   *          extra parameters for the convertion of a request
   * @return received object converted to an soap object
   * @throws BauhausException
   */
  public Object convert(IStatus status, IConverterRequestContainer requestContainer) throws BauhausException;

  public void addFacadePrefetchers(IFacadePrefetcher[] prefetchers);

  public Map prefetch(IModelObject[] modelObjects, String[] strings) throws BauhausException;

}
