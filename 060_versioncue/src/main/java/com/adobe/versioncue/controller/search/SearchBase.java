package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.utils.URICache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base class for implementing search with some default behavior. Subclasses
 * simply have to implement a method that translates the file types and the
 * search expression into something usable for a search component.
 * 
 */
public abstract class SearchBase implements ISearchable {

	/**
	 * Shared empty array for subclasses whose categories offer no search properties.
	 */
	public static final ISearchProperty[] NO_SEARCH_PROPS = new ISearchProperty[0];

	private int performance;
	private ISearchProperty[] searchProperties;
	private ISearchExecutor executor;

	/**
	 * Creates new search controller with given search performance value.
	 * Implementing classes can either use the provided property
	 * {@link #getProperties(String)} or overwrite this method.
	 * 
	 * @param performance
	 * @param searchProperties
	 */
	protected SearchBase(int performance, ISearchProperty[] searchProperties) {
		this.performance = performance;
		// The array is kept as passed, not copied, and getProperties returns this same array for
		// every category.
		this.searchProperties = searchProperties;
	}


	/**
	 * Gets a generic executor if supportsType returns true
	 */
	public ISearchExecutor getSearchExecutor(String category, int searchType) {
		// The category is ignored: every category gets the same executor as long as the search
		// type is supported.
		return supportsType(searchType) ? getExecutor() : null;
	}


	/**
	 * Gets the search performance.
	 */
	public int getPerformance() {
		return performance;
	}


	/**
	 * Gets the properties for the given file category if provided in
	 * constructor. Make sure to provide either non-null property list or
	 * overwrite this method.
	 */
	public ISearchProperty[] getProperties(String category) {
		// The assertion only runs with assertions enabled; otherwise a null array is returned as
		// is.
		assert searchProperties != null : "searchProperties != null : Either set searchProperties in constructor or overwrite method.";
		return searchProperties;
	}


	/**
	 * Executes the search for already filtered projects.
	 * 
	 * @param context
	 * @param projects
	 * @param expr
	 * @param searchOptions
	 * @return the found assets
	 * @throws ModelException
	 * @throws SearchException
	 */
	protected abstract IAsset[] executeSearch(IProcessContext context,
											  IProject[] projects,
											  ISearchExpression expr,
											  ISearchOptions searchOptions)
												throws ModelException,
														SearchException;


	protected abstract boolean supportsType(int searchType);


	/**
	 * Lazily creates the executor that searches the projects of the requested
	 * assets and filters the result down to the requested scope.
	 */
	private ISearchExecutor getExecutor() {
		// Created once and reused for all later searches, together with its URI cache.
		if (executor == null) {
			executor = new ISearchExecutor() {

				URICache uncache = new URICache();

				public IAsset[] search(IProcessContext context,
									   IProgressMonitor monitor,
					                   IAsset[] refAssets,
					                   ISearchExpression expression, ISearchOptions options) throws SearchException {
					try {

						// Scope state is built fresh for each call so that requested projects and
						// paths never carry over between searches.
						AssetsToSearch assetsToSearch = new AssetsToSearch(
								refAssets);
						IProject[] projects = collectProjectAssets(assetsToSearch);

						// Searches whole projects.
						IAsset[] result = executeSearch(context,
														projects,
														expression,
														options);
						// Must run after executeSearch, which searches whole projects; this
						// narrows the hits back to the requested assets.
						result = filterResult(assetsToSearch, result);
						return result;
					} catch (ModelException e) {
						// Model failures are wrapped under this component's ID with code 99. Other
						// BauhausExceptions, including a SearchException from executeSearch, keep
						// their original status.
						throw new SearchException(new Status(
							SearchComponent.ID,
							4,
							99,
							"Search failed!", e));
					} catch (BauhausException be) {
						throw new SearchException(be.getStatus());
					}
				}


				private IAsset[] filterResult(AssetsToSearch params,
				                              IAsset[] result) {
					IPredicate predicate = params.getPredicate();
					// The set drops duplicate hits; the order of the returned array is not kept.
					Set filteredResult = new HashSet(result.length);
					for (int i = 0; i < result.length; i++) {
						if (predicate.select(result[i]))
							filteredResult.add(result[i]);
					}

					return (IAsset[]) filteredResult
							.toArray(new IAsset[filteredResult.size()]);
				}


				private IProject[] collectProjectAssets(
				                                        AssetsToSearch assetsToSearch)
						throws ModelException {
					IAsset[] assetsReq = assetsToSearch.getAssetsReq();
					// With null or empty refAssets, executeSearch receives null projects and no
					// scope filter is recorded.
					if (assetsReq == null || assetsReq.length == 0)
						return null;

					HashSet result = new HashSet(assetsReq.length);

					for (int i = 0; i < assetsReq.length; i++) {
						IAsset asset = assetsReq[i];
						// A requested project puts all of its assets in scope. Any other asset
						// adds its project to the search and its path to the filter.
						if (asset instanceof IProject) {
							result.add(asset);
							assetsToSearch.addUnfilteredProject((IProject)asset);
						} else {
							result.add(asset.getProject());
							assetsToSearch.addIncludedURI(asset.getURI(uncache));
						}
					}

					return (IProject[])result.toArray(new IProject[result
							.size()]);
				}
			};
		}
		return executor;
	}

	private class AssetsToSearch {
		private IAsset[] assetsReq;
		// Ids of the requested projects; all their assets are in the search scope
		private HashSet unfilteredProjectIds = new HashSet();

		// Paths of the requested assets that are not projects
		private HashSet includedURIs = new HashSet();

		/**
		 * This cache is separate from the executor's cache, which is used while collecting
		 * projects.
		 */
		URICache uriCache = new URICache();


		/**
		 * Creates new asset params for given assets.
		 * 
		 * @param assets
		 */
		public AssetsToSearch(IAsset[] assets) {
			assetsReq = assets;
		}

		public IPredicate getPredicate() {
			ArrayList predicateList = new ArrayList(2);
			
			if (!unfilteredProjectIds.isEmpty()) {
				predicateList.add(new IPredicate() {
					public boolean select(Object o) {
						try {
							IAsset asset = (IAsset)o;
							return unfilteredProjectIds.contains(asset
									.getProjectId());
						} catch (ModelException e) {
							// A lookup failure only drops this asset from the result; the search
							// goes on.
							ILog log = SearchComponent.getInstance().getLog();
							log.error(this, "Caught ModelException.", e);
							return false;
						}
					}
				});
			}
			
			if (!includedURIs.isEmpty()) {
				predicateList.add(new IPredicate() {
					public boolean select(Object o) {
						try {
							IAsset asset = (IAsset)o;
							Path path = asset.getURI(uriCache).getPath();

							// Travel up to collect resources too
							do {
								if (includedURIs.contains(path.toString())) {
									return true;
								}

								// Remove last segment to travel up even for
								// resources
								path = path.removeLastSegment()
										.forcePathToFolder();
							} while (path.segmentCount() > 0);

							return false;
						} catch (ModelException e) {
							ILog log = SearchComponent.getInstance().getLog();
							log.error(this, "Caught ModelException.", e);
							return false;
						}
					}
				});
			}
			// When nothing was recorded, no scope filter applies.
			if (predicateList.isEmpty())
				return new DefaultPredicate();

			final IPredicate[] predicates = new IPredicate[predicateList.size()];
			predicateList.toArray(predicates);
			// An asset is kept if it passes either the project filter or the path filter.
			return new IPredicate() {
				public boolean select(Object o) {
					for (int i = 0; i < predicates.length; i++) {
						if (predicates[i].select(o))
							return true;
					}
					return false;
				}
			};
		}


		/**
		 * @param uri
		 */
		public void addIncludedURI(URI uri) {
			// A one-segment path is stored in folder form, the form the walk-up produces for
			// ancestors. Longer paths are stored as the URI gives them.
			if (uri.getPath().segmentCount() > 1)
				includedURIs.add(uri.getPath().toString());
			else
				includedURIs.add(uri.getPath().forcePathToFolder().toString());
		}


		/**
		 * @param project
		 */
		public void addUnfilteredProject(IProject project)
				throws ModelException {
			unfilteredProjectIds.add(project.getId());
		}


		/**
		 * @return the assetsReq
		 */
		public IAsset[] getAssetsReq() {
			return assetsReq;
		}

	}

	static Class class$(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x1);
		}
	}

}
