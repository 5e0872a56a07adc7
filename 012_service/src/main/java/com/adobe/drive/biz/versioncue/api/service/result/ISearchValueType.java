/*
 * Pairs a type string with an array of key and display-value objects.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ISearchValueType {

	public String getType();

	public ILocalizedObject[] getValues();

}
