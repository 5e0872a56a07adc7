/*
 * Finds assets whose locks match an owner name. It converts the operator, prepares the value
 * through the base class, and delegates to MetadataFactory.findAssetLocksByOwnerName.
 */
package com.adobe.versioncue.controller.asset.search;

import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.SearchUtil;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.metadata.MetadataFactory;

public class PVLockQuery extends PVSearchHandler
{
  public PVLockQuery(ISearchProperty searchProperty)
  {
    super(searchProperty);
  }

  public IAsset[] handleAssetVersionProp(IProcessContext context, IProject[] projects, Object value, int searchOperator, ISearchOptions options)
    throws SearchException, ModelException
  {
    QueryOperator queryOp = SearchUtil.convertToQueryOperator(context, searchOperator);
    value = prepareValue(context, value, searchOperator);

    // Neither context nor options reach this lookup, so the include-versions and include-deleted
    // flags have no effect on lock searches; only projects, operator and value are used.
    return MetadataFactory.findAssetLocksByOwnerName(projects, queryOp, value);
  }
}
