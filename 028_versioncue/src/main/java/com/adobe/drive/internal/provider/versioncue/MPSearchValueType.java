/*
 * Pairs a value type string from the server with its localized values; the values array is passed
 * through unchanged and is null when the reply listed none.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.drive.data.provider.search.IMPSearchValueType;

public class MPSearchValueType implements IMPSearchValueType {

    // attributes

    private String type;
    private IMPLocalizedObject[] values;

    // construction

    public MPSearchValueType(String type, IMPLocalizedObject[] values) {
        this.type = type;
        this.values = values;
    }

    // API

    public IMPLocalizedObject[] getValues() {
        return values;
    }

    public String getType() {
        return type;
    }
}
