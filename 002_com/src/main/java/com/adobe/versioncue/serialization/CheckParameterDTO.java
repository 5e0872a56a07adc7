package com.adobe.versioncue.serialization;

/**
 * 
 * use the checkVersion method in the readExternal method
 * 
 *
 */
public abstract class CheckParameterDTO extends CheckDTO implements IParameter {

}
