/*
 * Restores a backup's schedule when the digester closes a schedule calendar element. begin pushes
 * an empty ScheduleCalendarInfo, whose setters child rules call with parsed values. end pops it
 * and copies all eight fields into an option map for TaskScheduleCalendarFactory. It then attaches
 * the resulting calendar to the IBackup, which must lie directly below on the stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.backup.schedule.ScheduleInterval;
import com.adobe.versioncue.backup.schedule.TaskScheduleCalendarFactory;
import com.adobe.versioncue.model.backup.IBackup;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateScheduleCalendarRule extends Rule {
    
    public void begin(String namespace, String name,
            Attributes attributes) throws Exception {
        // A fresh info object is made for each element, so no values carry over between calendars.
        digester.push(new ScheduleCalendarInfo());
    }

    public void end(String namespace, String trash) throws Exception {
        ScheduleCalendarInfo sci = (ScheduleCalendarInfo) digester.pop();
        // peek rather than pop leaves the backup on the stack for the rule that pushed it.
        IBackup backup = (IBackup) digester.peek();
        // Fields that were never set stay null and go into the map as null values.
        Map options = new HashMap();
        options.put(TaskScheduleCalendarFactory.OPTION_SCHEDULE_INTERVAL, sci.scheduleInterval);
        options.put(TaskScheduleCalendarFactory.OPTION_INTERVAL, sci.interval);
        options.put(TaskScheduleCalendarFactory.OPTION_HOUR, sci.hour);
        options.put(TaskScheduleCalendarFactory.OPTION_MINUTE, sci.minute);
        options.put(TaskScheduleCalendarFactory.OPTION_MONTH, sci.month);
        options.put(TaskScheduleCalendarFactory.OPTION_DAY, sci.day);
        options.put(TaskScheduleCalendarFactory.OPTION_DAYMASK, sci.dayMask);
        options.put(TaskScheduleCalendarFactory.OPTION_ACTIVE, sci.active);
        ITaskScheduleCalendar calendar = new TaskScheduleCalendarFactory().create(options);
        BackupScheduleInformationFactory.setScheduleInformationForBackup(null, backup, calendar);
    }

    /**
     * Holds the values parsed for one calendar until end reads its private fields directly. As an
     * inner class, each instance is tied to an instance of the rule.
     */
    public class ScheduleCalendarInfo {
        
        private ScheduleInterval scheduleInterval;
        private Integer interval;
        private Integer hour;
        private Integer minute;
        private Integer month;
        private Integer day;
        private Integer dayMask;
        private Boolean active;
        
        public void setActive(Boolean active) {
            this.active = active;
        }
        
        public void setDay(Integer day) {
            this.day = day;
        }
        
        public void setDayMask(Integer dayMask) {
            this.dayMask = dayMask;
        }       
        
        public void setHour(Integer hour) {
            this.hour = hour;
        }       
                
        public void setInterval(Integer interval) {
            this.interval = interval;
        }       
        
        public void setMinute(Integer minute) {
            this.minute = minute;
        }     
        
        public void setMonth(Integer month) {
            this.month = month;
        }        
        
        public void setScheduleInterval(String scheduleInterval) {
            // The text must match a ScheduleInterval constant name exactly; otherwise valueOf
            // throws an IllegalArgumentException, and a null text throws a NullPointerException.
            this.scheduleInterval = ScheduleInterval.valueOf(scheduleInterval);
        }    
    }
}
