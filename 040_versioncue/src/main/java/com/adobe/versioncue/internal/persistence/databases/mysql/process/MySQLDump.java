/*
 * Runs the mysqldump client tool as a client process, with its executable name registered for the
 * x86, ppc and amd64 architectures.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;

public class MySQLDump extends MySQLProcess
{
    public MySQLDump(final DatabaseConfiguration configuration)
    {
        super(configuration);
        addExecutable(ARCH_X86, "mysqldump.exe");
        addExecutable(ARCH_PPC, "mysqldump");
        addExecutable(ARCH_AMD64, "mysqldump");
    }
}
