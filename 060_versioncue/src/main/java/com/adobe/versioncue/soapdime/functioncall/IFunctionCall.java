package com.adobe.versioncue.soapdime.functioncall;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import java.lang.reflect.Method;

/**
 * <p/>This interface is the exit point for the SoapCalls, that are installed in the 
 * SoapConfiguration
 * Implementors of this Interface should consider the following:
 * <ul>
 * <li>only the <code>BauhausException</code> can be thrown.</li>
 *  <li>the method <code>invoke()</code> should be thread-safe</li>
 *  <li>the methods <code>getSoapNameSpace()</code> and getSoapMethodName() should 
 *  return the exact values for the call, comming from the soap definition</li>
 *  <li>The Array of the soap-method-parameterTypes from getSoapMethodParameter() must
 *  be in same implementation order of the outer WSDLDocument</li>
 *  <li>The Array of the soap-method-parameterNames from getSoapMethodParameterNames() must
 *  be in same implementation order of the outer WSDLDocument</li> 
 *  <li>The position of RunnerArguments at code side and the position of 
 *  getSoapMethodParameter() in the XML Document must have the same index</li>
 * </ul>
 * 
 */
public interface IFunctionCall {

  
  /**
   * This is the main method that executes the call.
   * 
   * @param args
   * @param context
   * 
   * @throws BauhausException must handled as interpretabel Fault by the SoapApplication
   */

  public abstract Object invoke(IProcessContext context, Object[] args)
    throws BauhausException;

  /**
   * @return the nameSpace of the Soap-Method
   * @throws BauhausException */
  public abstract String getSoapNameSpace() throws BauhausException;

  /**
   * @return the Soap-Method-Name
   * @throws BauhausException */
  public abstract String getSoapMethodName() throws BauhausException;
  
  /**
   * @return the parameter of the method
   * @throws BauhausException */
  public abstract Class[] getSoapMethodParameter() throws BauhausException;
  /**
   * @return the parameternames
   * @throws BauhausException */
  public abstract String[] getSoapMethodParameterNames() throws BauhausException;
  
  /**
   * @return the javamethod
   * @throws BauhausException */
  public abstract Method getMethod() throws BauhausException;
  
  /**
   * @return the call-instance
   * @throws BauhausException */
  public abstract Object getCallInstance() throws BauhausException;
  
  /**
   * Should do the postproccesing after the SoapMethodCall
   * 
   * @param context
   * @param result
   */
  public abstract void postProcess(IProcessContext context,Object result);
  
  /**
   * Retuns the version of the call
   * @return the version
   */
  public abstract String getVersion();

}
