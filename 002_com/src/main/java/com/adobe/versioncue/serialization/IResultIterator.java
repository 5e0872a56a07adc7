package com.adobe.versioncue.serialization;

import java.util.Iterator;

public interface IResultIterator<T extends IResult> extends Iterator<T> {

    /**
     * If there are entries left in the IResultIterator, the deserializer
     * will clean up the remaining input of the stream.
     */
    void done();

}
