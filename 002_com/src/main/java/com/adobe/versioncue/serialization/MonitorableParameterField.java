package com.adobe.versioncue.serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This marks a field to be visible in the service monitoring. The assigned value can also
 * be used to give a more human readable value
 *
 */
@Documented
@Target( { ElementType.FIELD } )
@Retention( value = RetentionPolicy.RUNTIME )
public @interface MonitorableParameterField {
    /**
     * A label for the field, which can e.g. be used to give a more human
     * readable name.
     * @return a human readable label for a field
     */
    String label() default "";
}
