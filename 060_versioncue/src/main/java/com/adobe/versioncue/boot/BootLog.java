package com.adobe.versioncue.boot;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SocketAppender;

/**
 * This singleton class writes log messages related to bootstrapping the VersionCue Service.
 */
public final class BootLog 
{
  /**
   * Name of the system property that, when set, routes boot messages to a remote log host.
   */
  private static final String REMOTE_HOST_KEY = "com.adobe.versioncue.core.logging.Host";

  //
  // Member variables
  //

  private static BootLog instance = new BootLog();

  private Logger logger;


  //
  // Constructors
  //

  /**
   * @return singleton instance of this class.
   */
  public static final BootLog getInstance() 
  {
    return instance;
  }

  /**
   * Constructor for <code>BootLog</code>. Log messages are associated with the
   * <i>com.adobe.versioncue.boot</i> logger; if a remote logging host is configured,
   * they are sent to that host instead.
   */
  private BootLog()
  {
    // Set basic Log4j configuration
	Enumeration e = org.apache.log4j.Logger.getRootLogger().getAllAppenders();
	// The console default is installed only when the root logger has no appenders, so an existing
	// log4j configuration is kept as it is.
	if (!e.hasMoreElements()) {
	  BasicConfigurator.configure();
	}
	  
	logger = Logger.getLogger("com.adobe.versioncue.boot");

	String remoteHost = System.getProperty (REMOTE_HOST_KEY);
	if (remoteHost != null) {
	    // Messages are sent to port 44478 on the named host. Only this logger's own appenders are
	    // removed; appenders on the root logger are left in place.
	    SocketAppender appender = new SocketAppender(remoteHost, 44478);
	    appender.setLocationInfo(true);
	    logger.removeAllAppenders();
	    logger.addAppender(appender);
	}

    // Set output pattern
    e = org.apache.log4j.Logger.getRootLogger().getAllAppenders(); 
	// Only root appenders get this pattern; the socket appender is attached to the boot logger,
	// not to root.
	while (e.hasMoreElements()) {
	  Appender appender = (Appender)e.nextElement();
	  appender.setLayout ( new PatternLayout("%d [%t] %-5p %c %x - %m%n"));
	}
	 
  }

  //
  // PUBLIC
  //

  /**
   * Log message that will be processed regardless of minimum priority level.
   * @param message the message to log.
   */
  public void always(String message) 
  {
    // Level.OFF is the highest level, so this message passes any logger level threshold.
    logger.log(Level.OFF, message);
  }

  /**
   * Log debugging message.
   * @param message the message to log.
   */
  public void debug(String message) 
  {
   logger.debug(message);
  }

  /**
   * Log informational message.
   * @param message the message to log.
   */
  public void info(String message)
  {
    logger.info(message);
  }

  /**
   * Log informational message with exception.
   * @param message the message to log.
   * @param throwable the exception associated with the message.
   */
  public void info(String message, Throwable throwable) 
  {
    logger.info(message, throwable);
  }

  /**
   * Log warning message.
   * @param message the message to log.
   */
  public void warning(String message) 
  {
    logger.warn(message);
  }

  /**
   * Log warning message with exception.
   * @param message the message to log.
   * @param throwable the exception associated with the message.
   */
  public void warning(String message, Throwable throwable) 
  {
   logger.warn(message, throwable);
  }

  /**
   * Log error message.
   * @param message the message to log.
   */
  public void error(String message) 
  {
   logger.error(message);
  }

  /**
   * Log error message with exception.
   * @param message the message to log.
   * @param throwable the exception associated with the message.
   */
  public void error(String message, Throwable throwable)
  {
   logger.error(message, throwable);
  }
}
