/*
 * Gathers what a provider search needs: the locations, the search expressions with a conjunction
 * flag, switches for deleted items and versions, a result limit, a sort property and a result-set
 * page. The locations pass up to ContainsAssetsParameter as its assets, so getAssets returns them.
 * Every value is fixed at construction.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortProperty;

public class SearchParameter extends ContainsAssetsParameter {

	private final SearchExpression[] expressions;

	private final boolean conjunction;

	private final boolean inclDeleted;

	private final boolean inclVersions;

	private final int resultLimit;

	private final SearchSortProperty sortProperty;

	private final SearchResultSetPage resultSetPage;

	public SearchParameter(IAsset locations[],
			SearchExpression[] expressions, boolean conjunction,
			boolean inclDeleted, boolean inclVersions, int resultLimit,
			SearchSortProperty sortProperty, SearchResultSetPage resultSetPage,
			ICustomParameter customParameter) {
		// The superclass takes the custom parameter first and the locations second, the reverse of
		// this constructor's order.
		super(customParameter, locations);
		this.expressions = expressions;
		this.conjunction = conjunction;
		this.inclDeleted = inclDeleted;
		this.inclVersions = inclVersions;
		this.resultLimit = resultLimit;
		this.sortProperty = sortProperty;
		this.resultSetPage = resultSetPage;
	}

	public SearchExpression[] getExpressions() {
		return expressions;
	}

	public boolean isConjunction() {
		return conjunction;
	}

	public boolean isInclDeleted() {
		return inclDeleted;
	}

	public boolean isInclVersions() {
		return inclVersions;
	}

	public int getResultLimit() {
		return resultLimit;
	}

	public SearchSortProperty getSortProperty() {
		return sortProperty;
	}

	public SearchResultSetPage getResultSetPage() {
		return resultSetPage;
	}

	/**
	 * Replaces the superclass's empty check with another empty one. Every field therefore passes
	 * unchecked, including null expressions and negative result limits.
	 */
	@Override
	public void validate() throws IllegalArgumentException {
	}

}
