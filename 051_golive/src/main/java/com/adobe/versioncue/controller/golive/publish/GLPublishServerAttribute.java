package com.adobe.versioncue.controller.golive.publish;

/**
 * One <code>attribute</code> element of the site settings: its name and value attributes are set
 * by the digester.
 */
public class GLPublishServerAttribute {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
