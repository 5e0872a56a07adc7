/*
 * Builds CMIS query strings for documents or folders from a search request's expressions,
 * optionally limited to a folder subtree with IN_TREE. Each expression's criteria name is mapped
 * to a CMIS property id through SearchCriteriaNameMap and checked against the caller's queryable
 * property definitions, and its operator is mapped through SearchOperatorMap;
 * appendSearchExpression then picks date, string or plain formatting by the definition's property
 * type. Translated expressions are joined with the request's conjunction inside one pair of
 * parentheses, and null is returned when none translate, or early when a criterion has no
 * queryable property (folders always, documents only under AND).
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.csi.utils.ISO8601;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.model.search.SearchExpression;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helper class that translates a SearchRequest into CMIS query syntax.
 * 
 */
public abstract class QueryFormatHelper {

    /**
     * Decides whether a non-Number, non-Boolean value can be written bare: it matches integers,
     * decimals, forms like ".5", exponents such as "1e10", and true or false in any letter case;
     * anything else gets quoted.
     */
    private static final Pattern NUMERIC_OR_BOOLEAN_LITERAL = Pattern.compile(
            "[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?|(?i:true|false)");

    /**
     * Generate the CMIS document query from the SearchRequest object
     * 
     * @param request
     *            The search request
     * @param id
     *            The folder id used in IN_TREE
     * @param documentQueryableProperties
     *            The queryable properties by property id
     * @return CMIS query string, or null if no expression could be translated
     * @throws CMISException 
     */
    public static String generateDocumentQuerybyRequest(
            SearchRequest request, String id, Map<String, PropertyDefinition> documentQueryableProperties) throws CMISException {
        // Result shape, for id F1 and two translated expressions under AND: select * from
        // cmis:document where IN_TREE('F1') AND ((cmis:name like '%x%') AND (...)).
        StringBuilder result = new StringBuilder("select * from cmis:document");
        result.append(" where ");
        if (id != null && id.length() > 0) {
            result.append("IN_TREE('");
            result.append(id);
            result.append("')");
            result.append(" AND ");
        }
        result.append("(");
        int count = 0;
        String conjunction = SearchConjunctionMap.searchConjunctionMap.get(request.getConjunction());

        for(SearchExpression exp : request.getExpressions()){
            String collaborationCriteria = exp.getCriteriaName();
            String cmisProperty = null;
            // The lowercase criteria name "filename" is handled here because the map's key is
            // "Filename"; other names go through the criteria map.
            if (collaborationCriteria.equals("filename")) {
                cmisProperty = "cmis:name";
            } else {
                cmisProperty = SearchCriteriaNameMap.criteriaToPropertyMap
                        .get(collaborationCriteria);
            }
            PropertyDefinition pd = documentQueryableProperties.get(cmisProperty);
            if (pd != null) {
                // Remembers the length before the conjunction so a rejected expression can be
                // rolled back without leaving a dangling AND or OR.
                int mark = result.length();
                if (count > 0) {
                    result.append(" ");
                    result.append(conjunction);
                    result.append(" ");
                }
                // appendSearchExpression returns false before writing anything, so truncating to
                // mark removes only the conjunction just added.
                if (QueryFormatHelper.appendSearchExpression(result, exp, documentQueryableProperties))
                    count++;
                else
                    result.setLength(mark);
            } else if(conjunction.equals("AND")){
                return null;
            }
        }
        result.append(")");

        // No expressions, or none translated, gives null rather than an empty "()" clause.
        if (count == 0)
            return null;

        return result.toString();
    }

    /**
     * Generate the CMIS folder query from the SearchRequest object
     * 
     * @param request
     *            The search request
     * @param id
     *            The folder id used in IN_TREE
     * @param folderQueryableProperties
     *            The queryable properties by property id
     * @return CMIS query string, or null if no expression could be translated
     * @throws CMISException 
     */
    public static String generateFolderQuerybyRequest(
            SearchRequest request, String id, Map<String, PropertyDefinition> folderQueryableProperties) throws CMISException {
        // Same construction as the document query, but selecting from cmis:folder.
        StringBuilder result = new StringBuilder("select * from cmis:folder");
        result.append(" where ");
        if (id != null && id.length() > 0) {
            result.append("IN_TREE('");
            result.append(id);
            result.append("')");
            result.append(" AND ");
        }
        result.append("(");
        int count = 0;
        String conjunction = SearchConjunctionMap.searchConjunctionMap.get(request.getConjunction());

        for(SearchExpression exp : request.getExpressions()){
            String collaborationCriteria = exp.getCriteriaName();
            String cmisProperty = null;
            if (collaborationCriteria.equals("filename")) {
                cmisProperty = "cmis:name";
            } else {
                cmisProperty = SearchCriteriaNameMap.criteriaToPropertyMap
                        .get(collaborationCriteria);
            }
            PropertyDefinition pd = folderQueryableProperties.get(cmisProperty);
            // Unlike the document query, a criterion without a queryable property returns null
            // here whatever the conjunction is.
            if (pd != null) {
                int mark = result.length();
                if (count > 0) {
                    result.append(" ");
                    result.append(conjunction);
                    result.append(" ");
                }
                if (QueryFormatHelper.appendSearchExpression(result, exp, folderQueryableProperties))
                    count++;
                else
                    result.setLength(mark);
            } else
                return null;
        }
        result.append(")");

        if (count == 0)
            return null;

        return result.toString();
    }

    /*
     * Append one search expression; returns false if it cannot be translated
     */
    private static boolean appendSearchExpression(StringBuilder result,
            SearchExpression expression,
            Map<String, PropertyDefinition> queriableDocumentProperties) throws CMISException {
        // Repeats the callers' criteria-to-property lookup so it can fetch the definition itself;
        // every failing lookup returns false before the builder is touched.
        String collaborationCriteria = expression.getCriteriaName();
        String cmisProperty = null;
        if (collaborationCriteria.equals("filename")) {
            cmisProperty = "cmis:name";
        } else {
            cmisProperty = SearchCriteriaNameMap.criteriaToPropertyMap
                    .get(collaborationCriteria);
        }
        PropertyDefinition pd = queriableDocumentProperties.get(cmisProperty);
        if(pd==null)
            return false;
        
        String criteriaNameInQuery = pd.getQueryName();

        String dataType = pd.getPropertyType();
        String searchOperator = expression.getOperator();
        String searchOperatorInQuery = SearchOperatorMap.searchOperatorMap
                .get(searchOperator);

        // A definition lacking a query name or property type, or an operator absent from
        // SearchOperatorMap, rejects the expression.
        if (criteriaNameInQuery == null || dataType == null
                || searchOperatorInQuery == null)
            return false;
        
        result.append("(");
        appendCriteria(result, criteriaNameInQuery);
        Object value = expression.getValue();
        // Dispatch on the CMIS property type: datetime values become TIMESTAMP literals, string
        // and id values get LIKE or quoted handling, and all other types go through appendValue.
        if (dataType.equals("datetime")) {
            appendDateValueExpression(result, searchOperatorInQuery,
                    criteriaNameInQuery, value);

        } else if (dataType.equals("string") || dataType.equals("id")) {
            // Passes the request's own operator name, not the mapped one, because this branch must
            // tell contains from startsWith and endsWith, which all map to like.
            appendStringValueExpression(result, searchOperator, value);
        } else {
            appendOperator(result, searchOperatorInQuery);
            appendValue(result, value);
        }
        result.append(")");

        return true;

    }

    /**
     * LIKE-style operators get the fully escaped value wrapped in percent signs; every other
     * operator compares against a quoted literal where only backslash and quote are escaped, so
     * underscore and percent stay literal. Example: contains with a_b gives like '%a\_b%',
     * startsWith with ab gives like 'ab%', equals with a_b gives = 'a_b'.
     */
    private static void appendStringValueExpression(StringBuilder result,
            String searchOperator, Object value) {
        String searchOperatorInQuery = SearchOperatorMap.searchOperatorMap
                .get(searchOperator);
        String valueStr = value.toString();
        valueStr = QueryFormatHelper.escape(valueStr);

        // doesNotContain shares the contain pattern; its mapped operator, not like, supplies the
        // negation.
        if (searchOperator.equals(SearchOperatorMap.CONTAINS)
                || searchOperator.equals(SearchOperatorMap.DOES_NOT_CONTAIN)) {
            appendOperator(result, searchOperatorInQuery);
            appendLikeOperatorStringValue(result, valueStr, ContainStringType.CONTAIN);
        } else if (searchOperator.equals(SearchOperatorMap.STARTS_WITH)) {
            appendOperator(result, searchOperatorInQuery);
            appendLikeOperatorStringValue(result, valueStr, ContainStringType.START_WITH);
        } else if (searchOperator.equals(SearchOperatorMap.ENDS_WITH)) {
            appendOperator(result, searchOperatorInQuery);
            appendLikeOperatorStringValue(result, valueStr, ContainStringType.END_WITH);
        } else {
            appendOperator(result, searchOperatorInQuery);
            appendStringValue(result, escapeQuoted(value.toString()));
        }
    }

    /**
     * Writes a non-empty token followed by a space; also used for the AND and OR connectors inside
     * date ranges.
     */
    private static void appendCriteria(StringBuilder result, String criteria) {
        if (criteria != null && criteria.length() > 0) {
            result.append(criteria);
            result.append(" ");
        }
    }

    private static void appendOperator(StringBuilder result, String operator) {
        result.append(operator);
        result.append(" ");
    }

    /**
     * Null, Number and Boolean values go straight to StringBuilder.append, so null appears as the
     * text null. Strings such as "12" or "TRUE" stay bare through the literal pattern; any other
     * text is escaped and quoted.
     */
    private static void appendValue(StringBuilder result, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            result.append(value);
            return;
        }
        String valueStr = value.toString();
        if (NUMERIC_OR_BOOLEAN_LITERAL.matcher(valueStr).matches()) {
            result.append(valueStr);
        } else {
            appendStringValue(result, escapeQuoted(valueStr));
        }
    }

    private static void appendStringValue(StringBuilder result, Object value) {
        result.append("'");
        result.append(value);
        result.append("'");
    }

    /**
     * A value that is not a String appends nothing. The leading percent is added unless it is a
     * starts-with search and the trailing one unless it is an ends-with search, so contain gets
     * both.
     */
    private static void appendLikeOperatorStringValue(StringBuilder result, Object value, ContainStringType containStringType) {
        if (value instanceof String) {
            result.append("'");
            if (containStringType != ContainStringType.START_WITH) {
                result.append("%");
            }
            result.append(value);
            if (containStringType != ContainStringType.END_WITH) {
                result.append("%");
            }
			result.append("'");
		}
	}

    /*
     * Translate the date value according to CMIS query specification.
     * Equality on a date becomes a range from that day up to the next day.
     */
    private static void appendDateValueExpression(StringBuilder result,
            String searchOperatorInQuery, String criteriaNameInQuery,
            Object value) {
        // Equality becomes a half-open range: with value V, crit >= V AND crit < V plus one day.
        // The day is added to V itself, not to midnight.
        if (searchOperatorInQuery.equals(SearchOperatorMap.EQUALS_QUERY)) {
            appendOperator(result, SearchOperatorMap.IS_GREATER_THAN_OR_EQUAL_TO_QUERY);
            appendDateValue(result, value, 0);
            appendCriteria(result, " AND ");
            appendCriteria(result, criteriaNameInQuery);
            appendOperator(result, SearchOperatorMap.IS_LESS_THAN_QUERY);
            appendDateValue(result, value, 1);

        } else if (searchOperatorInQuery
                .equals(SearchOperatorMap.DOES_NOT_EQUAL_QUERY)) {
            // Inequality is the complement of that range: crit < V OR crit > V plus one day.
            appendOperator(result, SearchOperatorMap.IS_LESS_THAN_QUERY);
            appendDateValue(result, value, 0);
            appendCriteria(result, " OR ");
            appendCriteria(result, criteriaNameInQuery);
            appendOperator(result, SearchOperatorMap.IS_GREATER_THAN_QUERY);
            appendDateValue(result, value, 1);
        } else if (searchOperatorInQuery
                .equals(SearchOperatorMap.IS_GREATER_THAN_OR_EQUAL_TO_QUERY)) {
            appendOperator(result, searchOperatorInQuery);
            appendDateValue(result, value, 0);
        } else if (searchOperatorInQuery
                .equals(SearchOperatorMap.IS_GREATER_THAN_QUERY)) {
            // Strict greater and less-or-equal compare against V plus one day, while
            // greater-or-equal and less compare against V unchanged.
            appendOperator(result, searchOperatorInQuery);
            appendDateValue(result, value, 1);
        } else if (searchOperatorInQuery
                .equals(SearchOperatorMap.IS_LESS_THAN_QUERY)) {
            appendOperator(result, searchOperatorInQuery);
            appendDateValue(result, value, 0);
        } else if (searchOperatorInQuery
                .equals(SearchOperatorMap.IS_LESS_THAN_OR_EQUAL_TO_QUERY)) {
            appendOperator(result, searchOperatorInQuery);
            appendDateValue(result, value, 1);
        } else {
            // Any other mapped operator, for example like or in, is written with V unchanged.
            appendOperator(result, searchOperatorInQuery);
            appendDateValue(result, value, 0);
        }

    }

    /**
     * Only Date and String values are written; any other type leaves nothing after the operator.
     * Strings are parsed as ISO 8601 through ISO8601.createCalender.
     */
    private static void appendDateValue(StringBuilder result, Object value,
            int offsetDay) {
        if (value instanceof Date || value instanceof String) {
            String dateValue = null;
            Calendar targetValue;
            if (value instanceof Date) {
                targetValue = Calendar.getInstance();
                targetValue.setTime((Date) value);
            } else {
                targetValue = ISO8601.createCalender((String)value);
            }
            Calendar tcl = targetValue;
            // Combined zone and daylight offset of the calendar in milliseconds, turned into
            // minutes and split into hours and minutes: +05:30 gives 330, so h=5 and m=30; -08:00
            // gives -480, so h=-8 and m=0.
            int offset = tcl.get(Calendar.ZONE_OFFSET) + tcl.get(Calendar.DST_OFFSET);
            offset /= 1000 * 60;

            int h = offset / 60;
            int m = offset % 60;

            result.append("TIMESTAMP '");

            // The offset is subtracted and offsetDay days added before printing with a literal Z
            // suffix; the formatter itself uses the JVM default time zone.
            tcl.add(Calendar.HOUR, -h);
            tcl.add(Calendar.MINUTE, -m);
            tcl.add(Calendar.DATE, offsetDay);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateValue = sDateFormat.format(tcl.getTime());

            result.append(dateValue);
            result.append("'");
        }
    }

    /**
     * Backslash-escapes quote, backslash, underscore and percent for use inside LIKE patterns:
     * 50%_a becomes 50\%\_a.
     */
    private static String escape(String src) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == '\'') {
                result.append("\\'");
            } else if (c == '\\') {
                result.append("\\\\");
            } else if (c == '_') {
                result.append("\\_");
            } else if (c == '%') {
                result.append("\\%");
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Backslash-escapes only backslash and quote, for literals compared outside LIKE.
     */
    private static String escapeQuoted(String src) {
        return src.replace("\\", "\\\\").replace("'", "\\'");
    }

}
