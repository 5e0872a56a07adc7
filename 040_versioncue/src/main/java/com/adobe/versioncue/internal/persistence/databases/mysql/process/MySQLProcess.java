/*
 * Builds and starts a MySQL command-line program as a child process, and gives access to its exit
 * code and to stopping it. Subclass constructors register one executable name per os.arch value.
 * execute resolves that name under the bin folder of the configured database path, builds a client
 * or server argument list, and runs it in the execution base directory. Client runs get the
 * password through the MYSQL_PWD environment variable and the user on the command line, while
 * server runs inherit the environment. Every other operation needs execute to have run first and
 * otherwise throws IllegalStateException.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;
import com.adobe.versioncue.persistence.PersistenceComponent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract implementation for the various MySQL processes that
 * may be run.
 */
public abstract class MySQLProcess implements IMySQLProcess
{
    /**
     * These keys are matched exactly against the os.arch system property when an executable is
     * chosen.
     */
    static final String ARCH_X86 = "x86";

    static final String ARCH_PPC = "ppc";

    static final String ARCH_AMD64 = "amd64";

    private static final String ARG_PASSWORD = "--password=";
    private static final String ARG_USER = "--user=";
    private static final String ARG_PORT = "--port=";
    private static final String ARG_SOCKET = "--socket=";

    private final DatabaseConfiguration configuration;

    /**
     * True only when the object is built with isClient false. This selects the server argument
     * order and the inherited environment.
     */
    private final boolean isServer;

    /**
     * Set by execute. A second execute call replaces the reference and leaves the earlier process
     * running untouched.
     */
    private Process process;

    /**
     * Maps os.arch values to executable file names and is filled by subclass constructors. A later
     * addExecutable call for the same architecture replaces the earlier name.
     */
    private Map executableMap = new HashMap(2);

    public MySQLProcess(final DatabaseConfiguration theConfiguration)
    {
        this(theConfiguration, true);
    }

    public MySQLProcess(final DatabaseConfiguration theConfiguration, final boolean isClient)
    {
        assert theConfiguration != null : "theConfiguration != null";

        configuration = theConfiguration;
        isServer = !isClient;
    }

    public void execute(final String[] arguments)
        throws IOException
    {
        assert arguments != null : "arguments != null";

        final String[] cmdArray = getCommandArray(getExecutablePath(), arguments);
        // The client socket argument is made relative to this same directory, so an override of
        // getExecutionBaseDirectory changes both the working directory and the socket path.
        final File baseDirectory = new File(getExecutionBaseDirectory()).getAbsoluteFile();

        process = Runtime.getRuntime().exec(cmdArray, getEnvironment(), baseDirectory);
    }

    private String[] getEnvironment()
    {
        if (isServer) {
            // A null environment makes Runtime.exec give the child a copy of this process's
            // environment.
            return null;
        }

        // A non-null array replaces the child's whole environment, so the current environment is
        // copied first and the password is added. This keeps the password off the command line.
        final Map env = new HashMap(System.getenv());
        env.put("MYSQL_PWD", configuration.getPassword());
        final String[] envp = new String[env.size()];
        int i = 0;
        for (Iterator it = env.entrySet().iterator(); it.hasNext();) {
            final Map.Entry entry = (Map.Entry) it.next();
            // Each entry becomes a KEY=value string, the form that exec expects.
            envp[i++] = entry.getKey() + "=" + entry.getValue();
        }
        return envp;
    }


    public int waitFor()
        throws InterruptedException
    {
        if (process == null) {
            throw new IllegalStateException();
        }

        return process.waitFor();
    }

    public int waitForNonBlocking()
        throws InterruptedException
    {
        if (process == null) {
            throw new IllegalStateException();
        }

        // Both output streams are drained on separate threads before waiting, so the child cannot
        // stall on a full pipe while this thread is blocked in waitFor.
        new Thread(new InputStreamConsumer(process.getInputStream(), this), "MySQL Process StdOut Consumer").start();
        new Thread(new InputStreamConsumer(process.getErrorStream(), this), "MySQL Process StdErr Consumer").start();

        return waitFor();
    }


    public void destroy()
    {
        if (process == null) {
            throw new IllegalStateException();
        }

        process.destroy();
    }

    protected Process getProcess()
    {
        if (process == null) {
            throw new IllegalStateException();
        }

        return process;
    }


    public String getExecutionBaseDirectory()
    {
        return getBaseDirectory();
    }

    protected void addExecutable(final String osArch, final String executable)
    {
        assert osArch != null : "osArch != null";
        assert executable != null : "executable != null";

        executableMap.put(osArch, executable);
    }

    private String[] getCommandArray(final String executable, final String[] arguments)
    {
        assert executable != null : "executable != null";
        assert arguments != null : "arguments != null";

        return (isServer ? getServerCommandArray(executable, arguments) : getClientCommandArray(executable,
                                                                                               arguments));
    }

    private String getExecutablePath()
    {
        final String osArch = System.getProperty("os.arch");
        String executable = (String) executableMap.get(osArch);
        assert executable != null;

        // For example, a database path of db and the name mysqladmin give db/ plus bin/mysqladmin,
        // which is then made absolute against the current directory.
        executable = new StringBuffer().append("bin").append(File.separatorChar).append(executable).toString();

        return new File(getBaseDirectory(), executable).getAbsolutePath();
    }

    private String[] getClientCommandArray(final String executable, final String[] arguments)
    {
        final File socketFile = configuration.getSocketFile();

        // Client order is executable, socket, port, user, then the caller's arguments. The password
        // is passed through the environment.
        final String[] cmdArray = {
    		executable,
    		new StringBuffer().append(ARG_SOCKET).append(getRelativeSocketPath(
    				socketFile.getAbsolutePath(),
    				getExecutionBaseDirectory(),
    				true)).toString(),
            new StringBuffer().append(ARG_PORT).append(configuration.getPort()).toString(),
            new StringBuffer().append(ARG_USER).append(configuration.getUserName()).toString()
        };

        // For example, 4 fixed entries plus 2 arguments give 6 elements.
        final String[] result = new String[cmdArray.length + arguments.length];

        System.arraycopy(cmdArray, 0, result, 0, cmdArray.length);
        System.arraycopy(arguments, 0, result, cmdArray.length, arguments.length);

        return result;
    }

    private String getRelativeSocketPath(String absSockFilePath, String execBasePath, boolean execIsDir) {
    	// When a socket file directory is configured, the absolute socket path is passed
    	// unchanged. Otherwise the path is expressed relative to the base given by the caller.
    	if (null != PersistenceComponent.getInstance().getConfigPropertyAsString("socketfiledir")) {
    		// Socket file dir has been configured so use entire path
    		return absSockFilePath;
    	}

    	String relSockPath = null;

    	// Specify socket file path
    	Path sockFilePath = Path.newInstance(absSockFilePath.replace(File.separatorChar, '/'), false, false)
    			.forceAbsolute()
    			.forcePathToFile();

    	// Specify process base directory
    	String absExecBaseDir = new File(execBasePath).getAbsolutePath();
    	// Both paths are written with forward slashes, so the relative path calculation does not
    	// depend on the platform separator.
    	Path baseDirPath = Path.newInstance(absExecBaseDir.replace(File.separatorChar, '/'), false, false)
    			.forceAbsolute();
    	// Clients pass their working directory, which is marked as a folder here. The server
    	// passes its executable file path, which is left unmarked.
    	if (execIsDir) {
    		baseDirPath = baseDirPath.forcePathToFolder();
    	}

    	relSockPath = baseDirPath.calculateRelativePath(sockFilePath).toString();

    	return relSockPath;
    }

    private String[] getServerCommandArray(final String executable, final String[] arguments)
    {
        final File socketFile = configuration.getSocketFile();

        final String[] cmdArray = {
    		executable,
        };

        // Two extra slots after the caller's arguments hold the socket and the port. For example,
        // 3 arguments give 1 + 3 + 2 = 6 elements, with the socket at index 4 and the port at
        // index 5.
        final String[] result = new String[cmdArray.length + arguments.length + 2];

        // Merge the command array with the arguments.
        System.arraycopy(cmdArray, 0, result, 0, cmdArray.length);
        System.arraycopy(arguments, 0, result, cmdArray.length, arguments.length);

        // Finally, add the port and socket args.
        result[result.length - 2] = new StringBuffer()
        		.append(ARG_SOCKET)
        		.append(getRelativeSocketPath(
        				socketFile.getAbsolutePath(),
        				executable,
        				false))
        		.toString();
        result[result.length - 1] = new StringBuffer().append(ARG_PORT).append(configuration.getPort()).toString();

        return result;
    }

    private String getBaseDirectory()
    {
        // The result always ends with a separator, so appending a name to it forms a child path.
        // File.getPath normalizes the separators first.
        String componentPath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH);
        componentPath = new File(componentPath).getPath();
        componentPath = new StringBuffer().append(componentPath).append(File.separatorChar).toString();
        return componentPath;
    }
}
