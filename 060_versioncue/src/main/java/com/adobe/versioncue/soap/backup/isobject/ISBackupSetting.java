package com.adobe.versioncue.soap.backup.isobject;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

/**
 * Key and value pair passed as a backup parameter. The wrapper picks the serializable class that
 * matches a protocol version.
 */
public  interface ISBackupSetting extends ISSerializableStatus
{
	public static final IWSDLWrapper wrapper = new IWSDLWrapper() {
		// Only "1.0" and "2.0" resolve to a class. Other versions give null, and a null version
		// throws NullPointerException.
		public Class wrap( Class localClass, String version )
		{
			// maps the requested protocol version to its serializable class
			if ( version.equals("1.0") )
            {
				// Cached after the first successful load; a failed load is retried on the next
				// call.
				if ( ISBackupSettingClasses.sBackupSettingClassV1 == null )
				{
                
					ISBackupSettingClasses.sBackupSettingClassV1 =  ISBackupSettingClasses.loadClass ( "com.adobe.versioncue.soap.backup.version1.serialize.SBackupSetting" );
                }
				return( ISBackupSettingClasses.sBackupSettingClassV1 );					
            }
			else if ( version.equals("2.0") )
            {
				if ( ISBackupSettingClasses.sBackupSettingClassV2 == null )
				{
					ISBackupSettingClasses.sBackupSettingClassV2 =  ISBackupSettingClasses.loadClass ( "com.adobe.versioncue.soap.backup.version2.serialize.SBackupSetting2" );
                }
		        return( ISBackupSettingClasses.sBackupSettingClassV2 );
            }
			return( null );
		}
	};

	
	/**
     * Value associated with the key.
     * @return the value.
     */
	public abstract java.lang.Object getValue ();

    /**
     * Value associated with the key.
     * @param v value to be associated with this key.
     */
	public abstract void setValue ( java.lang.Object v );

    /**
     * The key, or name, of the setting.
     * @return the key.
     */
	public abstract java.lang.String getKey ();

    /**
     * The key, or name, of the setting.
     * @param k key which is set.
     */
	public abstract void setKey ( java.lang.String k );
}
