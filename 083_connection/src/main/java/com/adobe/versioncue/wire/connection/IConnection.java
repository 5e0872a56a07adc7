package com.adobe.versioncue.wire.connection;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.IPackageMonior;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * IConnection is a connection that enables sending and receiving of packages.
 * 
 */
public interface IConnection {

    /**
     * Interface fields are implicitly public static final, and this string is a compile-time
     * constant. Classes using it copy the value into their own bytecode, so a change takes effect
     * only once they are recompiled too.
     */
    String MUX_PATH = "/mux/1_00/";

    /**
     * Returns the output stream for this connection end-point.
     * 
     * @throws ConnectionException
     *             if connection output stream creation fails
     * @return an OutputStream for writing bytes to this connection end-point.
     */
    OutputStream getOutputStream() throws ConnectionException;

    /**
     * Returns the input stream for this connection end-point.
     * 
     * @throws ConnectionException
     *             if connection input stream creation fails
     * @return an InputStream for reading bytes from this IConnection.
     */
    InputStream getInputStream() throws ConnectionException;

    /**
     * Sets the progress monitor used for this connection.
     * 
     * @param pm
     *            the progress monitor
     */
    void setProgressMonitor(IProgressMonitor pm);

    /**
     * Sets the package monitor used for this connection.
     * 
     * @param pm
     *            the package monitor
     */
    void setPackageMonitor(IPackageMonior pm);
}
