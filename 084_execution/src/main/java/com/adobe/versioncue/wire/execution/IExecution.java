package com.adobe.versioncue.wire.execution;

import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIterator;

import java.io.IOException;

/**
 * an execution instance executes on a server given method.<br>
 * Make sure to execute only one method at a time
 */
public interface IExecution {

    /**
     * executes the given method with the given parameter and returns a iterator over the
     * method results<br>
     * </br> Do not execute more than one method on the same server at a time!
     *
     * @return Iterator over the result objects of the executed method.
     * @throws IOException
     */
    <T extends IResult> IResultIterator<T> executeList() throws IOException;

    /**
     * this is the quick call. In case of server method call, which only returns one result object
     * <br>
     * </br> Do not execute more than one method on the same server at a time!
     *
     * @return result object of the called method.
     * @throws IOException
     */
    <T extends IResult> T executeSingle() throws IOException;

}
