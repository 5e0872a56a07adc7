package com.adobe.versioncue.soapdime.functioncall;

import com.adobe.versioncue.core.IProcessContext;

/**
 * A PostProcessor can be given in the definition of the
 * SoapMethod-Configuration. 
 * 
 */
public interface IPostProcessor {

  /**
   * Do the PostProcessing of the call.
   * 
   * @param context the IProcessContext (could not be null)
   * @param result the result of the methodCall (could be null)
   * 
   */
  public abstract void postProcess(IProcessContext context, Object result);

}
