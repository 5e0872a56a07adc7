package com.adobe.versioncue.serialization;

/**
 * The basic interface a method execution needs to implement
 */
public interface IMethodExecution {

    /**
     * The number of progress ticks of an execution.
     */
    public final static int PROGRESSTICKS = 1000;

    /**
     * The header key to register a method for serialization execution.
     */
    public final static String REGISTER_METHOD_KEY = "serialization.method";

    public static enum EXECUTION_TYPE {
        SINGLE,
        LIST
    }

    /**
     * The type of the execution (Single, List)
     *
     * @return the EXECUTION_TYPE
     */
    public EXECUTION_TYPE getExecutionType();

}
