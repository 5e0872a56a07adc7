/*
 * Copies the id, localized name, swf URL and sub-command flag out of a ContextCommandInfo at
 * construction, so later reads come from this snapshot rather than from the source object.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandResult;
import com.adobe.drive.model.command.ContextCommandInfo;

import java.net.URL;

public class CustomContextCommandResult 
        implements ICustomContextCommandResult {
    private String id;
    private String locName;
    private URL swfFileURL;
    private Boolean hasSubCommands;

    public CustomContextCommandResult(ContextCommandInfo command) {
        super();

        // Checked only when assertions are enabled; with them off, a null command fails on the
        // next line with a NullPointerException.
        assert command != null : "command != null";
        
        this.id = command.getId();
        this.locName = command.getLocName();
        this.swfFileURL = command.getSwfFileURL();
        this.hasSubCommands = command.hasSubCommands();
    }

    public String getId() {
        return this.id;
    }

    public String getLocName() {
        return this.locName;
    }

    public URL getSwfFileURL() {
        return this.swfFileURL;
    }
    
    public Boolean hasSubCommands() {
        return this.hasSubCommands;
    }
}
