package com.adobe.versioncue.serialization;

import com.adobe.versioncue.serialization.cleanup.ICleanUpOnError;

import java.io.IOException;

/**
 * Interface for a method returning an iterator to the result
 *
 * @param <R>
 *         the result type, the result has to implements IResult
 */
public interface IMethodListExecution<R extends IResult> extends IMethodExecution {

    /**
     * Execute the method with the given parameter
     *
     * @param progressMonitor The progress monitor
     * @param writer
     *         To the given IResultIteratorWriter the result can be written by calling the next method.
     * @param parameterIterator
     *         The parameter to execute the method with.
     * @param cleanup
     *         Interface which is called if the serialization is interrupted to
     *         perform the cleanup.
     * @throws IOException
     */
    void execute(ISerializationProgressMonitor progressMonitor, IResultIteratorWriter<R> writer,
                    IParameterIterator<IParameter> parameterIterator,
                    ICleanUpOnError cleanup) throws IOException;

}
