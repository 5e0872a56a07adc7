package com.adobe.versioncue.soapdime;

/**
 * An Exception class to report that Asset limit Exceeded for List Call.
 */
public class ListCallSizeExceededException 
	extends RuntimeException{
	
	/**
	 * Carries a status object for the caller. No message or cause is set.
	 */
	private final Object status;

	public ListCallSizeExceededException( Object status ){
		this.status=status;
	}
	
	public Object getStatus(){
		return status;
	}

}
