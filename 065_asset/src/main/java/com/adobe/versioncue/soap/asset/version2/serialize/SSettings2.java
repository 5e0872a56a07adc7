/*
 * Carries an array of settings sections on top of the status fields inherited from
 * SSerializableStatus2. SSettings2Converter fills it from a model settings object, and the array
 * is stored as given.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSettings;
import com.adobe.versioncue.soap.asset.isobject.ISSettingsSection;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

public class SSettings2 extends SSerializableStatus2 implements ISSettings 
{

	private ISSettingsSection[] sections;

        public ISSettingsSection[] getSections()
        {
            return this.sections;
        }

        public void setSections(ISSettingsSection[] _sections)
        {
            this.sections = _sections;
        }

}
