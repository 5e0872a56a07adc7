/*
 * Builds the search criteria offered for CMIS document properties, each with localized labels and
 * operators suited to its property type. The constructor binds a LocaleUtilities for one locale;
 * getSearchCriteriaList builds the list on its first call and caches it, so later calls return the
 * same list whatever map they pass. Building also records in the shared SearchCriteriaNameMap the
 * display name of any property that had no criteria name yet, so later lookups find that name.
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SearchCriteria.LocalizedObject;
import com.adobe.drive.model.search.SearchCriteria.SearchValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GetSearchCriteriaHelper
{
	/**
	 * Value-type tags passed to SearchValueType for each criterion.
	 */
	private static final String STRING_VALUE_TYPE = "TEXT";
	private static final String NUMBER_VALUE_TYPE = "NUMBER";
	private static final String DATE_VALUE_TYPE = "DATE";
	private static final String ENUM_VALUE_TYPE = "ENUM";
	private static final String KBYTES_VALUE_TYPE = "KBYTES";
	private static final String BOOL_VALUE_TYPE = "BOOL";

	/**
	 * Namespace stamped on every criterion built here.
	 */
	private static final String nameSpace = "cmis"; //$NON-NLS-1$
	/**
	 * Section names passed as the first argument to LocaleUtilities.getValue for criterion labels,
	 * operator labels and value labels.
	 */
	private static final String SEARCH_CRITERIA = "SearchCriteria";
	private static final String SEARCH_OPERATOR = "SearchOperator";
	private static final String SEARCH_VALUE = "SearchValue";
	private LocaleUtilities localeUtilities = null;

	/**
	 * Null until the first getSearchCriteriaList call; afterwards the cached result.
	 */
	private List<SearchCriteria> searchCriteriaList = null; 

	public GetSearchCriteriaHelper(String locale)
	{
		localeUtilities = new LocaleUtilities(locale);
	}

	public List<SearchCriteria> getSearchCriteriaList(Map<String, PropertyDefinition> queryableDocumentProperties) {

		// Built once per helper, so changes to the property map after the first call are not
		// reflected.
		if (searchCriteriaList == null) {
			generateSearchCriteriaList(queryableDocumentProperties);
		}
		return searchCriteriaList;
	}

	private List<SearchCriteria> generateSearchCriteriaList(Map<String, PropertyDefinition> queryableDocumentProperties) {
		// Operator labels are looked up once per build and shared by all criteria; each
		// LocalizedObject pairs a fixed operator key with its localized text.
		String containsValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"contains");
		String dosNotContainValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"doesNotContain");
		String startsWithValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"startsWith");
		String endsWithValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"endsWith");
		String equalsValue = localeUtilities
				.getValue(SEARCH_OPERATOR, "equals");
		String notEqualValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"doesNotEqual");
		String lessThanValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"less");
		String lessThanOrEqualValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"lessThanOrEqual");
		String greatThanValue = localeUtilities.getValue(SEARCH_OPERATOR,
				"greater");
		String greatThanOrEqualValue = localeUtilities.getValue(
				SEARCH_OPERATOR, "greaterThanOrEqual");
		localeUtilities.getValue(SEARCH_OPERATOR, "exists");
		localeUtilities.getValue(SEARCH_OPERATOR, "doesNotExist");

		LocalizedObject searchOperatorContains = new LocalizedObject(
				"contains", containsValue);
		LocalizedObject searchOperatorDosNotContain = new LocalizedObject(
				"doesNotContain", dosNotContainValue);
		LocalizedObject searchOperatorStartsWith = new LocalizedObject(
				"startsWith", startsWithValue);
		LocalizedObject searchOperatorEndsWith = new LocalizedObject(
				"endsWith", endsWithValue);
		LocalizedObject searchOperatorEquals = new LocalizedObject("equals",
				equalsValue);
		LocalizedObject searchOperatorNotEqual = new LocalizedObject(
				"doesNotEqual", notEqualValue);
		LocalizedObject searchOperatorLessThan = new LocalizedObject("less",
				lessThanValue);
		LocalizedObject searchOperatorLessThanOrEqual = new LocalizedObject(
				"lessThanOrEqual", lessThanOrEqualValue);
		LocalizedObject searchOperatorGreatThan = new LocalizedObject(
				"greater", greatThanValue);
		LocalizedObject searchOperatorGreatThanOrEqual = new LocalizedObject(
				"greaterThanOrEqual", greatThanOrEqualValue);

		// Type A, which adds startsWith and endsWith to type B, is used only for the Filename
		// criterion.
		LocalizedObject[] operatorStringTypeA = new LocalizedObject[] {
				searchOperatorContains, searchOperatorDosNotContain,
				searchOperatorStartsWith, searchOperatorEndsWith,
				searchOperatorEquals, searchOperatorNotEqual,
		};

		// Type B: contains, doesNotContain, equals and doesNotEqual; used for MimeType and other
		// plain string properties.
		LocalizedObject[] operatorStringTypeB = new LocalizedObject[] {
				searchOperatorContains, searchOperatorDosNotContain,
				searchOperatorEquals, searchOperatorNotEqual,
		};

		LocalizedObject[] operatorDateType = new LocalizedObject[] {
				searchOperatorEquals, searchOperatorNotEqual,
				searchOperatorLessThan, searchOperatorLessThanOrEqual,
				searchOperatorGreatThan, searchOperatorGreatThanOrEqual,
		};

		LocalizedObject[] operatorNumericType = new LocalizedObject[] {
				searchOperatorEquals, searchOperatorNotEqual,
				searchOperatorLessThan, searchOperatorLessThanOrEqual,
				searchOperatorGreatThan, searchOperatorGreatThanOrEqual,
		};

		// Equality only; reused for CreatedBy, LastModifiedBy, id properties and booleans.
		LocalizedObject[] operatorBooleanType = new LocalizedObject[] {
				searchOperatorEquals, searchOperatorNotEqual,
		};
		
	    // Each run of this method replaces any earlier list with a fresh one.
	    searchCriteriaList = new  ArrayList<SearchCriteria>(); 
	    
        Set<Entry<String, PropertyDefinition>> entries = queryableDocumentProperties.entrySet();
		for (Map.Entry<String,PropertyDefinition> entry : entries) {
			String propertyId = entry.getKey();
			PropertyDefinition propertyDefinition = entry.getValue();
			// Null definitions and non-queryable ones produce no criterion.
			if(propertyDefinition != null && propertyDefinition.isQueryable())
			{
				// criteria name: the mapped key of the property, otherwise its
				// display name, which is then recorded in the map
				String key = SearchCriteriaNameMap.propertyToCriteriaMap.get(propertyId);
				if(key == null) {
				    key = propertyDefinition.getDisplayName();
				    SearchCriteriaNameMap.addProperty(propertyId, key);
				}
					
				// The criteria name is the localization key; without a localized text the display
				// name is shown instead.
				String localValue = localeUtilities.getValue(SEARCH_CRITERIA, key);
				if(localValue == null) {
					localValue = propertyDefinition.getDisplayName();
				}
					
				
				// DataType of searchCriteria
				String dataType = propertyDefinition.getPropertyType();

				// The property type picks the value type and operator set; every branch uses
				// equals as the default operator, and a type other than string, datetime, boolean,
				// id, integer or decimal adds no criterion.
				if (dataType.equals("string")) {
					
					// Among strings, Filename gets the widest set, MimeType and other strings get
					// type B, and the two user fields get equality only.
					if (key.equals("Filename")) {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										STRING_VALUE_TYPE, null),
								operatorStringTypeA, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					} else if (key.equals("MimeType")) {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										STRING_VALUE_TYPE, null),
								operatorStringTypeB, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					} else if (key.equals("CreatedBy")
							|| key.equals("LastModifiedBy")
							) {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										STRING_VALUE_TYPE, null),
								operatorBooleanType, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					} else {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										STRING_VALUE_TYPE, null),
								operatorStringTypeB, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					}

				} else if (dataType.equals("datetime")) {
					// Dates get DATE values with equality and the four ordering comparisons.
					SearchCriteria searchCriteria = new SearchCriteria(
							new LocalizedObject(key, localValue), nameSpace,
							new SearchValueType(DATE_VALUE_TYPE, null),
							operatorDateType, searchOperatorEquals);
					searchCriteriaList.add(searchCriteria);
				} else if (dataType.equals("boolean")) {
					// Booleans offer a fixed choice of True and False, keyed in English and
					// labelled from the SearchValue section.
					String trueValue = localeUtilities.getValue(SEARCH_VALUE,
							"True");
					String falseValue = localeUtilities.getValue(SEARCH_VALUE,
							"False");
					LocalizedObject trueValueLocal = new LocalizedObject(
							"True", trueValue);
					LocalizedObject falseValueLocal = new LocalizedObject(
							"False", falseValue);
					LocalizedObject[] dd = new LocalizedObject[] { trueValueLocal,
							falseValueLocal };
					SearchCriteria searchCriteria = new SearchCriteria(
							new LocalizedObject(key, localValue), nameSpace,
							new SearchValueType(BOOL_VALUE_TYPE, dd),
							operatorBooleanType, searchOperatorEquals);
					searchCriteriaList.add(searchCriteria);
				} else if (dataType.equals("id")) {
					// Id properties are entered as text but only compared for equality or
					// inequality.
					SearchCriteria searchCriteria = new SearchCriteria(
							new LocalizedObject(key,localValue), nameSpace,
							new SearchValueType(STRING_VALUE_TYPE, null),
							operatorBooleanType, searchOperatorEquals);
					searchCriteriaList.add(searchCriteria);
				} else if (dataType.equals("integer")
						|| dataType.equals("decimal")
						) {
					// FileSize is tagged KBYTES rather than NUMBER with the same numeric
					// operators; any other integer or decimal property becomes a NUMBER criterion.
					if (key.equals("FileSize")) {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										KBYTES_VALUE_TYPE, null),
								operatorNumericType, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					} else {
						SearchCriteria searchCriteria = new SearchCriteria(
								new LocalizedObject(key, localValue),
								nameSpace, new SearchValueType(
										NUMBER_VALUE_TYPE, null),
								operatorNumericType, searchOperatorEquals);
						searchCriteriaList.add(searchCriteria);
					}
				}

			}
		
		}
		return searchCriteriaList;
	}
}
