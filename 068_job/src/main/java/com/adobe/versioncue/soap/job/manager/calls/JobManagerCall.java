/*
 * Gives job calls the job handler registered under "shortRunning". A checked ComponentException is
 * rewrapped as an unchecked BauhausRuntimeException, so getJobHandler declares no exceptions.
 */
package com.adobe.versioncue.soap.job.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public abstract class JobManagerCall extends AbstractManagerCall {
    protected IJobHandler getJobHandler() {
        try {
            return Core.getInstance().getJobHandler(
                    "shortRunning"); //$NON-NLS-1$
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }
}
