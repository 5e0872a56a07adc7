package com.adobe.versioncue.soap.backup.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Backup entry exchanged over SOAP. The wrapper picks the serializable class that matches a
 * protocol version.
 */
public  interface ISBackup extends ISSerializableStatus
{
	public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		// Only "1.0" and "2.0" resolve to a class. Any other version gives null, and a null
		// version throws NullPointerException.
		public Class wrap( Class localClass, String version )
		{
			// maps the requested protocol version to its serializable class
			if ( version.equals("1.0") )
		    {
				Class toGet = null;
				// The class is looked up once and then cached. If loading throws, the field stays
				// null, so the next call tries again.
				if ( ISBackupClasses.sBackupClassV1 == null )
				{
					// The chained assignment stores the loaded class in the cache and returns it
					// in one step.
					toGet = ISBackupClasses.sBackupClassV1 = ISBackupClasses.loadClass ( "com.adobe.versioncue.soap.backup.version1.serialize.SBackup" );
				}
				else
				{
					toGet = ISBackupClasses.sBackupClassV1;
				}
				return( toGet );									
		    }
			else if ( version.equals("2.0") )
		    {
				Class toGet = null;				
				// Version 2.0 has its own cache field, so the two versions never share a class.
				if ( ISBackupClasses.sBackupClassV2 == null )
				{
					toGet = ISBackupClasses.sBackupClassV2 = ISBackupClasses.loadClass ( "com.adobe.versioncue.soap.backup.version2.serialize.SBackup2" );
				}
				else
				{
					toGet = ISBackupClasses.sBackupClassV2;
				}
				return( toGet );
		    }
			// Unknown versions are not rejected here; callers must handle null.
			return( null );	
		}
		
	};
	
    /**
     * The name of the backup entry.
     * @return the name of the backup entry.
     */
    public abstract String getName ();

    /**
     * The name of the backup entry.
     * @param name of backup entry.
     */
    public abstract void setName ( java.lang.String name );

    /**
     * Returns the choice of including the user data within the backup.
     */
    public abstract boolean getIncludeUser ();

    /**
     * Sets the choice of including the user data within the backup.
     */
    public abstract void setIncludeUser ( boolean includeUser );

    /**
     * Returns the choice of including the revision data within a backup.
     */
    public abstract boolean getIncludeRevisions ();

    /**
     * Sets the choice of including the revision data within the backup.
     */
    public abstract void setIncludeRevisions ( boolean includeRevisions );

    /**
     * Returns the choice of including the metadata data within the backup.
     */
    public abstract boolean getIncludeMetadata ();

    /**
     * Sets the choice of including the metadata data within the backup.
     */
    public abstract void setIncludeMetadata ( boolean includeMetadata );

    /**
     * Returns the choice of including the content data within the backup.
     */
    public abstract boolean getIncludeContent ();

    /**
     * Sets the choice of including the content data within the backup.
     */
    public abstract void setIncludeContent ( boolean includeContent );

    /**
     * The unique id of the backup entry.
     * @return the id of the backup entry.
     */
    public abstract java.lang.String getId ();

    /**
     * The unique id of the backup entry.
     * @param id of backup entry.
     */
    public abstract void setId ( java.lang.String id );

    /**
     * Indicates whether backup compression is requested
     */
    public abstract boolean getCompressed ();

    /**
     * Indicates whether backup compression is requested
     */
    public abstract void setCompressed ( boolean isCompressed );

    /**
     * User comment for a backup entry
     */
    public abstract java.lang.String getComment ();

    /**
     * User comment for a backup entry
     */
    public abstract void setComment ( java.lang.String comment );


    /**
     * The backup type
     * @return the backup type.
     */
    public abstract int getBackupType ();

    /**
     * The backup type
     */
    public abstract void setBackupType ( int backupType );
}
