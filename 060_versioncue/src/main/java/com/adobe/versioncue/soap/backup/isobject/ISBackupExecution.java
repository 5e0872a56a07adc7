package com.adobe.versioncue.soap.backup.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Record of one backup run exchanged over SOAP. The wrapper picks the serializable class that
 * matches a protocol version.
 */
public  interface ISBackupExecution extends ISSerializableStatus
{
	public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		// Only "1.0" and "2.0" resolve to a class. Any other version gives null, and a null
		// version throws NullPointerException.
		public Class wrap( Class localClass, String version )
		{
			// maps the requested protocol version to its serializable class
			if ( version.equals("1.0") )
	        {
				// Loaded once per version and cached. If loading throws, the field stays null and
				// the next call retries.
				if ( ISBackupExecutionClasses.sBackupExecutionClassV1 == null )
				{
					ISBackupExecutionClasses.sBackupExecutionClassV1 =  ISBackupExecutionClasses.loadClass ( "com.adobe.versioncue.soap.backup.version1.serialize.SBackupExecution" );
				}
				return( ISBackupExecutionClasses.sBackupExecutionClassV1 );					
	        }
			else if ( version.equals("2.0") )
	        {
				// Version 2.0 uses a separate cache field from version 1.0.
				if ( ISBackupExecutionClasses.sBackupExecutionClassV2 == null )
				{
					ISBackupExecutionClasses.sBackupExecutionClassV2 =  ISBackupExecutionClasses.loadClass ( "com.adobe.versioncue.soap.backup.version2.serialize.SBackupExecution2" );
				}
		        return( ISBackupExecutionClasses.sBackupExecutionClassV2 );
	        }
			// Callers must handle null for unknown versions.
			return( null );
		}
	};


	
	/**
     * The start date for the backup execution.
     * @return the start date.
     */
	public abstract java.util.Date getStartDate () ;

    /**
     * The start date for the backup execution.
     * @param date the start date for the backup execution.
     */
    public abstract void setStartDate ( java.util.Date date );

    /**
     * The backup execution id.
     * @return the backup execution id.
     */
    public abstract java.lang.String getId ();

    /**
     * The backup execution id.
     * @param id backup execution id.
     */
    public abstract void setId ( java.lang.String id );

    /**
     * The backup execution end date.
     * @return the end date.
     */
    public abstract java.util.Date getEndDate ();

    /**
     * The backup execution end date.
     * @param endDate the backup execution end date.
     */
    public abstract void setEndDate ( java.util.Date endDate );

    /**
     * The number of containers in the backup execution.
     * @return the number of containers.
     */
    public abstract long getContainerInBackup ();

    /**
     * The number of containers in the backup execution.
     * @param number the number of containers in the backup.
     */
    public abstract void setContainerInBackup ( long number );

    /**
     * The size in bytes of the backup execution.
     * @return the size in bytes.
     */
    public abstract long getBackupSizeInBytes ();

    /**
     * The size in bytes of the backup execution.
     * @param size the size in bytes of the backup execution.
     */
    public abstract void setBackupSizeInBytes ( long size );

    /**
     * The file name under which the backup execution is stored.
     * @return the backup file name.
     */
    public abstract java.lang.String getBackupFileName ();

    /**
     * The file name under which the backup execution is stored.
     * @param name the file name under which the backup execution is stored.
     */
    public abstract void setBackupFileName ( java.lang.String name );

    /**
     * The number of assets in the backup execution.
     * @return the number of assets.
     */
    public abstract long getAssetsInBackup ();

    /**
     * The number of assets in the backup execution.
     * @param number the number of assets in the backup execution.
     */
    public abstract void setAssetsInBackup ( long number );
}
