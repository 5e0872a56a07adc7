package com.adobe.versioncue.soap.backup.isobject;

/**
 * Per-version cache of the ISBackup classes, plus the loader that fills it.
 */
class ISBackupClasses {

	
	static java.lang.Class sBackupClassV1;	
	static java.lang.Class sBackupClassV2;	
	/**
	 * Class.forName also initializes the class, so errors from its static initializers reach the
	 * caller unchanged.
	 */
	static java.lang.Class loadClass( String matchClassName )
	{
	    try 
		{
	        try 
			{
			    return( java.lang.Class.forName( matchClassName ) );
	        }
	        catch ( ClassNotFoundException ex ) {
	            // Convert the checked exception to an unchecked one
	            throw new NoClassDefFoundError().initCause( ex );
	        }
	    } 
		catch ( Throwable t ) 
		{
	        // Every throwable is passed on as is, including the NoClassDefFoundError that wraps a
	        // missing class. The throw keyword only satisfies the compiler, since rethrow never
	        // returns.
	        throw ISBackupClasses.<RuntimeException>rethrow( t );
	    }
	}

	// rethrows any throwable without having to declare it
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
	    // The cast is erased, so the original throwable is thrown unchanged, whether checked or
	    // not.
	    throw (T) thrown;
	}
	
}
