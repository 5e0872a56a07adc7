/*
 * On macOS only, which is checked once at class load, keeps a shared set of local folder paths.
 * When a folder already in the set is refreshed, it schedules a background task that deletes and
 * recreates that folder's .DS_Store file after a short delay. The first refresh of a path only
 * records it; addToPathSet records a path without scheduling anything, and cleanPathOnMountPoint
 * drops every path under a mount point. All access to the set is synchronized on pathSet, and the
 * tasks run on one shared cached thread pool. On other systems these methods return at once.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtil {

	public static final Logger LOGGER = Logger.getLogger(FileUtil.class);
	
	private final static boolean isOnMac = isMacOS();
	
	private static ExecutorService threadPool = Executors.newCachedThreadPool();
	
	// A set contains all the project root path that ever been accessed
	private static Set<String> pathSet = new HashSet<String>();
	
	public static boolean isMacOS() {
		String osName = System.getProperty("os.name");
		if (osName == null)
			return false;
		return osName.toLowerCase().contains("mac");
	}
	
	public static void addToPathSet(String projectLocalPath) {
		if(!isOnMac) return;
		synchronized (pathSet) {
			pathSet.add(projectLocalPath);		
		}
	}

	public static void cleanPathOnMountPoint(String mountPointLocalPath) {
		if(!isOnMac) return;
		synchronized (pathSet) {
			Iterator<String> itr = pathSet.iterator();
			while(itr.hasNext()) {
				String path = itr.next();
				// Matching is a plain string prefix test, and null entries are skipped.
				if(path != null && path.startsWith(mountPointLocalPath)) {
					itr.remove();
				}
			}			
		}
	}
	
	public static void refreshFolder(Path localPath) {
		if(!isOnMac) return;
		
		if(localPath == null) return;
		String localPathString = localPath.toString();
		synchronized (pathSet) {
			if(pathSet.contains(localPathString)) {
				threadPool.execute(new RefreshFolderWorker(new File(localPathString)));
				LOGGER.debug("*****refresh: " + localPath);								
			} else {
				pathSet.add(localPathString);
			}
		}
	}

	private static class RefreshFolderWorker implements Runnable {

	    private File file;
	    
	    public RefreshFolderWorker(File folder) {
	        file = folder;
	    }
	    
		/**
		 * Waits 200 ms first, then does nothing if the folder no longer exists or is not a
		 * directory. Any failure, including interruption of the sleep, is logged at info level and
		 * not propagated.
		 */
		public void run() {
			try {
		    	Thread.sleep(200);
				if(!file.exists() || !file.isDirectory()) {
					return;
				}	        
		    	File dsStore = new File(file, ".DS_Store");
		    	if(dsStore.exists()) {
		    		dsStore.delete();
		    		dsStore.createNewFile();
		    	} else {
		    		dsStore.createNewFile();
		    	}			
			} catch (Exception e) {
				LOGGER.info(e);
			}
		}    
	}
	
	public static void writeDebugInfo(String message) {
	}
}
