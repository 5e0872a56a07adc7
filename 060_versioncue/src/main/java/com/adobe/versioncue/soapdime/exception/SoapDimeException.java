package com.adobe.versioncue.soapdime.exception;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soapdime.SoapDimeComponent;

import java.util.Locale;

/**
 * Base class of the SoapDime exceptions.
 *
 */
public class SoapDimeException
  extends BauhausException
{

	/**
	 * Creates an <code>BauhausException</code> using an existing status object.
	 * 
	 * @param status The status object
	 */
	public SoapDimeException( IStatus status )
	{
		super( status );
	}

  /**
   * Creates an {@link SoapDimeException}
   *
   * @param modulName name of the module
   * @param errorCode error code
   * @param errorText text to describe the error
   */
  public SoapDimeException(String modulName, int errorCode, String errorText)
  {
	  // Severity is always 4 here. A null errorText is stored as the literal string "null", so the
	  // Status message is never null.
	  super(new Status(modulName,4,errorCode,(errorText != null ? errorText : "null"),null));
  }

  /**
   * @param modulName name of the module
   * @param errorCode error code
   * @param errorText text to describe the error
   * @param t the wrapped exception
   */
  public SoapDimeException(String modulName, int errorCode, String errorText, Throwable t)
  {
	  // The wrapped throwable goes into the Status, not into the exception's own cause.
	  super(new Status(modulName,4,errorCode,(errorText != null ? errorText : "null"),t));
  }

  /**
   * Creates an {@link SoapDimeException} with a locale and addpar
   *
   * The SoapDimeComponent localizes the stringForLocalization
   * for the given Locale.
   * This Constructer is useable to create exceptions with a Locale message
   * 
   * @param errorCode error code
   * @param stringForLocalization    localization 
   * @param locale the locale of the message
   * @param addParam additional parameter
   * @param t the wrapped exception
   */
	public SoapDimeException(int errorCode, String stringForLocalization, Locale locale, Object[] addParam, Throwable t)
  {
		// The module is fixed to the SoapDime one. The message text is resolved now from locale,
		// key and parameters, which needs SoapDimeComponent.getInstance().
		super( new Status("com.adobe.versioncue.soapdime",4,errorCode,SoapDimeComponent.getInstance().localizeString(locale, stringForLocalization, addParam),t));
  }



}
