package com.adobe.versioncue.soap.backup.isobject;

/**
 * Per-version cache of the ISBackupSetting classes, plus a loader that turns a missing class into
 * NoClassDefFoundError.
 */
class ISBackupSettingClasses {

	static java.lang.Class sBackupSettingClassV1;	
	static java.lang.Class sBackupSettingClassV2;	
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
		catch ( Throwable _t ) 
		{
	        throw ISBackupSettingClasses.<RuntimeException>rethrow( _t );
	    }
	}

	// rethrows any throwable without having to declare it
	private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
	{
	    // The erased cast throws the original throwable unchanged, whether checked or not.
	    throw (T) thrown;
	}
	
}
