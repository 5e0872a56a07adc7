/*
 * A queued asset event type; rollback of a nested transaction can withdraw it before delivery.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetDeleteNonPermanentEvent extends IAssetChangeEvent
{
}
