package com.adobe.versioncue.soapdime.exception;

/**
 * Error codes used by SoapDime.
 */
public interface IErrorCode {

  	/**
   	 * UndefinedIOError.
   	 */
    interface UndefIOError {
        /**
         * Each code is a distinct int; LOC_ID is the string key paired with the code.
         */
        int CODE_ERR = 90;
		String LOC_ID = "UNDEF_IO_ERROR";
  	}
	
  	/**
  	 * Low disk space.
  	 */
    interface LowDiskSpaceError {
        int  CODE_ERR = 95;
		String LOC_ID = "LOW_DISKSPACE_ERROR";
  	}

    /**
     * General SoapDimeException
     */
    interface General{
        /**
         * SoapDime-wide codes start at 1300, apart from the I/O codes 90 and 95 above.
         */
        int  CODE_ERR = 1300;
    }

    /**
     * Error if a called method doesn't exist
     */
    interface MethodCallNotExist{
        int  CODE_ERR = 1305;
    }

}
