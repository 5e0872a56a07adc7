/*
 * Checks free and used disk space through native calls obtained from the component manager when
 * the instance is created. checkDiskSpace compares free space with the bytes requested plus a
 * configured reserve and throws LowDiskSpaceException when the reserve would be cut into.
 * usedDiskSpace sums the size of a file tree. Both log through the core log, or through a default
 * log when no core instance exists.
 */
package com.adobe.versioncue.core.io.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.systemintegration.INativeCalls;

import java.io.File;

import org.apache.log4j.helpers.OptionConverter;

public class DiskSpaceChecker implements IDiskSpaceChecker {
	
	private final static String ERROR_GET_DISKSPACE = "Error gathering Disk Space";
	
    private final INativeCalls ncs = 
    		(INativeCalls)ComponentManagerFactory.getInstance().getExtension("com.adobe.versioncue.systemintegration.INativeCalls");

    public DiskSpaceChecker() throws ComponentException {
    }
    
    /** {@inheritDoc} */
    public long checkDiskSpace( Path aTarget, long bytesNeeded ) throws LowDiskSpaceException {
    	
    	// A negative request is only logged; it still enters the sum below and lowers the amount
    	// required.
    	if(bytesNeeded<0)
    		getLog().debug(this, "received negative value for parameter 'bytesNeeded': " + bytesNeeded);
    	
        String path = new File( aTarget.toString() ).getAbsolutePath();
        long free = ncs.getFreeDiskSpace( path );
        
        String minFreeSpaceStr = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.PROPERTY_MIN_DISK_SPACE);
        // Log4j's size parser accepts values such as '100MB' or '1GB'. When the property is
        // missing the reserve is 50*1024*1024 = 52428800 bytes.
        long minFreeSpace = OptionConverter.toFileSize(minFreeSpaceStr, 50*1024*1024);
        
        // A negative free value is treated as unknown: it is logged and returned without throwing.
        if( free < 0 ) {
            getLog().warning( this, ERROR_GET_DISKSPACE + '(' + free + ')');
        }  else if( bytesNeeded + minFreeSpace > free ) {
            String dataFolder = new File( ConfigProperties.getPropertyAsString( IConfigPropertyKeys.DATA_PATH ) ).toString();
            
            // the logged path is cut off after the data folder
            StringBuffer temp = new StringBuffer(path);
            // The path is trimmed only when it contains the data folder, and it is cut
            // after the last occurrence.
            if(temp.indexOf(dataFolder)>=0){
            	// With data folder '/vc/data', the path '/vc/data/p/f' is logged as '/vc/data'.
            	path = temp.substring(0, temp.lastIndexOf(dataFolder)+dataFolder.length());
            }
            
            String message = "Low Disk Space in '" + path + "'";
            getLog().fatal( this, message );
            throw new LowDiskSpaceException( path );
        }
		    
        return free;
    }

    /** {@inheritDoc} */
    public long usedDiskSpace(Path aTarget) {
 
    	File f = new File( aTarget.toString() );
    	
        long size = ncs.getFileSizeRecursive( f.getAbsolutePath() );
        // -1 signals failure; it is logged and still returned to the caller.
        if( size == -1 ) {
            getLog().error(this, ERROR_GET_DISKSPACE); 

        }
        return size;

    }

	private ILog getLog() {
		ILog log;
		Core instance = Core.getInstance();
		if(instance!=null){
			log = Core.getInstance().getVCLog(); 
		}else{
			log = Log.getInstance("");
		}
		return log;
	}
}
