package com.adobe.versioncue.model.accesscontrol;

/* 
 * 
 * A function is associated with a component, describes a particular
 * action associated with it, and has a name.
 */
public interface IFunction {
    
    /**
     *  The name of the function.
     */
    String getName();
    
    /**
     *  The component associated with this function.
     */
    String getComponent();
    
    /**
     *  The fully qualified name of this function.
     */
    String getFullQualifiedName();

}
