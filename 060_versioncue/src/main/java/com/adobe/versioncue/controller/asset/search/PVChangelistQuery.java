/*
 * Searches assets through their change lists by this handler's property name, such as
 * checkincomment, via FileAssetFactory.findFileInChangeList, after converting the operator and
 * preparing the value through the base class.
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

public class PVChangelistQuery extends PVSearchHandler
{
  public PVChangelistQuery(ISearchProperty searchProperty)
  {
    super(searchProperty);
  }

  public IAsset[] handleAssetVersionProp(IProcessContext context, IProject[] projects, Object value, int searchOperator, ISearchOptions options)
    throws SearchException, ModelException
  {
    QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, searchOperator);
    value = prepareValue(context, value, searchOperator);

    // Forwards both the include-versions and include-deleted flags from options, together with the
    // property name, so the caller's options shape the query.
    return FileAssetFactory.findFileInChangeList(context, projects, queryOp, value, getSearchProperty().getName(), options.getIncludeVersions(), options.getIncludeDeleted());
  }
}
