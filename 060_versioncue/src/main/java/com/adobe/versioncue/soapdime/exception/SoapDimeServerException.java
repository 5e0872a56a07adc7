package com.adobe.versioncue.soapdime.exception;

import com.adobe.versioncue.core.IStatus;

import java.util.Locale;

/**

 * This class implements a BauhausException.
 * It is used to report errors on the server side of SoapDime.
 *
 */
public class SoapDimeServerException
  extends SoapDimeException
{

	/**
	 * Creates an <code>BauhausException</code> using an existing status object.
	 * 
	 * @param status The status object
	 */
	public SoapDimeServerException( IStatus status )
	{
		// The given status is kept as is, including its severity and module.
		super( status );
	}

  /**
   * Creates an {@link BauhausException} with the StatusSeverity="ERROR"
   *
   * @param modulName name of the module
   * @param errorCode error code
   * @param errorText text to describe the error
   */
  public SoapDimeServerException(String modulName, int errorCode, String errorText)
  {
    // Builds a Status with the fixed severity 4; a null errorText becomes the text "null".
    super(modulName,errorCode,errorText);
  }

  /**
   * @param modulName name of the module
   * @param errorCode error code
   * @param errorText text to describe the error
   * @param t         The wrapped exception
   */
  public SoapDimeServerException(String modulName, int errorCode, String errorText, Throwable t)
  {
    // Same as the three-argument form, with t kept as the cause inside the Status.
    super(modulName,errorCode,errorText,t);
  }

  /**
  * Creates an BauhausException with the StatusSeverity="ERROR"
  *
  * The message is created by the SoapDimeComponent, localized for the
  * given Locale from the stringForLocalization.
  * This Constructer is useable to create exceptions with a Locale message
  * 
  * @param errorCode error code
  * @param stringForLocalization    localization 
  * @param locale the locale of the message
  * @param addParam additional parameter
  * @param t the wrapped exception
  */
public SoapDimeServerException(int errorCode, String stringForLocalization, Locale locale, Object[] addParam, Throwable t)
{
	    // The message is localized during construction, so SoapDimeComponent must already have an
	    // instance.
	    super(errorCode, stringForLocalization, locale, addParam, t);
}




}
