package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.search.SearchExpression;

/**
 * This is the request object passed to {@link ISandboxedConnector#search(SearchRequest)}. This contains all the parameters required to carry out a search.
 */
public class SearchRequest implements IRemoteRequest {
	/**
	 * Chooses whether the search expressions are combined with a logical AND or a logical OR.
	 */
	public enum CONJUNCTIION {
		AND, OR
	}

	/**
	 * The identities of assets and versions to search for.
	 */
	private final Iterable<RemoteAssetIdentity> identities;

	/**
	 * The search expressions for the search query.
	 */
	private final Iterable<SearchExpression> expressions;

	/**
	 * The logical AND/OR operator to use on the expressions.
	 */
	private final CONJUNCTIION conjunction;

	/**
	 * Include deleted items in the search.
	 */
	private final boolean includeDeleted;
	
	/**
	 * Include versions of the given assets in the search.
	 */
	private final boolean includeVersions;

	/**
	 * The limit to the number of search results.
	 */
	private final int resultLimit;

	/**
	 * Custom parameters, ignored by ACR but can be used by FE to transport information down to BE.
	 */
	private CustomParameters customParameters;

	/**
	 * Creates an instance of the search request.
	 * 
	 * @param identities
	 *            The identities of assets and versions to search for.
	 * @param expressions
	 *            The search expressions.
	 * @param conjunction
	 *            The conjunction used for the search.
	 * @param includeDeleted
	 *            If set to true, also return deleted items.
	 * @param includeVersions
	 *            Also consider versions of the assets for which the identity is given.
	 * @param resultLimit
	 *            The result limit for the search.
	 * @param customParameters
	 *            The custom parameters.
	 */
	public SearchRequest(Iterable<RemoteAssetIdentity> identities, Iterable<SearchExpression> expressions, CONJUNCTIION conjunction, boolean includeDeleted, boolean includeVersions, int resultLimit, CustomParameters customParameters) {
		// Nothing is checked here; validate() only looks at the first identity, so expressions,
		// conjunction and resultLimit pass as given.
		this.identities = identities;
		this.expressions = expressions;
		this.conjunction = conjunction;
		this.includeDeleted = includeDeleted;
		this.includeVersions = includeVersions;
		this.resultLimit = resultLimit;
		this.customParameters = customParameters;

	}

	@Override
	public void validate() throws ValidationException {
		// Only the first identity must be non-null. With no identities, next() throws
		// NoSuchElementException rather than ValidationException, and null identities throws
		// NullPointerException.
		CallContract.checkNotNull(this.identities.iterator().next(), "RemoteAssetIdentity");
	}

	/**
	 * Gets the hidden custom parameters to be sent to the ACR.
	 * 
	 * @return The hidden custom parameters to be sent to the ACR.
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	/**
	 * Gets the identities of assets and versions to search for.
	 * 
	 * @return The identities of assets and versions to search for.
	 */
	public Iterable<RemoteAssetIdentity> getIdentities() {
		return identities;
	}

	/**
	 * Gets the search expressions.
	 * 
	 * @return The search expressions.
	 */
	public Iterable<SearchExpression> getExpressions() {
		return expressions;
	}

	/**
	 * Gets the logical operator to be used on the expressions.
	 * 
	 * @return The logical operator to be used on the expressions.
	 */
	public CONJUNCTIION getConjunction() {
		return conjunction;
	}

	/**
	 * Tells the connector to return items that are deleted.
	 * 
	 * @return True if deleted items should be included in the search result.
	 */
	public boolean getIncludeDeleted() {
		return includeDeleted;
	}

	/**
	 * Tells the connector to handle versions of the given remote identities as search candidates.
	 * 
	 * @return True if versions of the given identities should be considered.
	 */
	public boolean getIncludeVersions() {
		return includeVersions;
	}

	/**
	 * Gets the maximum number of expected results.
	 * 
	 * @return The maximum number of results.
	 */
	public int getResultLimit() {
		// Stored without a range check, so zero or negative limits reach the connector unchanged.
		return resultLimit;
	}
}
