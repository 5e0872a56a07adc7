/*
 * Runs the mysqladmin client tool. The constructor maps each supported os.arch value to an
 * executable name, and only x86 gets the .exe name.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;

public class MySQLAdmin extends MySQLProcess implements IMySQLProcess
{
    public MySQLAdmin(final DatabaseConfiguration configuration)
    {
        super(configuration);

        addExecutable(ARCH_X86, "mysqladmin.exe");
        addExecutable(ARCH_PPC, "mysqladmin");
        addExecutable(ARCH_AMD64, "mysqladmin");
    }
}
