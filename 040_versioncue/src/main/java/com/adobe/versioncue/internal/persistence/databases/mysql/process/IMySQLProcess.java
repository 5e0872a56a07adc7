package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import java.io.IOException;

/**
 * Interface for the various MySQL processes that may be run.
 */
public interface IMySQLProcess
{
    /**
     * Starts the executable with the given arguments; call this before waiting or destroying.
     */
    void execute(String[] arguments) throws IOException;

    int waitFor() throws InterruptedException;

    int waitForNonBlocking() throws InterruptedException;

    void destroy();
}
