/*
 * Lets an item's code register what to undo if that item fails.
 */
package com.adobe.versioncue.soap.base.managercall;

public interface ICleanUpTask {


    void setToCleanUp(AbstractManagerCall.IToCleanUP toCleanUp);

}
