/*
 * Builds an SResult2 from a status tree. The base step attaches the converted status argument, but
 * the converted toConv then replaces it as the result's status. Next, the tree is walked, and the
 * converted payloads of selected children are gathered into the value list. Which children are
 * walked and kept depends on the bit flags from requestContainer.getInclStatusChild(). A
 * BauhausException raised inside the visitor is wrapped in a RuntimeException and unwrapped again
 * on the way out.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.StatusVisitorAdapter;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SResult2Converter extends SSerializableStatus2Converter implements ISoapConverter {

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {
        return convert(toConv, new SResult2(), status, requestContainer);
    }

    public Object convert(Object toConv, SResult2 objectToSerialize, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);
        //convert "overall" status and all appearances of servants exception
        ISoapConverter converter = SoapConverterVersion2.getInstance();
        // toConv is converted as a status here and overwrites the status that super.convert set
        // from the status argument. Like the cast passed to visitSubStatus, this expects toConv to
        // be an IStatus.
        SStatus2 overallStatus = (SStatus2)converter.convert(toConv, null, requestContainer);
        objectToSerialize.setStatus(overallStatus);
        //convert sub status' according to the child inclusion flags of the request container
        List result = visitSubStatus((IStatus)toConv, requestContainer);
        objectToSerialize.setValue(result);
        return objectToSerialize;
    }

    private List visitSubStatus(IStatus status, final IConverterRequestContainer requestContainer)
            throws BauhausException {
        final List assetList = new ArrayList();
        try {
            status.accept(new StatusVisitorAdapter() {
                public boolean visitCompositeStatus(ICompositeStatus compositeStatus) {
                    //descend into children only if asked
                    return (requestContainer.getInclStatusChild() & SResult2.INCL_ALL_CHILD) > 0; 
                }
                
                public void visitStatus(IStatus childStatus) {
                    try {
                        // && binds tighter than ||, so these are two separate tests. An OK child
                        // is kept when bit 2 is set, and a failed child when bit 1 is set.
                        // Example: flag 1 keeps only failed children, and flag 3 keeps all of
                        // them.
                        if ((requestContainer.getInclStatusChild() & SResult2.INCL_CHILD_OK) > 0
                                && childStatus.isOK() || (requestContainer.getInclStatusChild() & SResult2.INCL_CHILD_FAILED) > 0
                                && !childStatus.isOK()) {
                            Object payload = childStatus.getPayload();
                            //in case of null result the payload is null; so put an empty string
                            if (payload == null) {
                                // An OK child with no payload adds nothing. A failed child still
                                // converts an empty string together with childStatus, so it
                                // produces an entry.
                                if (childStatus.isOK()) {
                                    return;
                                } else {
                                    payload = "";
                                }
                            }
                            ISoapConverter converter = SoapConverterVersion2.getInstance();
                            Object value = converter.convert(payload, childStatus,
                                    requestContainer);

                            //union arrays in order to do not generate nested arrays
                            if (value.getClass().isArray()) {
                                // Array results are flattened: a child that converts to a
                                // 3-element array adds 3 entries to assetList, not one nested
                                // array.
                                assetList.addAll(Arrays.asList((Object[])value));
                            } else {
                                assetList.add(value);
                            }
                        }
                    } catch (BauhausException be) {
                        // visitStatus cannot declare the checked BauhausException, so it is
                        // wrapped here and unwrapped in the catch below.
                        throw new RuntimeException(be);
                    }
                }
            });
        } catch (RuntimeException e) {
            // Any RuntimeException whose cause is a BauhausException is rethrown as that cause;
            // every other RuntimeException propagates unchanged.
            Throwable t = e.getCause();
            if (t instanceof BauhausException) {
                throw (BauhausException)t;
            } else {
                throw e;
            }
        }

        // An empty list comes back when no child is selected; the list is never null.
        return assetList;
    }

}
