/*
 * Reads a stream line by line on its own thread and logs each line at info level under the given
 * source object, so a child process's output goes into the log. The loop stops at the end of the
 * stream or at the first read error. The reader is closed either way.
 */
package com.adobe.versioncue.internal.persistence.databases.mysql.process;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.persistence.mysql.MySQLComponentPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class InputStreamConsumer implements Runnable
{
    private final BufferedReader reader;

    private final Object logSource;

    public InputStreamConsumer(final InputStream in, final Object theLogSource)
    {
        // The reader decodes with the platform default charset and buffers the stream so that
        // whole lines can be read.
        reader = new BufferedReader(new InputStreamReader(in));
        logSource = theLogSource;
    }

    public void run()
    {
        final ILog log = MySQLComponentPlugin.getInstance().getVCLog();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                log.info(logSource, line);
            }
        }
        catch (IOException ioe) {
            ; // Ignore.
        }
        finally {
            try {
                reader.close();
            }
            catch (IOException ioe) {
                ; // Ignore.
            }
        }
    }
}
