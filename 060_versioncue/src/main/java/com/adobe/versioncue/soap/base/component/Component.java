/*
 * Starts the SOAP base component. After the parent startup it initialises the version 1 and
 * version 2 SOAP converters. It then hands SoapDimeComponent two prebuilt error results, code 60
 * for an exceeded list size and code 95 for low disc space. Each constructor call stores itself in
 * a static field, which the static log method reads through getInstance.
 */
package com.adobe.versioncue.soap.base.component;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.isobject.ISStatus;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.base.version2.serialize.SStatus2;
import com.adobe.versioncue.soapdime.SoapDimeComponent;

public class Component extends AbstractComponent {

  public final static String ID = "com.adobe.versioncue.soap.base";

  public final static int LOG_DEBUG = 1;
  public final static int LOG_INFO = 2;
  public final static int LOG_FATAL = 5;
  public final static int LOG_ALWAYS = 6;

  /**
   * Holds the most recent instance set by the constructor or setInstance, so the last one wins; it
   * is null until then.
   */
  private static Component instance = null;

  public Component() {
    instance = this;
  }

  public static Component getInstance() {
    return instance;
  }

  public static void setInstance(Component instance_) {
    instance = instance_;
  }

  /**
   * intialize this component
   * @param desc
   * @throws ComponentException
   */
  public void startup(IComponentDesc desc) throws ComponentException {
    super.startup(desc);

    getLog().debug(this, "startup soap.base.Component");

    startUpSoapConverter();

    SoapDimeComponent.setOutOfMemoryStatus(createOutOfMemoryStatus());

    SoapDimeComponent.setLowDiscSpaceStatus(createLowDiscSpaceStatus());
  }

  private ISResult createLowDiscSpaceStatus() {
    ISResult result = new SResult2();
    result.setStatus(createErrorStatus(95, "Low Disc Space!"));
    return result;
  }

  protected ISResult createOutOfMemoryStatus() {
    ISResult result = new SResult2();
    result.setStatus(createErrorStatus(60, "The maximum list size exceeded for this operation!"));
    return result;
  }

  /**
   * The status is always in category "error" and names module "com.adobe.versioncue.soapdime", not
   * this component's ID, whatever code is passed in.
   */
  private ISStatus createErrorStatus(int errorCode, String errorMessage) {
    ISStatus status = new SStatus2();
    status.setErrorcode(errorCode);
    status.setModulname("com.adobe.versioncue.soapdime");
    status.setCategory("error");
    status.setErrormessage(errorMessage);
    return status;
  }

  private void startUpSoapConverter() throws ComponentException {
    new SoapConverterVersion1().initSoapConverter();
    new SoapConverterVersion2().initSoapConverter();
  }

  /**
   * Maps 1 to debug, 2 to info and 6 to always. LOG_FATAL (5) has no case of its own, so it
   * reaches fatal through default, as do unlisted values such as 3 or 4. Without an instance or a
   * log, the call writes nothing and throws nothing.
   */
  public static void log(Object caller, String logText, Throwable e, int level) {
    if (getInstance() != null && getInstance().getLog() != null) {
      switch (level) {
        case LOG_DEBUG:
          getInstance().getLog().debug(caller, logText, e);
          break;
        case LOG_INFO:
          getInstance().getLog().info(caller, logText, e);
          break;
        case LOG_ALWAYS:
          getInstance().getLog().always(caller, logText, e);
          break;
        default:
          getInstance().getLog().fatal(caller, logText, e);
      }
    }
  }

}
