package com.adobe.versioncue.core;

/**
 * An <code>CompositeStatus</code> is a status object that represents
 * multiple status objects. The severity of a multi-status
 * is the maximum severity of its children. An <code>CompositeStatus</code>
 * object is also used to represent the outcome of an operation
 * that is implemented by a plug-in composed of more than one step.
 * In some cases, an <code>CompositeStatus</code> may have no children.
 * The status code is the plug-in specific code being reported,
 * describing the status of a plug-in as a whole.
 */
public interface ICompositeStatus extends IStatus
{
    /**
     * Replaces the message of this <code>ICompositeStatus</code> with the given string.
     * Sub classes typically won't use this function.
     * @param message The human readable status message (should be neither <code>null</code>
     * 		  nor empty).
     */
    public void refreshMessage(String message);

    /**
     * Replaces the plugin error code of this <code>ICompositeStatus</code> with the given int.
     * Sub classes typically won't use this function.
     * @param code The new code.
     */
    public void reassignCode(int code);

    
    //==========================================================
    //  composite management functions
    //
    /**
     * add new or composite IStatus
     *
     * @param status	The status to be merged. 
     */
    public void merge(IStatus status);

    /**
     * add new or composite IStatus
     *
     * @param status	The status to be merged. 
     */
    public void merge(IStatus[] status);
}
