/*
 * Runs one named server method over a connection: it writes the call and reads the reply, either
 * as one object or as an iterator over results. Both paths first set up progress monitoring, then
 * copy any extra parameter entries into headers, serialize the method name with its parameters to
 * the output stream, and open a deserializer on the input stream. The connection goes back to
 * ConnectionFactory at the end of executeSingle. For a list call, it goes back when setup fails or
 * on the iterator's first done call. Progress is split between server work and package transfer.
 */
package com.adobe.versioncue.wire.execution.impl;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.versioncue.serialization.DeserializationFactory;
import com.adobe.versioncue.serialization.IDeserializer;
import com.adobe.versioncue.serialization.IMethodSerializer;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ResultIterator;
import com.adobe.versioncue.serialization.SerializationException;
import com.adobe.versioncue.serialization.SerializationFactory;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.connection.IConnection;
import com.adobe.versioncue.wire.connection.shared.multiplexer.IPackageMonior;
import com.adobe.versioncue.wire.execution.IExecution;

import java.io.IOException;
import java.util.Map;

public class Execution implements IExecution {

    private static final Logger                 LOGGER                        = Logger.getLogger(Execution.class);

    /**
     * Total units of the caller's monitor: one tenth (1000) for server work and nine tenths (9000)
     * for transfer.
     */
    private static final int                    PROGRESSTICKS                 = 10000;

    /**
     * Debug option key; when it is on, every call logs the method name at trace level.
     */
    private static final String                 LOG_METHOD_NAME               = "com.adobe.versioncue.wire.execution/execution/methodname";

    private final String                        methodName;
    private final IParameterIterator            parameters;

    private final IConnection                   connection;

    /**
     * Never null after construction, because a null argument is replaced by the null monitor.
     */
    private IProgressMonitor                    progressMonitor;

    public Execution(final IProgressMonitor progressMonitor, final IConnection connection, final String methodName,
                     final IParameterIterator parameters) {
        this.connection = connection;
        this.methodName = methodName;
        this.parameters = parameters;
        this.progressMonitor = progressMonitor != null ? progressMonitor : ProgressMonitorFactory
                                                                                                 .getNullProgressMonitor();
    }

    @Override
    public <T extends IResult> IResultIterator<T> executeList() throws IOException {

        if (Trace.getDebugOption(LOG_METHOD_NAME)) {
            LOGGER.trace("Method name (list call): " + methodName);
        }

        setUpMonitoring();

        IDeserializer deserializer;
        // Stays false if creating the serializer or deserializer throws. The finally block then
        // releases the connection, and the exception still propagates. On success, the iterator
        // keeps the connection.
        boolean opened = false;
        try {
            IMethodSerializer serializer = SerializationFactory.getMethodSerializer(connection
                                                                                                                              .getOutputStream());

            if (parameters != null) {
                addAdditionalMethodParameter(serializer, parameters.getAdditionalMethodParameter());
            }

            serializer.serializeMethod(methodName, parameters);

            deserializer = DeserializationFactory.getDeserializerWithHeader(connection
                                                                                                                          .getInputStream());
            opened = true;
        } finally {
            if (!opened) {
                ConnectionFactory.releaseConnection(connection);
            }
        }

        // Releases the connection only on the first done call, guarded by isDoneCalled, so
        // repeated done calls release it once. Until done is called, the connection stays held.
        IResultIterator<T> result = new ResultIterator<T>(deserializer) {

            @Override
            public void done() {
                if (!isDoneCalled()) {
                    ConnectionFactory.releaseConnection(Execution.this.connection);
                }
                super.done();
            }
        };

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IResult> T executeSingle() throws IOException {

        if (Trace.getDebugOption(LOG_METHOD_NAME)) {
            LOGGER.trace("Method name (single call): " + methodName);
        }

        setUpMonitoring();

        try {
            IMethodSerializer serializer = SerializationFactory.getMethodSerializer(connection.getOutputStream());

            if (parameters != null) {
                addAdditionalMethodParameter(serializer, parameters.getAdditionalMethodParameter());
            }

            serializer.serializeMethod(methodName, parameters);

            IDeserializer deserializer = DeserializationFactory.getDeserializerWithHeader(connection
                                                                                                                          .getInputStream());

            // Reads exactly one object from the reply and casts it unchecked to T. A type mismatch
            // appears as a ClassCastException where the caller uses the result.
            return (T) deserializer.getObjectInput().readObject();
        } catch (ClassNotFoundException e) {
            // Rewraps the error with the same message and cause so that only IOException is
            // declared.
            throw new SerializationException(e.getMessage(), e);
        } finally {
            // Runs on success and on every failure, so a single call never keeps the connection.
            ConnectionFactory.releaseConnection(connection);
        }
    }

    /**
     * Each map entry becomes a header before the method is serialized, in the map's iteration
     * order. A null map adds nothing.
     */
    private void addAdditionalMethodParameter(final IMethodSerializer serializer,
                                              final Map<String, String> additionalParams) throws IOException {
        if (additionalParams != null) {
            for (final String key : additionalParams.keySet()) {
                serializer.addHeader(key, additionalParams.get(key));
            }
        }
    }

    private void setUpMonitoring() {
        // A parameter count of -1, or no parameters, means no tracking, so the connection gets the
        // null monitor in place of any earlier one.
        if (parameters != null && parameters.getParameterCount() != -1) {
            // Example: the parent gets 10000 units. Of these, 1000 go to serverOperationMonitor
            // and 9000 to transferMonitor.
            progressMonitor.beginTask(null, PROGRESSTICKS);

            // running current operation
            IProgressMonitor serverOperationMonitor = ProgressMonitorFactory.createMonitor(progressMonitor,
                                                                                                     PROGRESSTICKS / 10);
            // sending packages
            IProgressMonitor transferMonitor = ProgressMonitorFactory.createMonitor(progressMonitor,
                                                                                            PROGRESSTICKS * 9 / 10);

            // Ten units per expected package, matching PackageMonitor's 10 per sent package. With
            // 5 packages, the task is 50 units, so each send moves one fifth of the 9000. The 10L
            // makes the multiplication long before the cast.
            transferMonitor.beginTask(null, (int) (parameters.getCalculatedUsedOfPackages() * 10L));

            // 1000 units per parameter. With 3 parameters, the server part is 3000 units.
            serverOperationMonitor.beginTask(null, parameters.getParameterCount() * 1000);

            connection.setProgressMonitor(serverOperationMonitor);
            connection.setPackageMonitor(new PackageMonitor(transferMonitor));

        } else {
            connection.setProgressMonitor(ProgressMonitorFactory.getNullProgressMonitor());
        }
    }

    /**
     * This is a progress monitor observing the package sent between client and server.
     */
    private class PackageMonitor implements IPackageMonior {

        /**
         * Kept equal to the ×10 scale used for the transfer task, so each sent package counts as
         * exactly one package.
         */
        private static final int    PM_PROGRESSTICKS = 10;

        private IProgressMonitor monitor;

        public PackageMonitor(final IProgressMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void incrReceivePackage() {
            // empty
        }

        @Override
        public void incrSendPackage() {
            monitor.worked(PM_PROGRESSTICKS);
        }

    }

}
