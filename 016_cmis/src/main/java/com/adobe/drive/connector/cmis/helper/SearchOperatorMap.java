/*
 * Names the search operators a request may use and the CMIS query operators they translate to,
 * joined in searchOperatorMap, which QueryFormatHelper consults for every expression. An operator
 * name missing from the map makes QueryFormatHelper reject that expression.
 */
package com.adobe.drive.connector.cmis.helper;

import java.util.HashMap;
import java.util.Map;

class SearchOperatorMap {


    /**
     * Search operator/search expression operator definition
     */
    public static final String CONTAINS = "contains";
    public static final String DOES_NOT_CONTAIN = "doesNotContain";
    public static final String STARTS_WITH = "startsWith";
    public static final String ENDS_WITH  = "endsWith";

    /**
     * Operator names are matched as exact, case-sensitive map keys.
     */
    public static final String EQUALS = "equals";
    public static final String DOES_NOT_EQUAL = "doesNotEqual";
    public static final String IS_LESS_THAN = "less";
    public static final String IS_LESS_THAN_OR_EQUAL_TO = "lessThanOrEqual";
    public static final String IS_GREATER_THAN = "greater";
    public static final String IS_GREATER_THAN_OR_EQUAL_TO = "greaterThanOrEqual";

    public static final String EXISTS = "exists";
    public static final String DOES_NOT_EXIST = "doesNotExist";

    /**
     * Search operator/CMIS query operator definition
     */
    public static final String CONTAINS_QUERY = "like";
    public static final String DOES_NOT_CONTAIN_QUERY = "not like";
    public static final String STARTS_WITH_QUERY = "like";
    public static final String ENDS_WITH_QUERY   = "like";

    /**
     * For datetime properties QueryFormatHelper compares against these mapped strings to rewrite =
     * and <> into day ranges.
     */
    public static final String EQUALS_QUERY = "=";
    public static final String DOES_NOT_EQUAL_QUERY = "<>";
    public static final String IS_LESS_THAN_QUERY = "<";
    public static final String IS_LESS_THAN_OR_EQUAL_TO_QUERY = "<=";
    public static final String IS_GREATER_THAN_QUERY = ">";
    public static final String IS_GREATER_THAN_OR_EQUAL_TO_QUERY = ">=";

    /**
     * exists and doesNotExist are written as in and not in followed by the value, formatted
     * according to its property type.
     */
    public static final String EXISTS_QUERY = "in";
    public static final String DOES_NOT_EXIST_QUERY = "not in";

    public final static Map<String, String> searchOperatorMap;

    static {
        // All twelve operator names are mapped, one entry each.
        searchOperatorMap = new HashMap<String, String>();
        searchOperatorMap.put(CONTAINS, CONTAINS_QUERY);
        searchOperatorMap.put(DOES_NOT_CONTAIN, DOES_NOT_CONTAIN_QUERY);
        searchOperatorMap.put(EQUALS, EQUALS_QUERY);
        searchOperatorMap.put(DOES_NOT_EQUAL, DOES_NOT_EQUAL_QUERY);
        searchOperatorMap.put(IS_LESS_THAN, IS_LESS_THAN_QUERY);
        searchOperatorMap.put(IS_LESS_THAN_OR_EQUAL_TO, IS_LESS_THAN_OR_EQUAL_TO_QUERY);
        searchOperatorMap.put(IS_GREATER_THAN, IS_GREATER_THAN_QUERY);
        searchOperatorMap.put(IS_GREATER_THAN_OR_EQUAL_TO, IS_GREATER_THAN_OR_EQUAL_TO_QUERY);
        searchOperatorMap.put(STARTS_WITH, STARTS_WITH_QUERY);
        searchOperatorMap.put(ENDS_WITH, ENDS_WITH_QUERY);
        searchOperatorMap.put(EXISTS, EXISTS_QUERY);
        searchOperatorMap.put(DOES_NOT_EXIST, DOES_NOT_EXIST_QUERY);
    }

}
