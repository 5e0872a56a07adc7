package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.userexport.UserExportComponent;

/**
 * Base for the user-export calls. It binds each call to UserExportComponent and holds the function
 * right name and its localized label ID.
 */
public abstract class UserExportControllerCall extends AbstractControllerCall {

    /** The name of the function right required by this call. */
    private String functionRight;
    
    /** The localized string ID for the function description. */
    private String functionNameLocId;
    
    /**
     * Create a new controller call for the UserExportComponent.
     * Sets readOnly to false.
     */
    public UserExportControllerCall() {
        // With this constructor functionRight and functionNameLocId stay null.
        super(UserExportComponent.getInstance(), false);
    }
    
    /** Create a new controller call.
     * 
     * @param functionRightName      This is the name of the function right to test.
     * @param functionNameLocId      This is the ID of a string from a properties
     *                               file that can be used to display the name of
     *                               the function right that is being tested.
     * @param readOnly               True for a call that does not modify the
     *                               state of the system.
     */
    public UserExportControllerCall(String functionRightName, String functionNameLocId, boolean readOnly) {
        super(UserExportComponent.getInstance(), readOnly);
        // Null names are caught here only when assertions are enabled.
        assert functionRightName != null : "functionRightName != null";
        assert functionNameLocId != null : "functionNameLocId != null";
        
        this.functionRight = functionRightName;
        this.functionNameLocId = functionNameLocId;
    }
    
    /**
     * @return Returns the functionNameLocId.
     */
    protected String getFunctionNameLocId() {
        return functionNameLocId;
    }
    
    /**
     * @return Returns the functionRight.
     */
    protected String getFunctionRight() {
        return functionRight;
    }
}
