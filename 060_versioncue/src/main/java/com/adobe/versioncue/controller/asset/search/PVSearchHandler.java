/*
 * Base for handlers that each bind one search property to one lookup. Subclasses implement
 * handleAssetVersionProp and call prepareValue to turn a raw search value into one ready for
 * querying. The property given at construction is held for the handler's lifetime and also serves
 * as its registry key.
 */
package com.adobe.versioncue.controller.asset.search;

import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

public abstract class PVSearchHandler
{
  private ISearchProperty searchProperty;

  public PVSearchHandler(ISearchProperty searchProperty)
  {
    this.searchProperty = searchProperty;
  }

  public abstract IAsset[] handleAssetVersionProp(IProcessContext context, IProject[] projects, Object value, int searchOperator, ISearchOptions options)
    throws SearchException, ModelException;

  public ISearchProperty getSearchProperty()
  {
    return this.searchProperty;
  }

  protected Object prepareValue(IProcessContext context, Object value, int searchOperator) throws SearchException
  {
    ISearchProperty property = getSearchProperty();
    // The operator is checked against the property before the value is touched, so an unsupported
    // operator fails without any value conversion.
    property.validateOperator(context, searchOperator, property.getName());

    Object cleanValue = property.validateValueType(context, value);
    // Escaping runs before addWildCards; in the reverse order, the wildcards just added would also
    // pass through escapeValue.
    cleanValue = property.escapeValue(cleanValue, searchOperator);

    return property.addWildCards(cleanValue, searchOperator);
  }
}
