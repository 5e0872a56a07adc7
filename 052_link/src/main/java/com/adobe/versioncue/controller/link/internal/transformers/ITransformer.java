package com.adobe.versioncue.controller.link.internal.transformers;

/**
 * Transforms objects into other objects.
 */
public interface ITransformer {

    /**
     * Transforms the object passed into another object
     *
     * @param obj the Object that gets transformed
     * @return Transformed object.
     */
    Object transform(final Object obj);
}
