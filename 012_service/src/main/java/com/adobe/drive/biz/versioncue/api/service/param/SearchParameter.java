package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Data object for parameter of search service method.
 * </p>
 * 
 */
/*
 * Use builder pattern to build the parameter.
 */
public final class SearchParameter extends ContainsAssetsParameter
{
	/**
	 * Does the actual work of building the parameter.
	 * 
	 * Use it this way
	 * <p>
	 * <code>
	 * SearchParameter p = new SearchParameter.Builder(identities, customParameter).searchExpression("name", "=", "test")
	 *     .conjunction(true).includingDeleted(false).includingVersions(false).resultLimit(100).build();
	 * </code>
	 * </p>
	 * 
	 * build() checks that all required parameters were set.
	 */
	public static class Builder
	{
		/**
		 * The identities to restrict the search to
		 */
		private AssetIdentity[] identities;

		/**
		 * Optional custom parameters
		 */
		private ICustomParameter customParameter;

		/**
		 * Expressions to be included into the search parameter.
		 */
		private List<SearchExpression> searchExpressions;

		/**
		 * Use conjunction or disjunction.
		 */
		private Boolean conjunction;

		/**
		 * Include or exclude deleted assets from search.
		 */
		private Boolean includingDeleted;

		/**
		 * Include or exclude other asset versions from search.
		 */
		private Boolean includingVersions;

		/**
		 * Limit the number of results.
		 */
		private Integer resultLimit;

		/**
		 * Optional definition of sorting the search result.
		 */
		private SearchSortProperty searchSortProperty;

		/**
		 * Optional definition of search result set paging.
		 */
		private SearchResultSetPage searchResultSetPage;

		/**
		 * The constructor already takes the required parameters.
		 * 
		 * @param identities
		 */
		public Builder(AssetIdentity[] identities, ICustomParameter customParameter)
		{
			// identities and customParameter are the only values taken up front; every other
			// required setting must come from a setter call before build.
			this.identities = identities;
			this.customParameter = customParameter;
			// Starts empty, so build fails unless searchExpression is called at least once.
			this.searchExpressions = new ArrayList<SearchExpression>();
		}

		/**
		 * Add single expression to search criteria.
		 * 
		 * @param searchCriterium
		 * @param predicate
		 * @param valueOrPattern
		 * @return this builder
		 */
		public Builder searchExpression(String searchCriterium, String predicate, Object valueOrPattern)
		{
			// Expressions accumulate in call order; duplicates are kept.
			this.searchExpressions.add(new SearchExpression(searchCriterium, predicate, valueOrPattern));
			return this;
		}

		/**
		 * Set search concept.
		 * 
		 * @param conjunction
		 * @return this builder
		 */
		public Builder conjunction(boolean conjunction)
		{
			// The boxed fields use null for "not set"; a setter call always stores a non-null
			// value, which is what validate checks for.
			this.conjunction = conjunction;
			return this;
		}

		/**
		 * Set inclusion of deleted assets.
		 * 
		 * @param includingDeleted
		 * @return this builder
		 */
		public Builder includingDeleted(boolean includingDeleted)
		{
			this.includingDeleted = includingDeleted;
			return this;
		}

		/**
		 * Set inclusion of asset versions.
		 * 
		 * @param includingVersions
		 * @return this builder
		 */
		public Builder includingVersions(boolean includingVersions)
		{
			this.includingVersions = includingVersions;
			return this;
		}

		/**
		 * Set result limit of search.
		 * 
		 * @param resultLimit
		 * @return this builder
		 */
		public Builder resultLimit(int resultLimit)
		{
			// Any int is accepted; zero or negative limits are not rejected here.
			this.resultLimit = resultLimit;
			return this;
		}

		/**
		 * Set sorting of search results.
		 * 
		 * @param sortProperty
		 * @param sortAscending
		 * @return this builder
		 */
		public Builder searchSortProperty(String sortProperty, boolean sortAscending)
		{
			// A second call replaces the earlier sort property; sorting and paging are the only
			// optional settings.
			this.searchSortProperty = new SearchSortProperty(sortProperty, sortAscending);
			return this;
		}

		/**
		 * Set paging through search results.
		 * 
		 * @param resultSetId
		 * @param firstPage
		 * @param pageSize
		 * @return this builder
		 */
		public Builder searchResultSetPage(int resultSetId, int firstPage, int pageSize)
		{
			this.searchResultSetPage = new SearchResultSetPage(resultSetId, firstPage, pageSize);
			return this;
		}

		/**
		 * Validates the collected values and creates the parameter; the builder is cleared afterwards.
		 * 
		 * @return the built parameter
		 */
		public SearchParameter build()
		{
			// Validate first, so the constructor never copies a null Boolean or Integer that the
			// getters would later unbox.
			validate();
			SearchParameter p = new SearchParameter(this);
			// Cleared only after construction, since the constructor reads the builder fields; the
			// builder is single use.
			invalidate();
			return p;
		}

		/**
		 * Check for correctness of parameters.
		 */
		private void validate()
		{
			// identities is tested first, so a second build on a cleared builder throws
			// IllegalArgumentException rather than failing on the null expression list.
			if (this.identities == null || this.identities.length == 0 || this.searchExpressions.size() == 0
					|| this.conjunction == null || this.includingDeleted == null || this.includingVersions == null
					|| this.resultLimit == null)
			{
				throw new IllegalArgumentException("Arguments not sufficient for parameter building");
			}
		}

		/**
		 * Release references for GC.
		 */
		private void invalidate()
		{
			this.identities = null;
			this.customParameter = null;
			this.searchExpressions = null;
			this.conjunction = null;
			this.includingDeleted = null;
			this.includingVersions = null;
			this.resultLimit = null;
			this.searchSortProperty = null;
			this.searchResultSetPage = null;
		}
	}

	/**
	 * The search expressions put together with expression operator and search result part.
	 */
	private SearchExpression[] searchExpressions;

	/**
	 * Use conjunction or disjunction.
	 */
	private Boolean conjunction;

	/**
	 * Include or exclude deleted assets from search.
	 */
	private Boolean includingDeleted;

	/**
	 * Include or exclude other asset versions from search.
	 */
	private Boolean includingVersions;

	/**
	 * Limit the number of results.
	 */
	private Integer resultLimit;

	/**
	 * Optional definition of sorting the search result.
	 */
	private SearchSortProperty searchSortProperty;

	/**
	 * Optional definition of search result set paging.
	 */
	private SearchResultSetPage searchResultSetPage;

	/**
	 * @param builder
	 */
	public SearchParameter(Builder builder)
	{
		// Expects a builder that passed validate; the getters unbox the Boolean and Integer
		// fields, so a null there throws NullPointerException.
		super(builder.identities, builder.customParameter);
		// Copies into an exact-size array, so later changes to the builder list do not affect this
		// parameter.
		this.searchExpressions = builder.searchExpressions.toArray(new SearchExpression[builder.searchExpressions
				.size()]);
		this.conjunction = builder.conjunction;
		this.includingDeleted = builder.includingDeleted;
		this.includingVersions = builder.includingVersions;
		this.resultLimit = builder.resultLimit;
		this.searchSortProperty = builder.searchSortProperty;
		this.searchResultSetPage = builder.searchResultSetPage;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		super.validate();
		CallContract.checkNotNull(this.searchExpressions, "expressions");
	}

	/**
	 * @return the searchExpressions
	 */
	public SearchExpression[] getSearchExpressions()
	{
		// Returns the internal array itself; changes by the caller alter this parameter.
		return this.searchExpressions;
	}

	/**
	 * @return the conjunction
	 */
	public boolean isConjunction()
	{
		return this.conjunction;
	}

	/**
	 * @return the includingDeleted
	 */
	public boolean isIncludingDeleted()
	{
		return this.includingDeleted;
	}

	/**
	 * @return the includingVersions
	 */
	public boolean isIncludingVersions()
	{
		return this.includingVersions;
	}

	/**
	 * @return the resultLimit
	 */
	public int getResultLimit()
	{
		return this.resultLimit;
	}

	/**
	 * @return the searchSortProperty
	 */
	public SearchSortProperty getSortProperty()
	{
		// Null when no sort property was set on the builder.
		return this.searchSortProperty;
	}

	/**
	 * @return the searchResultSetPage
	 */
	public SearchResultSetPage getResultSetPage()
	{
		// Null when no paging was set on the builder.
		return this.searchResultSetPage;
	}
}
