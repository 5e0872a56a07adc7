package com.adobe.versioncue.serialization;

import java.io.IOException;

/**
 * Interface for a method returning a single result
 *
 * @param <R>
 *         the result type, the result has to implements IResult
 */
public interface IMethodSingleExecution<R extends IResult> extends IMethodExecution {

    /**
     * Execute the method with the given parameter
     *
     * @param progressMonitor
     *         The progress monitor
     * @param parameterIterator
     *         The parameter to execute the method with.
     * @throws IOException
     */
    R execute(ISerializationProgressMonitor progressMonitor, IParameterIterator<IParameter> parameterIterator)
                    throws IOException;

}
