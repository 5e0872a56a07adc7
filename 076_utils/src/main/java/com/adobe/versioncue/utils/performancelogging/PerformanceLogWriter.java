package com.adobe.versioncue.utils.performancelogging;

import com.adobe.versioncue.core.Core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Appends CSV lines to one file per requested name inside the log directory. All methods are
 * static.
 */
public class PerformanceLogWriter {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final String OS_NAME = System.getProperty("os.name");
	private static File logDirectory = new File("performancelogs");
	/**
	 * Read once when the class loads. setBuildNumber changes it for later lines only.
	 */
	private static String buildNumber = Core.getBuildNr();
	/**
	 * Column order must match the append order in createLogfileEntry.
	 */
	private static final String HEADER_LINE = "Server Build, Execution date, Operating System, " +
	"Description, Report Description, Received data from client (ms), Execute function on server (ms), " +
	"Send response to client (ms), Called function" + LINE_SEPARATOR;
	
	
	private PerformanceLogWriter(){
		// do nothing.
	}
	
	/**
	 * Create a header line for the performance logfile. 
	 * 
	 * @return the header line as a string.
	 */
	private static String createHeaderLine(){
		return HEADER_LINE;
	}
	
	/**
	 * Create a line to write to the logfile. 
	 * 
	 * @param calledFunction
	 * @param receivedDuration
	 * @param executionDuration
	 * @param sendResponseDuration
	 * @param qeTestDescription
	 * @param qeReportDescription
	 * @return the comma separated log line.
	 */
	private static String createLogfileEntry(String calledFunction, 
			long receivedDuration, long executionDuration, 
			long sendResponseDuration, String qeTestDescription, String qeReportDescription){
		StringBuffer logentry = new StringBuffer(128);
		// Values go in as they are: a null description appears as "null", and a comma inside a
		// value adds a column.
		logentry.append(buildNumber)
		.append(",")
		.append(new Date())
		.append(",")
		.append(OS_NAME)
		.append(",")
		.append(qeTestDescription)
		.append(",")
		.append(qeReportDescription)
		.append(",")
		.append(receivedDuration)
		.append(",")
		.append(executionDuration)
		.append(",")
		.append(sendResponseDuration)
		.append(",")
		.append(calledFunction)		
		.append(LINE_SEPARATOR);
		return logentry.toString();
		
	}
	
	/**
	 * Get the currently defined log directory. (Default is: performancelogs)
	 * @return
	 * 			The log directory.
	 */
	private static File getLogDirectoryName(){
		return logDirectory;
	}

	/**
	 * Override the default directory name for the QE logs.
	 *  
	 * @param logDirectory
	 * 		The name of the new log directory.
	 */
	public static void setLogDirectoryName(File logDirectory) {
		PerformanceLogWriter.logDirectory = logDirectory;
	}
	
	/**
	 * Set a custom build number (instead of using the build number of the server)
	 * 
	 * @param buildNumber
	 */
	public static void setBuildNumber(String buildNumber){
		PerformanceLogWriter.buildNumber = buildNumber;
	}
	
	/**
	 * This method writes data about the called function to the logfile. 
	 * 
	 * @param calledFunction
	 * 			The name of the function that was called. 
	 * @param receivedDuration
	 * 			The duration of the step 'Reveive data from Client'
	 * @param executionDuration
	 * 			The duration of the step 'Execute function on server'  
	 * @param sendResponseDuration
	 * 			The duration of the step 'Send response to client'
	 * @param qePerformanceLogFileName
	 * 			The name of the logfile
	 * @param qeReportDescription
	 * 			The report description. 
	 * @param qeLogfileDescription
	 * 			The test description.
	 */
	public static synchronized void write(String calledFunction, long receivedDuration, long executionDuration, 
			long sendResponseDuration, String qePerformanceLogFileName, String qeReportDescription, 
			String qeLogfileDescription){
		
		// Make sure the log directory exists
		boolean createLogEntries = false;
		File performanceLogFileFolder = getLogDirectoryName(); 
		if(!performanceLogFileFolder.exists()){
			// Creates only the last directory level and ignores the result. If that fails, opening
			// the file below throws FileNotFoundException, which is swallowed.
			performanceLogFileFolder.mkdir();
		}
				

		// create logfile
		File logfile  = new File(performanceLogFileFolder, qePerformanceLogFileName);
		// A name that resolves outside the log directory is dropped without any output.
		if(!isInside(performanceLogFileFolder, logfile)){
			return;
		}
		// The header is written only when this call created the file. If creation fails, the line
		// is still appended without a header.
		if(!logfile.exists()){
			try {
				logfile.createNewFile();
				createLogEntries = true;
			} catch (IOException e) {
				// Not a big deal...
			}
			
		}
		
		BufferedOutputStream bos = null;
		try {
			// true opens the file in append mode, so earlier lines are kept.
			bos = new BufferedOutputStream(new FileOutputStream(logfile, true));

			synchronized (logfile) {
				// create entry in logfile
				if(createLogEntries){
					bos.write(createHeaderLine().getBytes());
				}
				bos.write(createLogfileEntry(calledFunction, receivedDuration, executionDuration, sendResponseDuration, 
						qeLogfileDescription, qeReportDescription).getBytes());	
			}
			
		} catch (FileNotFoundException e) {
			// nothing to do. 
		} catch (IOException e) {
			// I/O errors are printed, not thrown, so a failed log write does not reach the caller.
			e.printStackTrace();
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					// fail silently
				}
			}
		}

			

	}
	
	/**
	 * A path that cannot be canonicalized counts as outside, so that log write is skipped.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			if(!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	
}
