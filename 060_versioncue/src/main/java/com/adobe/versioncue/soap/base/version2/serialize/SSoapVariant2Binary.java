package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Binary;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

public class SSoapVariant2Binary extends SSoapVariant2 implements ISSoapVariant2Binary {
    private Binary value;

    /**
     * Used by the deserializer; value stays null until the "value" element is set.
     */
    public SSoapVariant2Binary() {
        super();
    }

    public SSoapVariant2Binary(Binary binary) {
        super();
        this.value = binary;
    }

    /**
     * Returns the Binary itself, not its bytes.
     */
    public Object getObject() {
        return value;
    }

    /**
     * Returns the value of field 'value'.
     * 
     * @return the value of field 'value'.
     */
    public Binary getValue() {
        return this.value;
    }


    /**
     * Sets the value of field 'value'.
     * 
     * @param value the value of field 'value'.
     */
    public void setValue(Binary value) {
        this.value = value;
    }
}
