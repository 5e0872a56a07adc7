/*
 * Runs the MySQL server daemon as a server-mode process. Its standard output and error are sent to
 * the log for as long as it runs.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;

import java.io.IOException;

public class MySQLServer extends MySQLProcess
{
    private Thread stdOutThread;

    private Thread stdErrThread;

	public MySQLServer(final DatabaseConfiguration configuration)
	{
		super(configuration, false);
		addExecutable(ARCH_X86, "mysqld-nt.exe");
		addExecutable(ARCH_PPC, "mysqld");
		addExecutable(ARCH_AMD64, "mysqld");
	}

    public void execute(final String[] arguments)
        throws IOException
    {
    	// The consumer threads start right after launch because the server keeps running and its
    	// output must be read the whole time.
    	super.execute(arguments);

        final Process process = getProcess();

    	Runnable r1 = new InputStreamConsumer(process.getInputStream(), this);
    	stdOutThread = new Thread(r1, "MySQL Server StdOut Consumer");

    	Runnable r2 = new InputStreamConsumer(process.getErrorStream(), this);
    	stdErrThread = new Thread(r2, "MySQL Server StdErr Consumer");

    	stdOutThread.start();
    	stdErrThread.start();
    }

    /**
     * Reports the server as alive only while both consumer threads are still reading. A thread
     * ends when its stream reaches end of file or a read fails. execute must have been called
     * first.
     */
    public boolean isAlive()
    {
        return stdOutThread.isAlive() && stdErrThread.isAlive();
    }
}
