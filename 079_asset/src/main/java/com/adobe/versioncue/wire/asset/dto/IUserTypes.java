/*
 * Holds two int user-type constants: USER as 1 and EXTERNAL_USER as 2.
 */
package com.adobe.versioncue.wire.asset.dto;

public interface IUserTypes {

	public static final int USER = 1;
	
	public static final int EXTERNAL_USER = 2;

}
