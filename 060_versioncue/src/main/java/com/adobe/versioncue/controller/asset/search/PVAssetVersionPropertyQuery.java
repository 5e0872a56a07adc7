/*
 * Searches assets by a value kept among asset version properties. The operator is converted and
 * the value is validated, escaped and given wildcards by the base class before the factory query
 * runs.
 */
package com.adobe.versioncue.controller.asset.search;

import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.SearchUtil;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

public class PVAssetVersionPropertyQuery extends PVSearchHandler
{
  public PVAssetVersionPropertyQuery(ISearchProperty searchProperty)
  {
    super(searchProperty);
  }

  public IAsset[] handleAssetVersionProp(IProcessContext context, IProject[] projects, Object value, int searchOperator, ISearchOptions options)
    throws SearchException, ModelException
  {
    QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, searchOperator);
    value = prepareValue(context, value, searchOperator);
    // The lookup key is the fixed string documentkind.metadata rather than this handler's property
    // name, and context is not passed here, unlike the other handlers in this package.
    return FileAssetFactory.findFileInAssetVersionProperty("documentkind.metadata", projects, queryOp, value, 8, options.getIncludeVersions(), options.getIncludeDeleted());
  }
}
