/*
 * Read-only view of a localized DTO: the display value and the key are read from the wrapped DTO
 * on each call, so they always reflect that DTO.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;

public class MPLocalizedObject implements IMPLocalizedObject {

    private final LocalizedObjectDTO localizedObjectDTO;

    public MPLocalizedObject(LocalizedObjectDTO localizedObjectDTO) {
        this.localizedObjectDTO = localizedObjectDTO;
    }

    public String getDisplayValue() {
        return localizedObjectDTO.getDisplayvalue();
    }

    public String getKey() {
        return localizedObjectDTO.getKey();
    }

}
