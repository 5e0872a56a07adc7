/*
 * Searches file assets by one property through FileAssetFactory.findFileInAssetLeaf. The operator
 * is first converted to a QueryOperator and the value is prepared by the base class. The property
 * name passed on is that of this handler's search property.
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

public class PVAssetLeafQuery extends PVSearchHandler
{
  public PVAssetLeafQuery(ISearchProperty searchProperty)
  {
    super(searchProperty);
  }

  public IAsset[] handleAssetVersionProp(IProcessContext context, IProject[] projects, Object value, int searchOperator, ISearchOptions options)
    throws SearchException, ModelException
  {
    QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, searchOperator);
    value = prepareValue(context, value, searchOperator);

    // Only the include-deleted option is passed on; this handler never consults the
    // include-versions option.
    return FileAssetFactory.findFileInAssetLeaf(context, projects, queryOp, value, getSearchProperty().getName(), options.getIncludeDeleted());
  }
}
