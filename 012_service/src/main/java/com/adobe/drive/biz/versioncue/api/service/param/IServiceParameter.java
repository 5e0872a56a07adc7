package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * 
 * <p>
 * Top level interface for all service parameters which are passed to the service interface.
 * </p>
 * 
 */
public interface IServiceParameter
{
	/**
	 * Validate the parameter data.
	 * 
	 * @throws IllegalArgumentException
	 *             if the data violates the method call contract.
	 */
	void validate() throws IllegalArgumentException;
}
