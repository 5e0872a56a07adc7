/*
 * Search strategy for keyword searches that matches a text expression against the XMP keyword
 * properties dc:subject and pdf:Keywords. executeSearch acts only when the expression is a text
 * expression whose categories include "keywords". It adds wildcards to the text, runs one XMP path
 * query per property with the same operator and value, and merges both results into one set. The
 * constructor only looks up both properties in the schema container so that assertions can report
 * a missing one.
 */
package com.adobe.versioncue.metadata.internal.search;

import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ITextExpression;
import com.adobe.versioncue.controller.search.SearchBase;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.SearchUtil;
import com.adobe.versioncue.controller.search.internal.SearchPropertyBase;
import com.adobe.versioncue.controller.search.internal.SearchPropertyString;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.metadata.internal.SchemaContainer;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.metadata.MetadataFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Special search for Keyword search on a fulltext base.
 * 
 */
public class XMPFixedPropertyValueSearch extends SearchBase {

    public XMPFixedPropertyValueSearch() {

        super(5, NO_SEARCH_PROPS);

        try {
            // These lookups feed only the assertions below; a MetadataException from them is
            // ignored, so construction still succeeds.
            IXMPElement elemDc = SchemaContainer.getInstance().getElementByPrefix(XMP_SCHEMA_DC);

            IXMPProperty propDcSubject = elemDc.getProperty(XMP_PROP_SUBJECT);
            IXMPElement elemPdf = SchemaContainer.getInstance().getElementByPrefix(XMP_SCHEMA_PDF);
            IXMPProperty propPdfKeyword = elemPdf.getProperty(XMP_PROP_KEYWORDS);
            
            assert (propDcSubject != null) : "search property 'dc:subject' undefined.";
            assert (propPdfKeyword != null) : "search property 'pdf:Keywords undefined.";
            
        } catch (MetadataException e) {
        }
    }

    /**
     * Built during class initialization; the string constants below are compile-time constants, so
     * the constructor already sees their values although they are declared later.
     */
    private static final XMPFixedPropertyValueSearch INSTANCE = new XMPFixedPropertyValueSearch();

    /**
     * Return the singleton instance.
     * 
     * @return the singleton instance.
     */
    public static synchronized XMPFixedPropertyValueSearch getInstance() {

        return INSTANCE;
    }

    private static final String XMP_SCHEMA_DC = "dc";

    private static final String XMP_SCHEMA_PDF = "pdf";

    private static final String XMP_PROP_SUBJECT = "subject";

    private static final String XMP_PROP_KEYWORDS = "Keywords";

    /**
     * Concatenated from the two constants above, giving the path "dc:subject".
     */
    private static final String XMP_DC_SUBJECT = XMP_SCHEMA_DC + ":" + XMP_PROP_SUBJECT;

    private static final String XMP_PDF_KEYWORDS = XMP_SCHEMA_PDF + ":" + XMP_PROP_KEYWORDS;

    private static final String CAT_KEYWORDS = "keywords";

    private static final SearchPropertyBase SERACHPROP_KWD = new SearchPropertyString();

    /**
     * Supports only expressions of type 0.
     */
    protected boolean supportsType(int expressionType) {

        if (0 == expressionType) {

            return true;
        }
        return false;
    }

    /**
     * Searches the keyword properties dc:subject and pdf:Keywords.
     */
    protected IAsset[] executeSearch(IProcessContext context, IProject[] projects,
            ISearchExpression expr, ISearchOptions options) throws ModelException, SearchException {

        Set cat = new HashSet();
        // Copying the categories into a set lets the check below use a single contains call.
        cat.addAll(Arrays.asList(expr.getCategories()));

        if (expr instanceof ITextExpression && cat.contains(CAT_KEYWORDS)) {

            ITextExpression txtExp = (ITextExpression) expr;
            int operator = 8; // default operator by fulltext
            // Wildcards are added for the same fixed operator code that is converted to the query
            // operator below, so the value and the operator stay consistent.
            Object value = SERACHPROP_KWD.addWildCards(txtExp.getSearchExpression(),
                8);

            QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, operator);

            // this search only covers the dc:subject and pdf:Keywords properties
            Set result = new HashSet();
            // The literal 8 sits in the argument position that XMPPropertyValueSearch fills with
            // the search property's model type.
            IAsset[] assets = MetadataFactory.findAssetsByXMPPath(
                XMP_DC_SUBJECT,
                queryOp,
                value,
                8,
                projects,
                options.getIncludeVersions(),
                options.getIncludeDeleted());

            // The HashSet drops assets found under both properties, so each asset appears once;
            // the order of the returned array is not defined.
            result.addAll(Arrays.asList(assets));

            assets = MetadataFactory.findAssetsByXMPPath(
                XMP_PDF_KEYWORDS,
                queryOp,
                value,
                8,
                projects,
                options.getIncludeVersions(),
                options.getIncludeDeleted());

            result.addAll(Arrays.asList(assets));

            return (IAsset[]) result.toArray(new IAsset[result.size()]);

        }

        // Reached for non-text expressions and for text expressions without the "keywords"
        // category.
        return new IAsset[0];
    }

}
