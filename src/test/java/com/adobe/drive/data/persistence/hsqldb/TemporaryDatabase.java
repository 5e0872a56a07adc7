package com.adobe.drive.data.persistence.hsqldb;

import java.io.File;

/**
 * The client's database in a given folder rather than under the working directory. It stays in
 * the component's package, where the component looks for its updaters.
 */
public class TemporaryDatabase extends HSQLDBComponent {

    private final String url;

    public TemporaryDatabase(File folder) {
        url = "jdbc:hsqldb:file:" + new File(folder, "adrive-db").getPath();
    }

    @Override
    public String getConnectionUrl() {
        return url;
    }
}
