package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.AccessControllerComponent;
import com.adobe.versioncue.controller.core.AbstractControllerCall;

/**
 * This is the base class for user access-control calls; each one carries the right it needs and
 * the message id of its display name.
 */
public abstract class UserControllerCall 
    extends AbstractControllerCall
{

    private String functionRight;
    private String functionNameLocId;
    
    //
    // Constructors
    //
    
    /**
     * Constructor
     * @param functionRightName the right needed to execute this controller call
     * @param functionNameLocId the message resource id of this function
     * @param isReadOnly true if the function is read-only
     */
    public UserControllerCall(
        String functionRightName, String functionNameLocId, boolean isReadOnly)
    {
        // Every call is tied to the AccessControllerComponent singleton.
        super(AccessControllerComponent.getInstance(), isReadOnly);
        
        // These checks run only with -ea; otherwise null names are stored as given.
        assert functionRightName != null : "functionRightName != null";
        assert functionNameLocId != null : "functionNameLocId != null";

        this.functionRight = functionRightName;
        this.functionNameLocId = functionNameLocId;
    }

    //
    // Protected Methods
    //
    
    protected String getFunctionNameLocId()
    {
        return functionNameLocId;
    }
    
    
    protected String getFunctionRight()
    {
        return functionRight;
    }
    
}
