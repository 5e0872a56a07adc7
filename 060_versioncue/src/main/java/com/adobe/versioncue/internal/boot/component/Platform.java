package com.adobe.versioncue.internal.boot.component;

import com.adobe.versioncue.boot.BootPlugin;

import java.io.IOException;
import java.util.Date;

/**
 * Static process-wide helpers. The constructor is private, so this class cannot be instantiated.
 */
public class Platform
{

	public static boolean isDebugging()
	{
		return BootPlugin.getInstance().isDebugging();	
	}

	public static int getDebugPort()
	{
		// Falls back to 0 when the property is unset or not a valid integer.
		return Integer.getInteger("versioncue.debugPort", 0).intValue();
	}
	
	public static void setShutdownHook( Runnable r )
	{
		shutdownHook = r;
	}
	
	/**
	 * Begins the VersionCue shutdown 
	 * sequence.
	 */
	public static void shutdown()
	{
		shuttingDown = true;
		// The flag is set before the hook runs, so code running inside the hook already sees
		// isShuttingDown() as true. setShutdownHook must have been called first.
		shutdownHook.run();
	}
	
	/**
	 * Indicates whether or not the shutdown sequence 
	 * has been initiated.
	 * 
	 * @return boolean indicating whether or not the shutdown 
	 * sequence has been initiated.
	 */
	public static boolean isShuttingDown()
	{
		return shuttingDown;
	}
	
	public static Date getTryDieGracePeriod()
	{
		// -1 stands for "not configured"; any other value is read as seconds.
		Integer sec = Integer.getInteger("versioncue.T&DGracePeriod", -1);
		if (sec.intValue() == -1)
			return null;

		// Seconds since the epoch become milliseconds, e.g. 86400 gives one day after the epoch.
		// The multiply is done in long arithmetic to avoid int overflow.
		long expireMillis = sec.longValue() * 1000;
		return (new Date(expireMillis));
	}

	public static void restart()
	{
		String os = org.eclipse.core.runtime.Platform.getOS();
		// Slot 0 receives the launcher path for the current OS below.
		String[] cmdArray = { null, "-restart", "-syslog" };


		if( os.equals("win32") )
		{
			cmdArray[0] = ".\\bin\\VersionCueCS2.exe";
		}
		else if( os.equals("macosx") )
		{
			cmdArray[0] = "./bin/VersionCueCS2.app/Contents/MacOS/VersionCueCS2";
		}
		else
		{
			// No launcher for this OS, so just shut down.
			shutdown();
			return;
		}

		try
		{
			// On a successful launch this method returns without calling shutdown; only an OS
			// without a launcher, or a failed launch, falls back to it.
			Runtime.getRuntime().exec(cmdArray);
		}
		catch( IOException ioe )
		{

			shutdown();
			return;
		}

	}
	
	private Platform()
	{
		super();
	}
	
	/* PRIVATE MEMBERS */
	private static Runnable shutdownHook;
	private static boolean shuttingDown;
}
