/*
 * Answers property searches in the versioncue category by dispatching each property expression to
 * the handler registered for its property name. The private constructor builds the handlers once,
 * indexing them by name in handlerMap and listing their properties, in the same order, in
 * supportedProperties. getProperties exposes that list, and executeSearch uses the map.
 * getInstance returns the one shared instance.
 */
package com.adobe.versioncue.controller.asset.search;

import com.adobe.versioncue.controller.search.IPropertyExpression;
import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ISearchProperty;
import com.adobe.versioncue.controller.search.SearchBase;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.controller.search.internal.SearchPropertyDate;
import com.adobe.versioncue.controller.search.internal.SearchPropertyInteger;
import com.adobe.versioncue.controller.search.internal.SearchPropertyString;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

import java.util.HashMap;
import java.util.Map;

public final class VersionCueSearch extends SearchBase
{
  private static final String CATEGORY_VERSIONCUE = "versioncue";
  private static final VersionCueSearch INSTANCE = new VersionCueSearch();

  private Map handlerMap = null;
  private ISearchProperty[] supportedProperties = null;

  private VersionCueSearch()
  {
    super(5, null);

    // Property names must be unique: a repeated name would replace the earlier handler in
    // handlerMap while both properties stayed in supportedProperties.
    PVSearchHandler[] handler = { new PVAssetVersionQuery(new SearchPropertyInteger("filesize")),
      new PVAssetVersionQuery(new SearchPropertyDate("datemodified")),
      new PVAssetVersionQuery(new SearchPropertyString("filename")),
      new PVAssetVersionQuery(new SearchPropertyDate("datecreated")),
      new PVChangelistQuery(new SearchPropertyString("checkincomment")),





      new PVAssetVersionPropertyQuery(new SearchPropertyString("documentkind")) };

    this.handlerMap = new HashMap();
    this.supportedProperties = new ISearchProperty[handler.length];

    for (int i = 0; i < handler.length; i++) {
      this.handlerMap.put(handler[i].getSearchProperty().getName(), handler[i]);
      this.supportedProperties[i] = handler[i].getSearchProperty();
    }
  }

  public static synchronized VersionCueSearch getInstance()
  {
    return INSTANCE;
  }

  public ISearchProperty[] getProperties(String category)
  {
    // Any other category, null included, yields NO_SEARCH_PROPS.
    if ("versioncue".equals(category))
    {
      return this.supportedProperties;
    }
    return NO_SEARCH_PROPS;
  }

  protected boolean supportsType(int type)
  {
    return 1 == type;
  }

  protected IAsset[] executeSearch(IProcessContext context, IProject[] projects, ISearchExpression expr, ISearchOptions options)
    throws ModelException, SearchException
  {
    // The assert is checked only when assertions are enabled; otherwise a non-property expression
    // fails at the cast below with ClassCastException.
    assert (expr instanceof IPropertyExpression) : "expression must implement IPropertyExpression";

    IPropertyExpression expression = (IPropertyExpression)expr;
    // A property with no registered handler, e.g. a name outside the six listed in the
    // constructor, returns an empty array instead of an error.
    PVSearchHandler handler = (PVSearchHandler)this.handlerMap.get(expression.getProperty());
    if(handler != null) {
    int operator = expression.getOperator();

    return handler.handleAssetVersionProp(context, projects, expression.getValue(), operator, options);
    }else {
    	return new IAsset[0];
    }
  }
}
