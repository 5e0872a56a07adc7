/*
 * Runs the mysqlimport client tool from a directory the caller chooses, instead of from the
 * configured database path.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;

import java.io.File;

public class MySQLImport extends MySQLProcess
{
    private final String baseDirectory;

    public MySQLImport(final DatabaseConfiguration configuration, final File theBaseDirectory)
    {
        super(configuration);

        addExecutable(ARCH_X86, "mysqlimport.exe");
        addExecutable(ARCH_PPC, "mysqlimport");
        addExecutable(ARCH_AMD64, "mysqlimport");
        baseDirectory = theBaseDirectory.getPath();
    }

    /**
     * Overrides the working directory that execute uses, so the process starts in the given
     * directory. The relative socket path for the client is also computed from this directory.
     */
    public String getExecutionBaseDirectory()
    {
        return baseDirectory;
    }
}
