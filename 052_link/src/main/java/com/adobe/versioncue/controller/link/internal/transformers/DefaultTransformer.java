/*
 * Identity transformer: transform returns the very object it is given, null included.
 */
package com.adobe.versioncue.controller.link.internal.transformers;

/**
 * Default transformer doing nothing.
 */

public final class DefaultTransformer implements ITransformer {

    /**
     * {@inheritDoc}
     */
    public Object transform(final Object object) {
        return object;
    }
}
