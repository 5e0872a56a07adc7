/*
 * Names connector commands, each carrying a string identifier returned by id.
 */
package com.adobe.drive.connector.adep.cqdam;

public enum Command {
    OPEN_IN_DAM_ADMIN("connector.action.openindam");

    final String id;

    Command(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
