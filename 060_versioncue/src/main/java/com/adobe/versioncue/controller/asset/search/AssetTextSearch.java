/*
 * Runs a free-text search by mapping each category named in a text expression to a handler and
 * merging what the handlers find. The private constructor fills a category-to-handler map for file
 * names, check-in comments and lock owners. executeSearch looks up each requested category, passes
 * the same search text to its handler, and unions the returned assets in a set, so an asset found
 * under several categories appears once.
 */
package com.adobe.versioncue.controller.asset.search;

import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.ITextExpression;
import com.adobe.versioncue.controller.search.SearchBase;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.internal.SearchPropertyString;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AssetTextSearch extends SearchBase
{
  public static final String CAT_LOCKOWNER = "lockowner";
  public static final String CAT_FILENAME = "filename";
  public static final String CAT_CHECKINCOMMENT = "checkincomment";
  private static final AssetTextSearch INSTANCE = new AssetTextSearch();
  /**
   * Maps a category name to its PVSearchHandler; the keys are the same strings as the CAT_
   * constants, and the map is filled when INSTANCE is constructed.
   */
  private static Map pvHandler;

  private AssetTextSearch()
  {
    super(5, NO_SEARCH_PROPS);
    pvHandler = new HashMap();
    pvHandler.put("filename", new PVAssetVersionQuery(new SearchPropertyString("filename")));
    pvHandler.put("checkincomment", new PVChangelistQuery(new SearchPropertyString("checkincomment")));




    pvHandler.put("lockowner", new PVLockQuery(new SearchPropertyString("lockowner")));
  }

  public static synchronized AssetTextSearch getInstance() {
    return INSTANCE;
  }

  public ISearchProperty[] getProperties(String category)
  {
    return NO_SEARCH_PROPS;
  }

  protected boolean supportsType(int type)
  {
    return 0 == type;
  }

  protected IAsset[] executeSearch(IProcessContext context, IProject[] projects, ISearchExpression expr, ISearchOptions options)
    throws ModelException, SearchException
  {
    // A set, so an asset matched under two categories, e.g. filename and lockowner, is returned
    // once, as judged by its equals and hashCode.
    Set result = new HashSet();

    for (int i = 0; i < expr.getCategories().length; i++) {
      String category = expr.getCategories()[i];
      // Categories without a handler are skipped, so an expression naming only unknown categories
      // yields an empty array.
      PVSearchHandler handler = (PVSearchHandler)pvHandler.get(category);
      if (handler != null) {
        // Requires expr to be an ITextExpression; any other expression type throws
        // ClassCastException here.
        String value = ((ITextExpression)expr).getSearchExpression();
        IAsset[] assets = handler.handleAssetVersionProp(context, projects, value, 8, options);

        result.addAll(Arrays.asList(assets));
      }
    }

    return (IAsset[])result.toArray(new IAsset[result.size()]);
  }
}
