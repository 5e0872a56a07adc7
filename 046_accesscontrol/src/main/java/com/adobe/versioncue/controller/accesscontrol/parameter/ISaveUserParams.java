package com.adobe.versioncue.controller.accesscontrol.parameter;

import java.util.Map;

/**
 * This interface is used to pass in the changes to save for a user.
 */
public interface ISaveUserParams extends IUserParams {
    /**
     * Returns a map of parameters corresponding to the set of changes to persist.
     * @return Map the differential set of changes
     */
    Map getChanges () ;
}
