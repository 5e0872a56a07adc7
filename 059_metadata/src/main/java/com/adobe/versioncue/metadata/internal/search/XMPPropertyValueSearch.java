/*
 * Search strategy that matches assets by the value of one XMP property path. executeSearch scans
 * the requested path with XMPPathScanner into an XMPPathNSResolver, which yields the normalized
 * search path and, when the schema knows it, the property. That property's XMP type picks a
 * type-specific search property from regXMPTypes, which validates the value, adds wildcards and
 * checks the operator. The query then goes to MetadataFactory either as a value comparison or, for
 * operator 1, as a lookup for the path's absence.
 */
package com.adobe.versioncue.metadata.internal.search;

import com.adobe.versioncue.controller.search.IPropertyExpression;
import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.SearchBase;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.SearchUtil;
import com.adobe.versioncue.controller.search.internal.SearchPropertyBase;
import com.adobe.versioncue.controller.search.internal.SearchPropertyBoolean;
import com.adobe.versioncue.controller.search.internal.SearchPropertyDate;
import com.adobe.versioncue.controller.search.internal.SearchPropertyFloat;
import com.adobe.versioncue.controller.search.internal.SearchPropertyInteger;
import com.adobe.versioncue.controller.search.internal.SearchPropertyString;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPType;
import com.adobe.versioncue.metadata.MetadataComponent;
import com.adobe.versioncue.metadata.internal.parser.XMPPathNSResolver;
import com.adobe.versioncue.metadata.internal.parser.XMPPathScanner;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * XMP Property value search strategy.
 * 
 */
public class XMPPropertyValueSearch extends SearchBase {


    public XMPPropertyValueSearch() {

        super(5, NO_SEARCH_PROPS);

        // The map is static and filled by this constructor, which runs for INSTANCE during class
        // initialization.
        regXMPTypes = new HashMap();

        // types not registered here fall back to the string search property
        regXMPTypes.put("Boolean", new SearchPropertyBoolean());
        regXMPTypes.put("Integer", new SearchPropertyInteger());
        regXMPTypes.put("Real", new SearchPropertyFloat());
        regXMPTypes.put("Date", new SearchPropertyDate());
        regXMPTypes.put("Text", new SearchPropertyString());
        regXMPTypes.put("Base64", new SearchPropertyString());

    }

    /**
     * Created before DEFAULT_SEARCH_PROP is initialized; the constructor does not read that field,
     * so this order is harmless.
     */
    private static final XMPPropertyValueSearch INSTANCE = new XMPPropertyValueSearch();

    /**
     * Return the singleton instance.
     * 
     * @return the singleton instance
     */
    public static synchronized XMPPropertyValueSearch getInstance() {

        return INSTANCE;
    }

    /**
     * Keyed by the name that IXMPType.getName() returns for a property's type.
     */
    private static Map regXMPTypes;

    private static final SearchPropertyBase DEFAULT_SEARCH_PROP = new SearchPropertyString();

    /**
     * Supports only expressions of type 1.
     */
    protected boolean supportsType(int expressionType) {

        if (expressionType == 1) {

            return true;
        }
        return false;
    }

    /**
     * Searches assets by the value of an XMP property path.
     */
    protected IAsset[] executeSearch(IProcessContext context, IProject[] projects,
            ISearchExpression expr, ISearchOptions options) throws ModelException, SearchException {

        if (!(expr instanceof IPropertyExpression)) {

            return new IAsset[0];
        }

        SearchPropertyBase searchProp = DEFAULT_SEARCH_PROP;

        IPropertyExpression expression = ((IPropertyExpression) expr);

        String searchPropName = expression.getProperty();

        XMPPathScanner pathScanner = XMPPathScanner.getInstance();
        XMPPathNSResolver resolver = new XMPPathNSResolver();

        try {
            // Any exception from scanning is reported as the "illegal_xmp_path" error status,
            // carrying the path as the client gave it.
            pathScanner.scan(resolver, searchPropName);
        } catch (Exception e) {
            throw new SearchException(
                MetadataComponent.createErrorStatus(
                    context.getClientLocale(),
                    99,
                    "illegal_xmp_path",
                    new Object[]{searchPropName}));
        }

        searchPropName = resolver.getXMPSearchPath();

        // This check also guards the charAt call below, which would fail on an empty path.
        if (searchPropName == null || searchPropName.length() == 0) {
            throw new SearchException(
                MetadataComponent.createErrorStatus(
                    context.getClientLocale(),
                    99,
                    "illegal_xmp_path",
                    new Object[]{searchPropName}));
        }

        // retrieve regarding type from schema
        IXMPProperty property = resolver.getEffectiveProperty();
        // A path that the schema does not resolve to a property keeps the string search property.
        if (property != null) {
            IXMPType xmpType = property.getType();
            searchProp = (SearchPropertyBase) regXMPTypes.get(xmpType.getName());
            if (searchProp == null) {
                searchProp = DEFAULT_SEARCH_PROP;
            }
        }

        // Order matters: the value is validated by the type-specific property, which returns the
        // value used from here on, then wildcards are added for the requested operator, and the
        // operator is checked against the path before its trailing asterisk is rewritten.
        Object value = searchProp.validateValueType(context, expression.getValue());

        value = searchProp.addWildCards(value, expression.getOperator());

        searchProp.validateOperator(context, expression.getOperator(), searchPropName);

        int len = searchPropName.length() - 1;
        char lstChar = searchPropName.charAt(len);
        // replace a trailing '*' by the '%' wildcard
        if (lstChar == '*') {
            // Only the last character is examined, so for example a path "abc*" becomes "abc%".
            searchPropName = new StringBuffer().append(searchPropName.substring(0, len)).append('%')
                    .toString();
        }

        IAsset[] projectAssetsResult;

        // Operator 1 needs neither a value nor a query operator, so the validated value is unused
        // on this branch.
        if (expression.getOperator() == 1) {

            projectAssetsResult = MetadataFactory.findAssetsByXMPPathNotExist(
                searchPropName,
                projects,
                options.getIncludeVersions(),
                options.getIncludeDeleted());

        } else {

            QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, expression
                    .getOperator());

            // The model type comes from the same search property that validated the value and
            // added its wildcards.
            projectAssetsResult = MetadataFactory.findAssetsByXMPPath(
                searchPropName,
                queryOp,
                value,
                searchProp.getModelType(),
                projects,
                options.getIncludeVersions(),
                options.getIncludeDeleted());
        }

        return projectAssetsResult;
    }


}
