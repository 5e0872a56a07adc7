package com.adobe.versioncue.internal.aum;

import com.adobe.versioncue.aum.IUpdateManager;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.timer.IVCTimerTask;
import com.adobe.versioncue.core.timer.VCTimer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.eclipse.core.runtime.Platform;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Initiates and manages AUM's VCUpdateCheck tool.
 */
public class UpdateManager implements IUpdateManager, Runnable
{
    static private final int FIRST_CHECK_DELAY = 5000; // millisecond
    private boolean updatesDetected = false;
    private IVCTimerTask updateTimer = null;
    private Process updateProcess = null;

    public UpdateManager()
    {
        // The component must already exist, or c is null and construction fails.
        AUMComponent c = AUMComponent.getInstance();
        String t = c.getConfigPropertyAsString(AUMComponent.CONFIG_KEY_UPDATE_CHECK_DELAY, "30d");
        long delay = ConfigProperties.parseTimeIntervalString(t, 30L * 24L * 60L * 60L * 1000L);
        // The first check runs 5 seconds after construction, then repeats every delay
        // milliseconds; "30d" is the default interval string.
        updateTimer = VCTimer.executePeriodically(this, FIRST_CHECK_DELAY, delay);
    }

    /**
     * {@inheritDoc}
     */
    public synchronized boolean updatesAvailable()
    {
        // Synchronized so callers see the value written by the timer thread.
        return updatesDetected;
    }

    public synchronized void shutdown()
    {
    	// After shutdown, updatesAvailable reports false until another check completes.
    	updatesDetected = false;
        if (updateTimer != null) {
            updateTimer.cancelTask();
            updateTimer = null;
        }

        if (updateProcess != null) {
            // Ending the process makes a pending waitFor in run return.
            updateProcess.destroy();
            updateProcess = null;
        }
    }

    /*
     *  Timer task to check for updates.
     */
    public void run() {
        Process p = null;
        boolean gotUpdates = false;
        File resultsFile = null;
        boolean skipped = false;

        try {
			synchronized(this){
	            // skip if an AUM check is already running
	            if (isActive() && updateProcess != null) {
	                skipped = true;
	                return;
	            }

	            // not currently running, start up a new check
	            resultsFile = File.createTempFile("aum", ".xml");

	            // Started inside the lock so updateProcess is set before another run can test it.
	            p = Runtime.getRuntime().exec(
	                    new String[] { getAUMExecutablePath(), getAUMApplicationId(), resultsFile.getAbsolutePath() });

	            updateProcess = p;
			}

			p.getOutputStream().close();
			drain(p.getInputStream());
			drain(p.getErrorStream());

			// Waiting happens outside the lock, so updatesAvailable and shutdown are not blocked
			// during the check.
			gotUpdates = handleAUMResult(p, resultsFile);

        } catch (Exception e) {
            logMsg("Exception during Update Check", e);
        } finally {
        	// The temp file is removed even when exec or parsing fails.
        	if(null != resultsFile){
            	resultsFile.delete();
            }
        	
        	// Any exception leaves gotUpdates false, so a failed check clears an earlier positive
        	// result. A skipped run leaves the running check's process and the last result alone.
        	if (!skipped) synchronized(this){
        		setUpdatesAvailable(gotUpdates);
    			updateProcess = null;
        	}
    	}
    }

    /**
     * Returns true if updates are available.
     *
     */
    private boolean handleAUMResult(Process aumProcess, File resultsFile) throws Exception
    {
        // wait for the AUM process to complete
        int result = aumProcess.waitFor();
        if (0 != result) {
            logMsg("AUM process failed with exitCode: "+result, null);
            return false;
        }

        // Use the Digester.
        // The program exited with 0 so it completed successfully.
        // The resultsFile MUST exist.
        XMLReader    parser = XMLReaderFactory.createXMLReader();
        // With external entities disabled, the results file cannot pull in outside content.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Digester bridge = new Digester();
        // Parameter count 0 passes the element's body text; with several Result elements, the last
        // one wins.
        bridge.addCallMethod("UpdateInfo/Result", "setResult", 0);

        ParseResult ps = new ParseResult();
        FileInputStream in = new FileInputStream(resultsFile);
        try {
            InputSource is = new InputSource(in);
            parser.setContentHandler(bridge);
            parser.setErrorHandler(bridge);

            // ps becomes the digester root, the object that receives setResult.
            bridge.push(ps);

            parser.parse(is);
        } finally {
            in.close();
        }
        // Null when the file has no UpdateInfo/Result element.
        Integer r = ps.getResult();

        // check for resultCode stored in the results file
        if (r != null) {
            // Only code 2 yields true; 0 and unknown codes are logged, while 1 and 3 are not.
            switch (r.intValue()) {
                case 0:
                    logMsg("AUM update check failed", null);
                    break;
                case 1:
                    // no updates available
                    break;
                case 2:
                    // updates available
                    return true;
                case 3:
                    // cancelled by the user
                    break;
                default:
                    logMsg("Unknown AUM result code: "+r, null);
            }
        } else {
            logMsg("Invalid AUM result file", null);
        }
        return false;
    }

    /**
     * Internal class for parsing our resultsFile.
     *
     */
    private static class ParseResult
    {
        private Integer      result   = null;

        public void setResult(String result)
        {
            // Integer.decode also accepts hex such as "0x2"; " 2 " becomes 2. Non-numeric text
            // throws NumberFormatException, which run logs.
            this.result = Integer.decode(result.trim());
        }

        public Integer getResult()
        {
            return this.result;
        }
    }

    private static void drain(final InputStream s) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    byte[] buf = new byte[1024];
                    while (s.read(buf) != -1) {
                        // discard
                    }
                } catch (IOException e) {
                    // stream closed
                } finally {
                    try { s.close(); } catch (IOException e) { /* ignore */ }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private synchronized void setUpdatesAvailable(boolean b) {
    	updatesDetected = b;
    }

    private synchronized boolean isActive() {
    	return (updateTimer != null);
    }

    /**
     * Returns the path to the VCUpdateCheck tool.
     *
     */
    private String getAUMExecutablePath() {
        // get the host OS specific folder, named as returned by Platform.getOS().
        String hostOS = Platform.getOS();

        // resolve the resFolder from the component's base path
        String cpath = AUMComponent.getInstance().getDescriptor().getPath();
        // Example: <component path>/res/win32/VCUpdateCheck.exe on Windows.
        File resFolder = new File(cpath, "res"+File.separator+hostOS);


        // return absolute path to the executable (append .exe for windows)
        String executable;
        if (Platform.OS_WIN32.equals(hostOS)) {
            executable = "VCUpdateCheck.exe";
        } else {
            executable = "VCUpdateCheck";
        }

        return new File(resFolder, executable).getAbsolutePath();
    }

    private String getAUMApplicationId() {
        String appId = AUMComponent.getInstance().getConfigPropertyAsString(AUMComponent.CONFIG_KEY_UPDATE_APP_ID, null);
        if (appId == null) {
            // Thrown within run's try block, so each run logs it and starts no process.
            throw new IllegalArgumentException("ConfigProperty '"+AUMComponent.ID+"-"+AUMComponent.CONFIG_KEY_UPDATE_APP_ID+"' not found.");
        }

        return appId;
    }

    private void logMsg(String msg, Throwable t) {
        // Every message is logged at error level.
        AUMComponent.getInstance().getLog().error(this, msg, t);
    }
}
