package com.adobe.drive.connector.service;

import com.adobe.drive.model.property.Icon;

/**
 * What a connector tells about itself: the scheme it serves, its icon, name, brand and
 * description.
 */
public class ConnectorInfo {

    private final String scheme;
    private final Icon icon;
    private final String name;
    private final String brand;
    private final String description;

    public ConnectorInfo(String scheme, Icon icon, String name, String brand, String description) {
        this.scheme = scheme;
        this.icon = icon;
        this.name = name;
        this.brand = brand;
        this.description = description;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * @return the icon, or null if the connector gives none.
     */
    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }
}
