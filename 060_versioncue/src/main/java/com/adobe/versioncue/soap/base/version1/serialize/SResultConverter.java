/*
 * Builds an SResult from a core status. The superclass sets the status from the status argument;
 * then the overall status is converted from toConv and replaces it. The nested statuses are
 * visited and converted into one flat list. The request container's bit flags INCL_CHILD_OK and
 * INCL_CHILD_FAILED choose which nested statuses are included.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.soap.base.component.Component;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SResultConverter extends SSerializableStatusConverter implements ISoapConverter {

    public SResultConverter() {
    }

    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        return convert(toConv, new SResult(), status, requestContainer);
    }

    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, SResult objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);

        // convert overall status
        ISoapConverter converter = SoapConverterVersion1.getInstance();
        // toConv is converted as the object itself with a null status, and the result must be an
        // SStatus. It overwrites the status the superclass set.
        SStatus overallStatus = (SStatus) converter.convert(toConv, null, requestContainer);
        objectToSerialize.setStatus(overallStatus);


        // convert all substatus
        List result = visitSubStatus((IStatus) toConv, requestContainer);
        objectToSerialize.setValue(result);

        return objectToSerialize;
    }

    private List visitSubStatus(IStatus conv, final IConverterRequestContainer requestContainer) {
        final List assetList = new ArrayList();
        conv.accept(new StatusVisitorAdapter() {

            public boolean visitCompositeStatus(ICompositeStatus status) {
                // Returns true only when at least one child flag is set. With 0 the AND with 3 is
                // 0 and the result is false; with 1, 2 or 3 it is true.
                return (requestContainer.getInclStatusChild() & SResult.INCL_ALL_CHILD) > 0;
            }

            public void visitStatus(IStatus status) {
                try {
                    // With flags 2 only OK statuses pass, with 1 only failed ones, and with 3
                    // both. For example, flags 1 and a failed status give 1 & 1 = 1 > 0, so that
                    // status is converted.
                    if (((requestContainer.getInclStatusChild() & SResult.INCL_CHILD_OK) > 0 && status.isOK()) || ((requestContainer.getInclStatusChild() & SResult.INCL_CHILD_FAILED) > 0 && !status.isOK())) {
                        Object payload = status.getPayload();
                        // An OK status with no payload is dropped. A failed one gets an empty
                        // string payload, so its status still reaches the list.
                        if (payload == null) {
                            if (status.isOK()) {
                                return;
                            }
                            payload = "";
                        }

                        Object value;
                        ISoapConverter base = SoapConverterVersion1.getInstance();
                        value = base.convert(payload, status, requestContainer);

                        // An array result is spread into the list element by element; any other
                        // result is added as a single entry.
                        if (value.getClass().isArray()) {
                            assetList.addAll(Arrays.asList((Object[]) value));
                        } else {
                            assetList.add(value);
                        }
                    }
                } catch (Exception e) {
                    // A conversion error is caught and logged, so only this status is skipped and
                    // visitStatus returns normally.
                    Component.log(this, e.getMessage(), e, 5);
                }
            }
        });
        return assetList;
    }
}
