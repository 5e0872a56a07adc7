/*
 * Builds an Apache Commons Digester parser that turns an exported project XML document into a
 * ProjectImport, then runs it on a file or a stream. The constructor creates the digester and
 * registers rule sets for users, the project, settings, properties and each asset family (files,
 * generic containers, sites, colors, fonts, externals, collections, asset versions). Each
 * container or reference rule set is bound to a model class that is loaded by name and cached in a
 * static field shared by all instances. Both execute methods hand their input to that one digester
 * and return its root object, or null after logging a failure.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.controller.backup.internal.restore.rules.CheckDocumentVersionRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CommitProjectImportRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.NoOpRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.UnmatchedAssetRule;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetContainerRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetPropertyRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetRefRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetVersionPropertyRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ColorRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ExternalRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.FontRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ProjectExportRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ProjectRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.SettingsRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.UserRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.WebSiteRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.vc1.AssetVersionRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.vc1.FileRuleSet;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ExtendedBaseRules;
import org.apache.commons.digester.RuleSet;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProjectRestorerVC1 implements ProjectRestorer
{
  /**
   * Configured entirely in the constructor and then reused by every execute call.
   */
  private final Digester digester;
  /**
   * Passed only to FileRuleSet, so file elements report through it while the document is parsed.
   */
  private final IDigesterListener listener;
  
  public ProjectRestorerVC1(IDigesterListener listener, IUser owner, String newProjectName, boolean restoreUser, boolean restoreUserAssignments)
  {
    // Must come first, because every later step in this constructor registers on this instance.
    this.digester = createDigester();
    
    // Assigned before addFileRulesets runs, because that method hands this.listener to
    // FileRuleSet; moving this line below it would give FileRuleSet a null listener.
    this.listener = listener;
    // Classes named inside rules are resolved through this class's own loader rather than a thread
    // context loader.
    this.digester.setClassLoader(getClass().getClassLoader());
    // setRules swaps in a new rules store, so it has to precede every addRuleSet; rules added
    // earlier would stay behind in the discarded default store. ExtendedBaseRules also supplies
    // the wildcard matching that the debug patterns rely on.
    this.digester.setRules(new ExtendedBaseRules());
    this.digester.addRuleSet(new UserRuleSet(restoreUser, restoreUserAssignments));
    this.digester.addRuleSet(new ProjectExportRuleSet(owner));
    this.digester.addRuleSet(new ProjectRuleSet(newProjectName));
    this.digester.addRuleSet(new SettingsRuleSet());
    this.digester.addRuleSet(new AssetPropertyRuleSet());
    
    // For a pattern matched by several rules, Digester calls begin in registration order and end
    // in reverse order, so reordering these calls can change how objects on the stack are built
    // and linked.
    addFileRulesets();
    addGenericContainerRuleSets();
    addSiteRuleSets(newProjectName);
    addColorsRuleSet();
    addFontsRuleSet();
    addExternalRuleSets();
    addAlternateRulesets();
    addAssetVersionRuleSets(owner);
    addProjectExportRuleSets(owner);
    // Runs last so its catch-all pattern is registered after every real rule.
    addDebugRuleSets();
  }
  
  private void addProjectExportRuleSets(IUser owner)
  {
    // Both rules are added after all rule sets, so on the ProjectExport pattern they begin after,
    // and end before, any rule registered there earlier.
    this.digester.addRule("ProjectExport", new CommitProjectImportRule(owner));
    // The expected document version is fixed at "1.0" for this restorer.
    this.digester.addRule("ProjectExport/DocumentVersion", new CheckDocumentVersionRule("1.0"));
  }
  
  private void addAssetVersionRuleSets(IUser owner)
  {
    // Receives the owner, as ProjectExportRuleSet and CommitProjectImportRule do.
    AssetVersionRuleSet assetVersionRs = new AssetVersionRuleSet(owner);
    this.digester.addRuleSet(assetVersionRs);
    
    AssetVersionPropertyRuleSet assetVersionPropertyRs = new AssetVersionPropertyRuleSet();
    this.digester.addRuleSet(assetVersionPropertyRs);
  }
  
  private void addSiteRuleSets(String newProjectName)
  {
    // Each model class is loaded the first time a restorer is built and cached in a static field,
    // so later instances skip the lookup; a missing class surfaces from classForName as
    // NoClassDefFoundError and aborts construction.
    if (siteRootContainerClass == null) {
      siteRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.SiteRootContainer");
    }
    AssetContainerRuleSet siteRootContainerRuleSet = new AssetContainerRuleSet(siteRootContainerClass);
    this.digester.addRuleSet(siteRootContainerRuleSet);
    
    // Gets the same new project name that ProjectRuleSet receives.
    WebSiteRuleSet websiteRs = new WebSiteRuleSet(newProjectName);
    this.digester.addRuleSet(websiteRs);
  }
  
  private void addDebugRuleSets()
  {
    // Boolean.getBoolean is true only when the system property DEBUG exists and equals "true",
    // ignoring case; for example -DDEBUG=TRUE enables these rules and -DDEBUG=1 does not.
    if (Boolean.getBoolean("DEBUG"))
    {
      // These four element paths are given rules that do nothing, so they match at any depth
      // without reaching the catch-all below.
      this.digester.addRule("*/assignedUser", new NoOpRule());
      this.digester.addRule("*/assignedRoles", new NoOpRule());
      this.digester.addRule("*/assetVersionList", new NoOpRule());
      this.digester.addRule("*/assetPropertyList", new NoOpRule());
      // The bare "*" pattern is the catch-all; how it combines with the more specific patterns is
      // decided by ExtendedBaseRules.
      this.digester.addRule("*", new UnmatchedAssetRule());
    }
  }
  
  private void addExternalRuleSets()
  {
    // Externals follow the same four-level layout as fonts and colors: master root container, root
    // container, container, item reference, and then the rule set for the items themselves.
    if (masterExternalRootContainerClass == null) {
      masterExternalRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.externals.MasterExternalRootContainer");
    }
    AssetContainerRuleSet masterExternalRootContainerRuleSet = new AssetContainerRuleSet(masterExternalRootContainerClass);
    
    this.digester.addRuleSet(masterExternalRootContainerRuleSet);
    if (externalRootContainerClass == null) {
      externalRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.externals.ExternalRootContainer");
    }
    AssetContainerRuleSet externalRootContainerRuleSet = new AssetContainerRuleSet(externalRootContainerClass);
    
    this.digester.addRuleSet(externalRootContainerRuleSet);
    if (externalContainerClass == null) {
      externalContainerClass = classForName("com.adobe.versioncue.model.internal.asset.externals.ExternalContainer");
    }
    AssetContainerRuleSet externalRs = new AssetContainerRuleSet(externalContainerClass);
    
    this.digester.addRuleSet(externalRs);
    if (externalItemRefClass == null) {
      externalItemRefClass = classForName("com.adobe.versioncue.model.internal.asset.externals.ExternalItemRef");
    }
    AssetRefRuleSet externalRefRuleSet = new AssetRefRuleSet(externalItemRefClass);
    
    this.digester.addRuleSet(externalRefRuleSet);
    ExternalRuleSet externalRS = new ExternalRuleSet();
    this.digester.addRuleSet(externalRS);
  }
  
  private void addFontsRuleSet()
  {
    // Same layout as the externals: three container levels, an item reference, then FontRuleSet
    // for the font entries.
    if (masterFontRootContainerClass == null) {
      masterFontRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.fonts.MasterFontRootContainer");
    }
    AssetContainerRuleSet masterRootContainerRS = new AssetContainerRuleSet(masterFontRootContainerClass);
    
    this.digester.addRuleSet(masterRootContainerRS);
    if (fontRootContainerClass == null) {
      fontRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.fonts.FontRootContainer");
    }
    AssetContainerRuleSet rootContainerRS = new AssetContainerRuleSet(fontRootContainerClass);
    
    this.digester.addRuleSet(rootContainerRS);
    if (fontContainerClass == null) {
      fontContainerClass = classForName("com.adobe.versioncue.model.internal.asset.fonts.FontContainer");
    }
    AssetContainerRuleSet colorContainerRS = new AssetContainerRuleSet(fontContainerClass);
    
    this.digester.addRuleSet(colorContainerRS);
    if (fontItemRefClass == null) {
      fontItemRefClass = classForName("com.adobe.versioncue.model.internal.asset.fonts.FontItemRef");
    }
    AssetRefRuleSet colorRefRS = new AssetRefRuleSet(fontItemRefClass);
    
    this.digester.addRuleSet(colorRefRS);
    FontRuleSet fontRS = new FontRuleSet();
    this.digester.addRuleSet(fontRS);
  }
  
  private void addColorsRuleSet()
  {
    // Same layout again, ending with ColorRuleSet for the color entries.
    if (masterColorRootContainerClass == null) {
      masterColorRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.colors.MasterColorRootContainer");
    }
    AssetContainerRuleSet masterRootContainerRS = new AssetContainerRuleSet(masterColorRootContainerClass);
    
    this.digester.addRuleSet(masterRootContainerRS);
    if (colorRootContainerClass == null) {
      colorRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.colors.ColorRootContainer");
    }
    AssetContainerRuleSet rootContainerRS = new AssetContainerRuleSet(colorRootContainerClass);
    
    this.digester.addRuleSet(rootContainerRS);
    if (colorContainerClass == null) {
      colorContainerClass = classForName("com.adobe.versioncue.model.internal.asset.colors.ColorContainer");
    }
    AssetContainerRuleSet colorContainerRS = new AssetContainerRuleSet(colorContainerClass);
    
    this.digester.addRuleSet(colorContainerRS);
    if (colorItemRefClass == null) {
      colorItemRefClass = classForName("com.adobe.versioncue.model.internal.asset.colors.ColorItemRef");
    }
    AssetRefRuleSet colorRefRS = new AssetRefRuleSet(colorItemRefClass);
    
    this.digester.addRuleSet(colorRefRS);
    ColorRuleSet colorRS = new ColorRuleSet();
    this.digester.addRuleSet(colorRS);
  }
  
  private void addGenericContainerRuleSets()
  {
    // The generic family gets only a root container, a container and a reference rule set, with no
    // item-specific rule set.
    if (genericRootContainerClass == null) {
      genericRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.generic.GenericRootContainer");
    }
    AssetContainerRuleSet rootContainerRS = new AssetContainerRuleSet(genericRootContainerClass);
    
    this.digester.addRuleSet(rootContainerRS);
    if (genericContainerClass == null) {
      genericContainerClass = classForName("com.adobe.versioncue.model.internal.asset.generic.GenericContainer");
    }
    AssetContainerRuleSet containerRS = new AssetContainerRuleSet(genericContainerClass);
    
    this.digester.addRuleSet(containerRS);
    if (genericRefClass == null) {
      genericRefClass = classForName("com.adobe.versioncue.model.internal.asset.generic.GenericRef");
    }
    AssetRefRuleSet genericRefRS = new AssetRefRuleSet(genericRefClass);
    
    this.digester.addRuleSet(genericRefRS);
  }
  
  private void addFileRulesets()
  {
    if (fileRootContainerClass == null) {
      fileRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.files.FileRootContainer");
    }
    AssetContainerRuleSet fileRootContainerRuleSet = new AssetContainerRuleSet(fileRootContainerClass);
    
    this.digester.addRuleSet(fileRootContainerRuleSet);
    if (fileContainerClass == null) {
      fileContainerClass = classForName("com.adobe.versioncue.model.internal.asset.files.FileContainer");
    }
    AssetContainerRuleSet fileContainerRuleSet = new AssetContainerRuleSet(fileContainerClass);
    
    this.digester.addRuleSet(fileContainerRuleSet);
    // Sits between the container and reference rule sets and is the only rule set that gets the
    // listener.
    FileRuleSet fileRS = new FileRuleSet(this.listener);
    
    this.digester.addRuleSet(fileRS);
    if (fileItemRefClass == null) {
      fileItemRefClass = classForName("com.adobe.versioncue.model.internal.asset.files.FileItemRef");
    }
    AssetRefRuleSet fileRefRuleSet = new AssetRefRuleSet(fileItemRefClass);
    
    this.digester.addRuleSet(fileRefRuleSet);
  }
  
  private void addAlternateRulesets()
  {
    // Collections register only a root container rule set.
    if (collectionRootContainerClass == null) {
      collectionRootContainerClass = classForName("com.adobe.versioncue.model.internal.asset.collections.CollectionRootContainer");
    }
    AssetContainerRuleSet fileRootContainerRuleSet = new AssetContainerRuleSet(collectionRootContainerClass);
    
    this.digester.addRuleSet(fileRootContainerRuleSet);
  }
  
  /** Adds the rules of a restore of a kind of its own, such as the migration's. */
  protected void addRuleSet(RuleSet ruleSet)
  {
    // Rules added here come after every rule from the constructor, including the debug catch-all
    // when DEBUG is set.
    this.digester.addRuleSet(ruleSet);
  }
  
  public ProjectImport execute(File inputFile)
  {
    // Checked only when assertions are enabled; otherwise a null file reaches the digester.
    assert (inputFile != null) : "inputFile != null";
    try
    {
      // parse returns the digester's root object; the cast assumes the rules make a ProjectImport
      // that root, and a ClassCastException is not caught here.
      ProjectImport projectImport = (ProjectImport)this.digester.parse(inputFile);
      return projectImport;
    }
    catch (IOException exception)
    {
      // I/O and XML errors are logged but not rethrown, so callers must treat a null result as
      // failure.
      ILog log = BackupControllerComponent.getInstance().getLog();
      log.error(this, "ProjectRestorerVC1.execute() failed.", exception);
    }
    catch (SAXException exception)
    {
      ILog log = BackupControllerComponent.getInstance().getLog();
      log.error(this, "ProjectRestorerVC1.execute() failed.", exception);
    }
    return null;
  }
  
  public ProjectImport execute(InputStream inputFile)
  {
    // No null check on the stream, unlike the File variant; otherwise it behaves the same way.
    try
    {
      ProjectImport projectImport = (ProjectImport)this.digester.parse(inputFile);
      return projectImport;
    }
    catch (IOException exception)
    {
      ILog log = BackupControllerComponent.getInstance().getLog();
      log.error(this, "ProjectRestorerVC1.execute() failed.", exception);
    }
    catch (SAXException exception)
    {
      ILog log = BackupControllerComponent.getInstance().getLog();
      log.error(this, "ProjectRestorerVC1.execute() failed.", exception);
    }
    return null;
  }
  
  private Digester createDigester()
  {
    Digester digester = new Digester()
    {
      // Every element name passes through here before rule matching, so the rule sets only have to
      // know the second prefix.
      public void startElement(String namespace, String localname, String qName, Attributes attributes)
        throws SAXException
      {
        // The first prefix is replaced by the second and the rest of the name is kept, so an
        // element named with the first prefix plus ".model.X" is matched as the second prefix plus
        // ".model.X".
        if (qName.startsWith("com.adobe.bauhaus.")) {
          qName = "com.adobe.versioncue." + qName.substring("com.adobe.bauhaus.".length());
        }
        super.startElement(namespace, localname, qName, attributes);
      }
    };
    try
    {
      // Turns off loading of external general and parameter entities; a parser that rejects either
      // feature throws, and the catch below leaves its defaults.
      digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
      digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception exception)
    {
      // the parser does not support these features; keep its defaults
    }
    return digester;
  }
  
  // Loads a class by name; a missing class is reported as an error rather than a checked exception.
  static Class classForName(String className)
  {
    try
    {
      // The single-argument Class.forName uses this class's defining loader and initializes the
      // class.
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      // The checked exception is wrapped as an error with its cause kept, so the rule-set helpers
      // need no throws clause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
    }
  }
  
  /**
   * Package-visible caches filled on demand by the add methods; null means the class has not been
   * loaded yet in this JVM.
   */
  static Class siteRootContainerClass = null;
  static Class masterExternalRootContainerClass = null;
  static Class externalRootContainerClass = null;
  static Class externalContainerClass = null;
  static Class externalItemRefClass = null;
  static Class masterFontRootContainerClass = null;
  static Class fontRootContainerClass = null;
  static Class fontContainerClass = null;
  static Class fontItemRefClass = null;
  
  static Class masterColorRootContainerClass = null;
  static Class colorRootContainerClass = null;
  static Class colorContainerClass = null;
  static Class colorItemRefClass = null;
  
  static Class genericRootContainerClass = null;
  static Class genericContainerClass = null;
  static Class genericRefClass = null;
  
  static Class fileRootContainerClass = null;
  static Class fileContainerClass = null;
  static Class fileItemRefClass = null;
  
  static Class collectionRootContainerClass = null;
  static Class projectRestorerVC1Class = null;
}
