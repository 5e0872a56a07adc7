package com.adobe.versioncue.wire.genericcall.dto;

import com.adobe.versioncue.wire.base.dto.AbstractParameter;

/**
 * A parameter of the generic call (see IServiceNames.GENERIC); it carries the custom parameters
 * of its base class.
 */
public class GenericCallDTO extends AbstractParameter
{
    private static final long serialVersionUID = -3297012694187120611L;
}
