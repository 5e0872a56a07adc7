/*
 * Runs repository searches for the connector and turns each matching asset into a file update
 * recipe on the response. execute takes one root path per requested identity and hands it to
 * search. search builds an XPath query that selects dam:Asset nodes below that path under
 * /content/dam, then runs it on the session. Each search expression becomes one bracketed
 * constraint: buildConstraint maps the expression's criterion and operator to a ConstraintBuilder
 * held in the static constrainBuilders table. The builders write jcr:like, jcr:contains or
 * comparison clauses, escaping the value first.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.ISO8601;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.response.SearchResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.type.DataType;
import com.day.cq.commons.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;

import org.apache.commons.lang.StringUtils;
import org.apache.jackrabbit.util.ISO9075;
import org.apache.jackrabbit.util.Text;

/**
 * The session is taken from the CqDamService and released in a finally block. No handler state
 * outlives a single execute call.
 */
public class SearchHandler extends BaseHandler implements ISearchHandler {

    static final Logger log = Logger.getLogger(SearchHandler.class);

    public SearchHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * The result limit is read again for each identity, so it caps the results of each root path,
     * not the total. With a limit of 2 and three identities, up to six recipes can be produced,
     * and totalSize counts all of them. Any RepositoryException ends the whole loop, but recipes
     * already added stay on the response.
     */
    @Override
    public void execute(final IProgressMonitor monitor, SearchRequest request, SearchResponse response) throws RemoteHandlerException {
        if(log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + this.cqDamService);
        }
        // Kept outside the try so the finally block can release it. It is still null there if
        // getSession throws.
        Session session = null;
        try {
            session = cqDamService.getSession();
            AssetManager assetManager = cqDamService.getAssetManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            LockManager lockManager = cqDamService.getLockManager();
            int totalSize = 0;
            // Never set to true, so the response always reports unsorted results.
            boolean sorted = false;
            try {
                for (RemoteAssetIdentity identity : request.getIdentities()) {
                    String path = identity.getAssetPath().toString();
                    // Zero gives no results for this identity. A negative value never reaches zero
                    // when decremented, so it means no cap. A positive value counts down once per
                    // asset that is found.
                    int limit = request.getResultLimit();
                    // A null result means the query could not be built or run. The loop condition
                    // skips it, so that identity simply adds nothing.
                    NodeIterator resultNodes = search(path, request, session);
                    while (resultNodes != null && resultNodes.hasNext()
                            && (limit < 0 || limit > 0) /* don't return too many nodes */) {
                        Node node = resultNodes.nextNode();
                        final String resultNodePath = node.getPath();
                        // Each hit is mapped back to an Asset through the AssetManager. Only
                        // non-null assets produce recipes and use up the limit.
                        Asset resultAsset = assetManager.getAsset(resultNodePath, session);
                        if (resultAsset != null) {
                            String resultPath = PathUtil.getPath(resultNodePath);
                            // The recipe is created with the node's current version number. It is
                            // then filled with basic data, the node's lock and its last revision
                            // comment.
                            UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, resultPath, session, revisionManager
                                    .getCurrentVersionNumber(resultNodePath, session));
                            recipeHelper.refreshFile(recipe, resultAsset, new DataTypes(new DataType[]{DataType.BASIC}),
                                    lockManager.getLock(resultNodePath, session),
                                    revisionManager.getLastRevisionComment(resultNodePath, session));
                            limit--;
                            totalSize++;
                        } else {
                            log.error("Can't find the asset: " + resultNodePath);
                        }
                    }
                }
            } catch (RepositoryException e) {
                log.error(e.getMessage(), e);
            }
            // Both values are set even after a RepositoryException, so the response reflects
            // whatever was collected before the failure.
            response.setSorted(sorted);
            response.setTotalSize(totalSize);
        } finally {
            cqDamService.releaseSession(session);
        }
    }

    private NodeIterator search(String path, SearchRequest request, Session session) throws RemoteHandlerException {
        try {
            StringBuilder query = new StringBuilder();
            query.append("/jcr:root");
            query.append("/content/dam");
            // ISO9075 encoding keeps path segments that are not valid XML names usable in the
            // XPath location step.
            query.append(ISO9075.encodePath(path));
            query.append("//element(*,");
            query.append("dam:Asset");
            query.append(")");

            Iterator<SearchExpression> iter = request.getExpressions().iterator();
            // With no expressions, no brackets are written and every asset below the path matches.
            if (iter.hasNext()) {
                // Any conjunction other than AND, null included, joins the constraints with or.
                String conjunction = SearchRequest.CONJUNCTIION.AND == request.getConjunction() ? " and " : " or ";
                List<String> constraints = new ArrayList<String>();
                while (iter.hasNext()) {
                    // An UnsupportedOperationException from here lands in the generic catch below.
                    // The search then yields null instead of propagating.
                    constraints.add(buildConstraint(iter.next()));
                }
                query.append("[");
                query.append(StringUtils.join(constraints, conjunction));
                query.append("]");
            }

            if (log.isLogging(Level.DEBUG)) {
                log.debug("query: " + query);
            }
            QueryManager queryManager = session.getWorkspace().getQueryManager();
            Query q = queryManager.createQuery(query.toString(), Query.XPATH);
            return q.execute().getNodes();
        } catch (PathNotFoundException e) {
            log.error(e.getMessage(), e);
            throw new NotFoundException(e.getMessage());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Looks up the builder table by criterion, then by operator. A criterion with no table raises
     * one exception and a table without the operator raises another. filesize is a criterion with
     * no table, so it always fails here.
     */
    private String buildConstraint(SearchExpression expression) {
        Criterion criterion = Criterion.get(expression.getCriteriaName());
        Map<Operator, ConstraintBuilder> operators = constrainBuilders.get(criterion);
        if (operators != null) {
            // Operator names must match the enum constants exactly. An unknown name makes valueOf
            // throw IllegalArgumentException, and a null name makes it throw NullPointerException.
            Operator operator = Operator.valueOf(expression.getOperator());
            ConstraintBuilder builder = operators.get(operator);
            if (builder != null) {
                return builder.buildConstraint(expression.getValue());
            }
            throw new UnsupportedOperationException("Operator not implemented: " + operator);
        }
        throw new UnsupportedOperationException("Criterion not implemented: " + criterion);
    }

    /**
     * Holds the XPath property expression, such as an attribute step or fn:name(), that a builder
     * writes into its clause.
     */
    static abstract class AbstractContraintBuilder implements ConstraintBuilder{

        final String property;

        AbstractContraintBuilder(String property) {
            this.property = property;
        }
    }

    /**
     * Writes a full-text jcr:contains clause. prefix and postfix are placed around the escaped
     * value inside the quoted search string. With "*" on both sides and value "sky", it yields
     * jcr:contains(jcr:content/metadata,'*sky*').
     */
    static class ContainsBuilder extends AbstractContraintBuilder {

        final String prefix;
        final String postfix;
        final boolean negation;

        ContainsBuilder(String property, String prefix, String postfix, boolean negation) {
            super(property);
            this.prefix = prefix;
            this.postfix = postfix;
            this.negation = negation;
        }

        @Override
        public String buildConstraint(Object value) {
            StringBuilder sb = new StringBuilder();
            // When negated, the whole clause is wrapped in not(...), so the negation applies to
            // the full test.
            sb.append(negation ? "not(" : "");
            sb.append("jcr:contains(");
            sb.append(property);
            sb.append(",'");
            sb.append(prefix);
            sb.append(escapeContainValue(value));
            sb.append(postfix);
            sb.append("')");
            sb.append(negation ? ")" : "");
            return sb.toString();
        }
    }

    /**
     * Writes a jcr:contains test for '*' on the property and ignores the value passed in. The
     * negated form wraps it in not(...) for doesNotExist.
     */
    static class ExistBuilder extends AbstractContraintBuilder {

        final boolean negation;

        ExistBuilder(String property, boolean negation) {
            super(property);
            this.negation = negation;
        }

        @Override
        public String buildConstraint(Object e) {
            StringBuilder sb = new StringBuilder();
            sb.append(negation ? "not(" : "");
            sb.append("jcr:contains(" + property + ",'*')");
            sb.append(negation ? ")" : "");
            return sb.toString();
        }
    }

    /**
     * Writes a jcr:like clause. prefix and postfix are the % wildcards that choose contains,
     * startsWith or endsWith. For startsWith on fn:name() with value "a%b", it yields
     * jcr:like(fn:name(),'a\%b%'). The escaped % there is literal and the trailing one is the
     * wildcard.
     */
    static class LikeBuilder extends AbstractContraintBuilder {

        final String prefix;
        final String postfix;
        final boolean negation;

        LikeBuilder(String property, String prefix, String postfix, boolean negation) {
            super(property);
            this.prefix = prefix;
            this.postfix = postfix;
            this.negation = negation;
        }

        @Override
        public String buildConstraint(Object value) {
            StringBuilder sb = new StringBuilder();
            sb.append(negation ? "not(" : "");
            sb.append("jcr:like(");
            sb.append(property);
            sb.append(",'");
            sb.append(prefix);
            sb.append(escapeLikeValue(value));
            sb.append(postfix);
            sb.append("')");
            sb.append(negation ? ")" : "");
            return sb.toString();
        }
    }

    /**
     * Writes "property comp 'value'" with the value always single-quoted. doesNotEqual is built as
     * "=" with negation, giving not(fn:name() = 'x').
     */
    static class BasicBuilder extends AbstractContraintBuilder {

        final String comp;
        final boolean negation;

        BasicBuilder(String property, String comp, boolean negation) {
            super(property);
            this.comp = comp;
            this.negation = negation;
        }

        @Override
        public String buildConstraint(Object value) {
            StringBuilder sb = new StringBuilder();
            sb.append(negation ? "not(" : "");
            sb.append(property);
            sb.append(" ");
            sb.append(comp);
            sb.append(" '");
            sb.append(escapeBasicValue(value));
            sb.append("'");
            sb.append(negation ? ")" : "");
            return sb.toString();
        }
    }

    static class DateBuilder extends AbstractContraintBuilder {

        final String comp;

        DateBuilder(String property, String comp) {
            super(property);
            this.comp = comp;
        }

        @Override
        public String buildConstraint(Object e) {
            Calendar date = ISO8601.createCalender((String) e);
            return new StringBuilder().append(property).append(" ").append(comp)
                    .append(" ").append("xs:dateTime('").append(DateUtil.getISO8601Date(date))
                    .append("')").toString();
        }
    }

    /**
     * Turns one expression value into a single XPath predicate clause. Clauses are joined by the
     * conjunction inside the query's brackets.
     */
    interface ConstraintBuilder{

        public String buildConstraint(Object value);
    }

    /**
     * Constant names are matched case-sensitively, so Label and Rating must arrive with the
     * capital letter.
     */
    enum Criterion {
        filename, datecreated, datemodified, filesize, title, keywords, Label, Rating, description, checkincomment, lockowner, xmp;
        static Criterion get(String name) {
            // Only the part after the last colon is used. "xmp:Rating" gives lastIndexOf 3 and the
            // name "Rating". A name without a colon gives -1 and is used whole.
            int lastIndex = name != null ? name.lastIndexOf(':') : -1;
            String criterion = name != null ? name.substring(lastIndex + 1) : null;
            // A null or unknown name makes valueOf throw. search catches that and turns it into a
            // null result.
            return valueOf(criterion);
        }
    }

    enum Operator {
        contains, doesNotContain, startsWith, endsWith, equals, doesNotEqual, less, lessThanOrEqual, greater, greaterThanOrEqual, exists, doesNotExist
    }

    /**
     * A static mapping from criterion to the builders for each supported operator, filled once at
     * class load through initializer blocks of anonymous HashMap subclasses. The date criteria
     * take only comparison operators. xmp supports only contains. The text criteria use like for
     * partial matches and plain comparison for equality.
     */
    static Map<Criterion, Map<Operator, ConstraintBuilder>> constrainBuilders = new HashMap<Criterion, Map<Operator, ConstraintBuilder>>(){{
        // filename
        final String filenameProp = "fn:name()";
        put(Criterion.filename, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(filenameProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(filenameProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(filenameProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(filenameProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(filenameProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(filenameProp, "=", true));
        }});

        // lockowner
        final String lockOwnerProp = "@jcr:lockOwner";
        put(Criterion.lockowner, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(lockOwnerProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(lockOwnerProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(lockOwnerProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(lockOwnerProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(lockOwnerProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(lockOwnerProp, "=", true));
        }});

        // title
        final String titleProp = "jcr:content/metadata/@dc:title";
        put(Criterion.title, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(titleProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(titleProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(titleProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(titleProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(titleProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(titleProp, "=", true));
            put(Operator.exists, new ExistBuilder(titleProp, false));
            put(Operator.doesNotExist, new ExistBuilder(titleProp, true));
        }});

        // date created
        final String dateCreatedProp = "@jcr:created";
        put(Criterion.datecreated, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.less, new DateBuilder(dateCreatedProp, "<"));
            put(Operator.lessThanOrEqual, new DateBuilder(dateCreatedProp, "<="));
            put(Operator.greater, new DateBuilder(dateCreatedProp, ">"));
            put(Operator.greaterThanOrEqual, new DateBuilder(dateCreatedProp, ">="));
            put(Operator.equals, new DateBuilder(dateCreatedProp, "="));
            // Dates express inequality with the != comparator instead of the not(...) wrapper used
            // by other criteria.
            put(Operator.doesNotEqual, new DateBuilder(dateCreatedProp, "!="));
        }});

        // date modified
        final String dateModifiedProp = "jcr:content/@jcr:lastModified";
        put(Criterion.datemodified, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.less, new DateBuilder(dateModifiedProp, "<"));
            put(Operator.lessThanOrEqual, new DateBuilder(dateModifiedProp, "<="));
            put(Operator.greater, new DateBuilder(dateModifiedProp, ">"));
            put(Operator.greaterThanOrEqual, new DateBuilder(dateModifiedProp, ">="));
            put(Operator.equals, new DateBuilder(dateModifiedProp, "="));
            put(Operator.doesNotEqual, new DateBuilder(dateModifiedProp, "!="));
        }});

        // keywords
        final String keywordsProp = "jcr:content/metadata/@dc:subject";
        put(Criterion.keywords, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(keywordsProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(keywordsProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(keywordsProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(keywordsProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(keywordsProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(keywordsProp, "=", true));
            put(Operator.exists, new ExistBuilder(keywordsProp, false));
            put(Operator.doesNotExist, new ExistBuilder(keywordsProp, true));
        }});

        // description
        final String descriptionProp = "jcr:content/metadata/@dc:description";
        put(Criterion.description, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(descriptionProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(descriptionProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(descriptionProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(descriptionProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(descriptionProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(descriptionProp, "=", true));
            put(Operator.exists, new ExistBuilder(descriptionProp, false));
            put(Operator.doesNotExist, new ExistBuilder(descriptionProp, true));
        }});

        // Rating
        final String ratingProp = "jcr:content/metadata/@xmp:Rating";
        // Rating values are compared as quoted literals through BasicBuilder, including for the
        // ordering operators.
        put(Criterion.Rating, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.equals, new BasicBuilder(ratingProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(ratingProp, "=", true));
            put(Operator.less, new BasicBuilder(ratingProp, "<", false));
            put(Operator.lessThanOrEqual, new BasicBuilder(ratingProp, "<=", false));
            put(Operator.greater, new BasicBuilder(ratingProp, ">", false));
            put(Operator.greaterThanOrEqual, new BasicBuilder(ratingProp, ">=", false));
            put(Operator.exists, new ExistBuilder(ratingProp, false));
            put(Operator.doesNotExist, new ExistBuilder(ratingProp, true));
        }});

        // Label
        final String labelProp = "jcr:content/metadata/@xmp:Label";
        put(Criterion.Label, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(labelProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(labelProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(labelProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(labelProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(labelProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(labelProp, "=", true));
            put(Operator.exists, new ExistBuilder(labelProp, false));
            put(Operator.doesNotExist, new ExistBuilder(labelProp, true));
        }});

        // xmp
        final String xmpProp = "jcr:content/metadata";
        // Matches the value against the metadata node through full-text search instead of a single
        // property.
        put(Criterion.xmp, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new ContainsBuilder(xmpProp, "*", "*", false));
        }});

        // checkincomment
        final String versionCommentProp = "jcr:content/@cq:versionComment";
        put(Criterion.checkincomment, new HashMap<Operator, ConstraintBuilder>(){{
            put(Operator.contains, new LikeBuilder(versionCommentProp, "%", "%", false));
            put(Operator.doesNotContain, new LikeBuilder(versionCommentProp, "%", "%", true));
            put(Operator.startsWith, new LikeBuilder(versionCommentProp, "", "%", false));
            put(Operator.endsWith, new LikeBuilder(versionCommentProp, "%", "", false));
            put(Operator.equals, new BasicBuilder(versionCommentProp, "=", false));
            put(Operator.doesNotEqual, new BasicBuilder(versionCommentProp, "=", true));
        }});
    }};

    /**
     * Escapes characters that the XPath full-text search syntax treats as special. It then doubles
     * single quotes so the value cannot close the quoted literal, turning O'Neil into O''Neil.
     */
    private static String escapeContainValue(Object value) {
        String str = Text.escapeIllegalXpathSearchChars(String.valueOf(value));
        return str.replaceAll("'", "''");
    }

    private static String escapeLikeValue(Object value) {
        String str = Text.escapeIllegalXpathSearchChars(String.valueOf(value));
        // After the XPath search escaping, a literal % becomes \% so it is not taken as a like
        // wildcard, and quotes are doubled. "50%" becomes "50\%" before the builder adds its own
        // wildcards.
        return str.replaceAll("\\%", "\\\\%").replaceAll("'", "''");
    }

    /**
     * Comparison values only need quote doubling, because they are placed inside a plain quoted
     * string literal.
     */
    private static String escapeBasicValue(Object value) {
        String str = String.valueOf(value);
        return str.replaceAll("'", "''");
    }
}
