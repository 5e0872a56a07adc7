/*
 * Walks a fixed array of parameters in order. The array is either one parameter wrapped in a
 * one-element array or the caller's array used as given. The package estimate is summed once at
 * construction, so later changes to the parameters do not update it. The additional-parameter map
 * is passed through unchanged and may be null.
 */
package com.adobe.versioncue.serialization;

import java.lang.reflect.Array;
import java.util.Map;

public class ParameterIterator<E extends IParameter> implements IParameterIterator<E> {

    private E[] parameters;
    private int index = 0;
    private long amountOfPackages = 0;
    private Map<String, String> additionalMethodParameter;

    @SuppressWarnings("unchecked")
    public ParameterIterator(final E parameter) {
        this(parameter, null);
    }

    @SuppressWarnings("unchecked")
    public ParameterIterator(final E parameter, final Map<String, String> additionalMethodParameter) {
        // The array's component type is the parameter's runtime class, so the cast to E[] holds. A
        // null parameter throws NullPointerException here.
        parameters = (E[]) Array.newInstance(parameter.getClass(), 1);
        this.additionalMethodParameter = additionalMethodParameter;
        parameters[0] = parameter;

        amountOfPackages = parameter.calculateNearlyUsedPackages();
    }

    public ParameterIterator(final E[] parameters) {
        this(parameters, null);
    }

    public ParameterIterator(final E[] parameters, final Map<String, String> additionalMethodParameter) {
        this.parameters = parameters;
        this.additionalMethodParameter = additionalMethodParameter;

        // Sums each parameter's estimate: three parameters estimating 1, 3 and 0 give a total of
        // 4.
        for (final E param : parameters) {
            amountOfPackages += param.calculateNearlyUsedPackages();
        }
    }

    public boolean hasNext() {
        return !(parameters == null || index == parameters.length);
    }

    public E next() {
        // Past the end this returns null instead of throwing NoSuchElementException.
        if (parameters == null || index == parameters.length) {
            return null;
        }

        return parameters[index++];
    }

    public void remove() {
        if (parameters != null) {
            // Clears the slot of the element last returned by next, and getParameterCount still
            // counts it. Called before any next, index is 0 and this throws
            // ArrayIndexOutOfBoundsException.
            parameters[index - 1] = null;
        }
    }

    public int getParameterCount() {
        return parameters != null ? parameters.length : 0;
    }

    public long getCalculatedUsedOfPackages() {
        return amountOfPackages;
    }

    public Map<String, String> getAdditionalMethodParameter() {
        return additionalMethodParameter;
    }
}
