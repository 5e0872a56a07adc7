/*
 * Contract for validating schedule fields; each concrete rule throws IllegalArgumentException on
 * an invalid field.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

public interface ICreationRule {

    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        );
}
