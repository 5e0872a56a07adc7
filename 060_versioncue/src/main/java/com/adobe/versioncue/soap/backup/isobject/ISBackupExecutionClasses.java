package com.adobe.versioncue.soap.backup.isobject;

/**
 * Per-version cache of the ISBackupExecution classes, plus the loader that fills it.
 */
class ISBackupExecutionClasses {

	static java.lang.Class sBackupExecutionClassV1;	
	static java.lang.Class sBackupExecutionClassV2;	
	static java.lang.Class loadClass( String matchClassName )
	{
	    try 
		{
	        try 
			{
			    // Loading initializes the class. A missing class becomes NoClassDefFoundError,
			    // with the original exception as its cause.
			    return( java.lang.Class.forName( matchClassName ) );
	        }
	        catch ( ClassNotFoundException ex ) {
	            // Convert the checked exception to an unchecked one
	            throw new NoClassDefFoundError().initCause( ex );
	        }
	    } 
		catch ( Throwable _t ) 
		{
	        // Every throwable, the wrapped error included, is rethrown unchanged. The throw
	        // keyword is only there because rethrow never returns.
	        throw ISBackupExecutionClasses.<RuntimeException>rethrow( _t );
	    }
	}

	// rethrows any throwable without having to declare it
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
	    throw (T) thrown;
	}
	
}
