/*
 * Bundles a criterion's name, namespace, value type, operator list and default operator.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ISearchCriteria {

	public ILocalizedObject getName();

	public String getNamespace();

	public ISearchValueType getType();

	public ILocalizedObject[] getOperators();
	
	public ILocalizedObject getDefaultOperator();

}
