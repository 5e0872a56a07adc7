/*
 * Asset parameters plus a predicate for filtering.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.model.IPredicate;

public interface IAssetPredicateParams extends IAssetParams {

    IPredicate getPredicate();
}
