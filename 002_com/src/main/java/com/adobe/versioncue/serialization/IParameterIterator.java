/*
 * Iterator over parameters that also reports their count, an estimated package total, and a map of
 * extra string parameters for the method.
 */
package com.adobe.versioncue.serialization;

import java.util.InputMismatchException;
import java.util.Iterator;
import java.util.Map;

public interface IParameterIterator<T extends IParameter> extends Iterator<T> {
    int getParameterCount();

    long getCalculatedUsedOfPackages();

    public Map<String, String> getAdditionalMethodParameter();

    @Override
    T next() throws InputMismatchException;

}
