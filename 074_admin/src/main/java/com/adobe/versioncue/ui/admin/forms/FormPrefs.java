/*
 * Holds the server preference fields of a Struts form, including visibility, access, proxy,
 * logging and appearance settings, with a default for each. The log level and appearance choices
 * come from lists the caller sets. reset clears the three boolean checkbox fields before binding,
 * so a checkbox left unticked and therefore not submitted ends up false instead of keeping its
 * earlier value. setLoglevel accepts only values that appear in the log level list.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.SimplePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class FormPrefs extends AbstractValidatorForm implements AdminConstants {
   private boolean remoteVisible = true;
   private boolean authorizedAccessOnly = true;
   private String servername = "";
   private Integer loglevel = new Integer(3);
   private String ftpproxy = "ftpproxy.company.invalid";
   private int ftpproxyport = 2121;
   private String httpproxy = "httpproxy.company.invalid";
   private int httpproxyport = 8080;
   private long logfilesize = 1024;
   private boolean logfilecompress = true;
   private String appearance = "default";
   /**
    * Both lists start empty and are filled through setLogLevelList and setAppearanceList.
    */
   private List logLevelList = new ArrayList(0);
   private List appearanceList = new ArrayList(0);

   public void reset(ActionMapping mapping, HttpServletRequest request) {
      // The superclass reset runs first; the booleans are then cleared because browsers omit
      // unticked checkboxes, so only ticked ones are bound back to true.
      super.reset(mapping, request);
      remoteVisible = false;
      authorizedAccessOnly = false;
      logfilecompress = false;
   }

   protected boolean beforeValidation() {
      // getAction comes from the superclass; any action other than "save" returns false.
      return "save".equals(getAction());
   }

   public String getFtpproxy() {
      return ftpproxy;
   }

   public int getFtpproxyport() {
      return ftpproxyport;
   }

   public String getHttpproxy() {
      return httpproxy;
   }

   public int getHttpproxyport() {
      return httpproxyport;
   }

   public boolean isLogfilecompress() {
      return logfilecompress;
   }

   public long getLogfilesize() {
      return logfilesize;
   }

   public Integer getLoglevel() {
      return loglevel;
   }

   public boolean isRemoteVisible() {
      return remoteVisible;
   }

   public String getServername() {
      return servername;
   }

   public String getAppearance() {
      return appearance;
   }

   public List getAppearanceList() {
      return appearanceList;
   }

   public List getLoglevelList() {
      return logLevelList;
   }

   public void setFtpproxy(String ftpproxy) {
      this.ftpproxy = ftpproxy;
   }

   public void setFtpproxyport(int ftpproxyport) {
      this.ftpproxyport = ftpproxyport;
   }

   public void setHttpproxy(String httpproxy) {
      this.httpproxy = httpproxy;
   }

   public void setHttpproxyport(int httpproxyport) {
      this.httpproxyport = httpproxyport;
   }

   public void setLogfilecompress(boolean logfilecompress) {
      this.logfilecompress = logfilecompress;
   }

   public void setLogfilesize(long logfilesize) {
      this.logfilesize = logfilesize;
   }

   public void setLoglevel(Integer loglevel) {
      // The new level is taken only if some pair in the list has an equal value; if none matches,
      // or the list is empty, the current level stays. Example: with pairs valued 1 to 5, setting
      // 7 leaves the default 3.
      for (Iterator it = logLevelList.iterator(); it.hasNext();) {
         SimplePair e = (SimplePair) it.next();
         if (loglevel.equals(e.getValue())) {
            try {
               // The stored value is the list entry's own Integer, not the argument.
               this.loglevel = (Integer) e.getValue();
               break;
            } catch (NumberFormatException nfe) {
            }
         }
      }
   }

   public void setRemoteVisible(boolean remoteVisible) {
      this.remoteVisible = remoteVisible;
   }

   public void setServername(String servername) {
      this.servername = servername;
   }

   public void setAppearance(String appearance) {
      this.appearance = appearance;
   }

   public boolean isAuthorizedAccessOnly() {
      return authorizedAccessOnly;
   }

   public void setAuthorizedAccessOnly(boolean authorizedAccessOnly) {
      this.authorizedAccessOnly = authorizedAccessOnly;
   }

   public void setAppearanceList(List list) {
      appearanceList = list;
   }

   /**
    * The list should hold SimplePair entries with Integer values, because setLoglevel casts and
    * compares each one.
    */
   public void setLogLevelList(List list) {
      logLevelList = list;
   }

}
