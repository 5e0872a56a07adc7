/*
 * Turns an array of ContextCommandInfo into a list of per-command results, one
 * CustomContextCommandResult per element, keeping the array order.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandsResult;
import com.adobe.drive.model.command.ContextCommandInfo;

import java.util.LinkedList;
import java.util.List;

public class CustomContextCommandsResult 
        implements ICustomContextCommandsResult {
    private List<ICustomContextCommandResult> commands = new LinkedList<ICustomContextCommandResult>();

    public CustomContextCommandsResult(ContextCommandInfo[] cmds) {
        super();
        // A null array yields an empty list instead of failing, but a null element inside the
        // array still reaches the per-command constructor.
        if ( cmds == null ) {
            return;
        }
        
        for (int i = 0; i < cmds.length; i++) {
            this.commands.add(new CustomContextCommandResult(cmds[i]));
        }
    }

    public List<ICustomContextCommandResult> getCommandsResults() {
        return this.commands;
    }
}
