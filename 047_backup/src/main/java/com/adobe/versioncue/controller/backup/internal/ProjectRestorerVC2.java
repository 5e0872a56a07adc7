/*
 * Builds a Commons Digester parser that turns a project backup XML document into a ProjectImport
 * object, then runs it on a file or a stream. The constructor configures the parser once: it turns
 * off external entity and DTD loading, installs ExtendedBaseRules, and registers rule sets for
 * users, the project, settings, reviews, properties, metadata, every asset-container family,
 * collections, asset versions, ids, links and changelists. Container and reference classes are
 * looked up by name through loadClass and cached in static fields that all instances share. Each
 * execute call reuses the same configured Digester and reports failure by logging and returning
 * null.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.controller.backup.internal.restore.rules.AssetThumbnailRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CheckDocumentVersionRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CollectIdRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.CommitProjectImportRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.NoOpRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.UnmatchedAssetRule;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AlternateCollectionRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetContainerRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetPropertyRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetRefRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetVersionPropertyRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.AssetVersionRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.BackupConfigurationRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ChangelistRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ColorRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ExternalRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.FileRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.FontRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.LinkRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ModifiableCollectionRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ProjectExportRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ProjectRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.ReviewRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.SettingsRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.UserRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.WebSiteRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.XMPMetadataRuleSet;
import com.adobe.versioncue.controller.backup.internal.restore.rulesets.XMPSearchPropertyRuleSet;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ExtendedBaseRules;
import org.xml.sax.SAXException;

public class ProjectRestorerVC2 implements ProjectRestorer
{
    /**
     * One parser per restorer, so the constructor's options (owner, new project name, user restore
     * flags) are fixed into its rules for every later parse.
     */
    private final Digester digester = new Digester();
    private final IDigesterListener listener;

    /**
     * owner, newProjectName and the two flags go straight into rule sets and are not kept as
     * fields; only listener is stored, because addFileRulesets reads it after construction has
     * begun.
     */
    public ProjectRestorerVC2(IDigesterListener listener, IUser owner,
            String newProjectName, boolean restoreUser, boolean restoreUserAssignments)
    {
        this.listener = listener;
        // Digester uses this loader when a rule creates an object from a class name, so those
        // names resolve through the loader that loaded this class.
        digester.setClassLoader(getClass().getClassLoader());
        // Runs before any parse so the parser factory already carries these features when Digester
        // builds its parser on first use.
        disableExternalEntities();
        digester.setRules(new ExtendedBaseRules());
        // Where several rules match the same element, Digester fires their begin methods in
        // registration order and their end methods in reverse, so reordering these calls can
        // change which object is on the stack when a rule runs.
        digester.addRuleSet(new UserRuleSet(restoreUser, restoreUserAssignments));
        digester.addRuleSet(new ProjectExportRuleSet(owner));
        digester.addRuleSet(new ProjectRuleSet(newProjectName));
        digester.addRuleSet(new SettingsRuleSet());
        digester.addRuleSet(new BackupConfigurationRuleSet());
        digester.addRuleSet(new ReviewRuleSet());
        digester.addRuleSet(new AssetPropertyRuleSet());
        digester.addRuleSet(new XMPMetadataRuleSet());
        digester.addRuleSet(new XMPSearchPropertyRuleSet());
        addFileRulesets();
        addGenericContainerRuleSets();
        addSiteRuleSets(newProjectName);
        addColorsRuleSet();
        addFontsRuleSet();
        addExternalRuleSets();
        addCollectionRulesets();
        addAssetVersionRuleSets(owner);
        addProjectExportRuleSets(owner);
        // The leading wildcard matches an oldId element at any depth, so CollectIdRule sees the
        // ids of every object type whatever its nesting.
        digester.addRule("*/oldId", new CollectIdRule());
        digester.addRuleSet(new LinkRuleSet(listener));
        digester.addRuleSet(new ChangelistRuleSet(owner));
        // Registered last, so for any element they share with real rules the debug rules come
        // after them.
        addDebugRuleSets();
    }

    // Keeps the parser from resolving external entities and DTDs in backup files.
    private void disableExternalEntities()
    {
        setFeatureIfSupported("http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported("http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }

    /**
     * Digester.setFeature can throw configuration or SAX exceptions for a feature the parser does
     * not know; catching them here lets construction go on and lets the remaining features still
     * be tried.
     */
    private void setFeatureIfSupported(String feature, boolean value)
    {
        try {
            digester.setFeature(feature, value);
        }
        catch (Exception e) {
            // parser does not support this feature; keep its default
        }
    }

    /**
     * Both patterns have no wildcard, so they match only the root ProjectExport element and its
     * direct DocumentVersion child; the version rule is given "2.0" as the expected value.
     */
    private void addProjectExportRuleSets(final IUser owner)
    {
        digester.addRule("ProjectExport", new CommitProjectImportRule(owner));
        digester.addRule("ProjectExport/DocumentVersion", new CheckDocumentVersionRule("2.0"));
    }

    private void addAssetVersionRuleSets(IUser owner)
    {
        digester.addRuleSet(new AssetVersionRuleSet());
        digester.addRuleSet(new AssetVersionPropertyRuleSet());
        digester.addRuleSet(new AssetThumbnailRuleSet());
    }

    private void addSiteRuleSets(String newProjectName)
    {
        // Lazy cache used for every class lookup here: the static field is read, and only when it
        // is still null is loadClass called and its result stored, so later calls and later
        // instances reuse the resolved Class.
        digester.addRuleSet(new AssetContainerRuleSet(
                siteRootContainerClass == null ? (siteRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.SiteRootContainer")) : siteRootContainerClass));
        digester.addRuleSet(new WebSiteRuleSet(newProjectName));
    }

    private void addDebugRuleSets()
    {
        // Boolean.getBoolean reads the system property DEBUG and is true only when its value
        // equals "true", ignoring case; an absent property or any other value skips all five
        // rules.
        if (Boolean.getBoolean("DEBUG")) {
            digester.addRule("*/assignedUser", new NoOpRule());
            digester.addRule("*/assignedRoles", new NoOpRule());
            digester.addRule("*/assetVersionList", new NoOpRule());
            digester.addRule("*/assetPropertyList", new NoOpRule());
            // The bare "*" pattern matches elements anywhere in the document, so
            // UnmatchedAssetRule is attached broadly, while the four list patterns above get
            // NoOpRule.
            digester.addRule("*", new UnmatchedAssetRule());
        }
    }

    /**
     * The external family registers container rule sets for a master root, a root and an ordinary
     * container, then an item-ref rule set, then its own ExternalRuleSet; fonts and colors below
     * follow the same shape.
     */
    private void addExternalRuleSets()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                masterExternalRootContainerClass == null ? (masterExternalRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.externals.MasterExternalRootContainer")) : masterExternalRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                externalRootContainerClass == null ? (externalRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.externals.ExternalRootContainer")) : externalRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                externalContainerClass == null ? (externalContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.externals.ExternalContainer")) : externalContainerClass));
        digester.addRuleSet(new AssetRefRuleSet(
                externalItemRefClass == null ? (externalItemRefClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.externals.ExternalItemRef")) : externalItemRefClass));
        digester.addRuleSet(new ExternalRuleSet());
    }

    private void addFontsRuleSet()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                masterFontRootContainerClass == null ? (masterFontRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.fonts.MasterFontRootContainer")) : masterFontRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                fontRootContainerClass == null ? (fontRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.fonts.FontRootContainer")) : fontRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                fontContainerClass == null ? (fontContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.fonts.FontContainer")) : fontContainerClass));
        digester.addRuleSet(new AssetRefRuleSet(
                fontItemRefClass == null ? (fontItemRefClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.fonts.FontItemRef")) : fontItemRefClass));
        digester.addRuleSet(new FontRuleSet());
    }

    private void addColorsRuleSet()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                masterColorRootContainerClass == null ? (masterColorRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.colors.MasterColorRootContainer")) : masterColorRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                colorRootContainerClass == null ? (colorRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.colors.ColorRootContainer")) : colorRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                colorContainerClass == null ? (colorContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.colors.ColorContainer")) : colorContainerClass));
        digester.addRuleSet(new AssetRefRuleSet(
                colorItemRefClass == null ? (colorItemRefClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.colors.ColorItemRef")) : colorItemRefClass));
        digester.addRuleSet(new ColorRuleSet());
    }

    /**
     * Generic assets get a root and an ordinary container but no master root and no
     * family-specific rule set.
     */
    private void addGenericContainerRuleSets()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                genericRootContainerClass == null ? (genericRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.generic.GenericRootContainer")) : genericRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                genericContainerClass == null ? (genericContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.generic.GenericContainer")) : genericContainerClass));
        digester.addRuleSet(new AssetRefRuleSet(
                genericRefClass == null ? (genericRefClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.generic.GenericRef")) : genericRefClass));
    }

    /**
     * Files place FileRuleSet, which gets the stored listener, between the container rule sets and
     * the item-ref rule set.
     */
    private void addFileRulesets()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                fileRootContainerClass == null ? (fileRootContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.files.FileRootContainer")) : fileRootContainerClass));
        digester.addRuleSet(new AssetContainerRuleSet(
                fileContainerClass == null ? (fileContainerClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.files.FileContainer")) : fileContainerClass));
        digester.addRuleSet(new FileRuleSet(listener));
        digester.addRuleSet(new AssetRefRuleSet(
                fileItemRefClass == null ? (fileItemRefClass = loadClass(
                        "com.adobe.versioncue.model.internal.asset.files.FileItemRef")) : fileItemRefClass));
    }

    /**
     * Collections need only the root container class; the two collection rule sets take no class
     * argument.
     */
    private void addCollectionRulesets()
    {
        digester.addRuleSet(new AssetContainerRuleSet(
                collectionRootContainerClass == null ? (collectionRootContainerClass =
                        loadClass("com.adobe.versioncue.model.internal.asset.collections.CollectionRootContainer")) : collectionRootContainerClass));
        digester.addRuleSet(new ModifiableCollectionRuleSet());
        digester.addRuleSet(new AlternateCollectionRuleSet());
    }

    /**
     * Returns the object the rules left at the bottom of the Digester stack, cast to
     * ProjectImport. If no rule pushed an object the result is null, the same value returned after
     * a logged IOException or SAXException, so callers must treat null as a failed restore.
     */
    public ProjectImport execute(File inputFile)
    {
        // Checked only when assertions are enabled; otherwise a null file is passed on to
        // Digester.parse.
        assert inputFile != null : "inputFile != null";
        try {
            return (ProjectImport) digester.parse(inputFile);
        }
        catch (IOException e) {
            ILog log = BackupControllerComponent.getInstance().getLog();
            log.error(this, "ProjectRestorerVC2.execute() failed.", e);
            return null;
        }
        catch (SAXException e) {
            ILog log = BackupControllerComponent.getInstance().getLog();
            log.error(this, "ProjectRestorerVC2.execute() failed.", e);
            return null;
        }
    }

    /**
     * Same flow and failure handling as the File overload, without the null assertion.
     */
    public ProjectImport execute(InputStream inputFile)
    {
        try {
            return (ProjectImport) digester.parse(inputFile);
        }
        catch (IOException e) {
            ILog log = BackupControllerComponent.getInstance().getLog();
            log.error(this, "ProjectRestorerVC2.execute() failed.", e);
            return null;
        }
        catch (SAXException e) {
            ILog log = BackupControllerComponent.getInstance().getLog();
            log.error(this, "ProjectRestorerVC2.execute() failed.", e);
            return null;
        }
    }

    /**
     * The checked ClassNotFoundException is rethrown as a NoClassDefFoundError carrying it as
     * cause, so a missing class surfaces as an Error from the constructor; the cast is needed
     * because initCause returns Throwable.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Null until the matching add method first needs the class; as a static field, the resolved
     * value is reused by every ProjectRestorerVC2 created afterwards.
     */
    static Class siteRootContainerClass;
    static Class masterExternalRootContainerClass;
    static Class externalRootContainerClass;
    static Class externalContainerClass;
    static Class externalItemRefClass;
    static Class masterFontRootContainerClass;
    static Class fontRootContainerClass;
    static Class fontContainerClass;
    static Class fontItemRefClass;
    static Class masterColorRootContainerClass;
    static Class colorRootContainerClass;
    static Class colorContainerClass;
    static Class colorItemRefClass;
    static Class genericRootContainerClass;
    static Class genericContainerClass;
    static Class genericRefClass;
    static Class fileRootContainerClass;
    static Class fileContainerClass;
    static Class fileItemRefClass;
    static Class collectionRootContainerClass;
    static Class projectRestorerVC2Class;
}
