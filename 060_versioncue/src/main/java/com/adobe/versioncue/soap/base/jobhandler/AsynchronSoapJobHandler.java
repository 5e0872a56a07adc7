/*
 * Turns the status of an asynchronous job into the value sent back to the SOAP caller. A job that
 * completed without an exception hands back its own result unchanged. Any other status goes
 * through the converter given at construction, with a status byte of 3 when an exception is
 * present and 0 otherwise. Whatever comes out, null included, goes to the function call's
 * postProcess before being returned. The two nested factories each lazily build one shared
 * handler, one bound to the version 1 converter and one to version 2.
 */
package com.adobe.versioncue.soap.base.jobhandler;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.soap.base.component.Component;
import com.adobe.versioncue.soap.base.converter.internal.AbstractSoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.ConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;
import com.adobe.versioncue.soapdime.job.AbstractAsynchronSoapJobHandler;
import com.adobe.versioncue.soapdime.job.AbstractSoapJobHandler;

public class AsynchronSoapJobHandler extends AbstractAsynchronSoapJobHandler {

    private AbstractSoapConverter soapConverter;

    public AsynchronSoapJobHandler(AbstractSoapConverter soapConverter) {
        this.soapConverter = soapConverter;
    }

    public Object convertResult(IProcessContext context, IFunctionCall functionCall, IJobStatus jobStatus) {
        Object result = null;

        //Job completed no exception
        if (jobStatus.isComplete() && jobStatus.getException() == null) {
            result = jobStatus.getJob().getResult();
        } else {
            byte status;
            // status code 109 gets no header field
            if (jobStatus.getCode() != 109 && jobStatus.getException() == null) {
                // Also skipped whenever an exception is set, so a failed job never gets this call.
                addHeaderFiled(context);
            }

            if (jobStatus.getException() != null) {
                // This byte becomes the container's inclStatusChild: 3 sets both bits, keeping
                // failed and OK child statuses, while 0 keeps neither.
                status = 3;
            } else {
                status = 0;
            }

            try {
                // Context, filters, facades and received objects are all null, so only the status
                // byte steers the conversion.
                result = soapConverter.convert(jobStatus, new ConverterRequestContainer(null, status, null, null, null));
            } catch (BauhausException e) {
                // A conversion failure is only logged; result stays null and is still
                // post-processed and returned.
                final ILog log = Component.getInstance().getLog();
                log.error(this, "Caught exception.", e); //$NON-NLS-1$
            }

        }

        functionCall.postProcess(context, result);
        return result;
    }

    /**
     * LookUp for the AsynchronSoapJobHandler
     *
     */
    public final static class AsynchronSoapJobHandlerFactory {

        private static AbstractSoapJobHandler instance;

        /**
         * Cannot be instantiated.
         */
        private AsynchronSoapJobHandlerFactory() {
        }

        /**
         * @return AbstractSoapJobHandler
         */
        public static AbstractSoapJobHandler getInstance() {
            if (instance == null) {
                // Created on the first call and reused afterwards.
                instance = new AsynchronSoapJobHandler(SoapConverterVersion1.getInstance());
            }

            return instance;
        }

    }

    /**
     * LookUp for the AsynchronSoapJobHandler used in SOAP2
     *
     */
    public final static class AsynchronSoapJobHandlerFactory2 {
        private static AbstractSoapJobHandler instance;

        /**
         * Cannot be instantiated.
         */
        private AsynchronSoapJobHandlerFactory2() {
        }

        /**
         * @return AbstractSoapJobHandler
         */
        public static AbstractSoapJobHandler getInstance() {
            if (instance == null) {
                // This field is separate from the first factory's, so each SOAP version keeps its
                // own handler.
                instance = new AsynchronSoapJobHandler(SoapConverterVersion2.getInstance());
            }

            return instance;
        }
    }
}
