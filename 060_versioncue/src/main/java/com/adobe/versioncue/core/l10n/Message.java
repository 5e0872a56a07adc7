package com.adobe.versioncue.core.l10n;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.Log;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * This class is primarily responsible for loading the resource bundle and
 * retrieving a localized string by a key.
 */
public class Message {

    private Locale      locale;

    private String      basePathToPropertyFile = DEFAULT_BASE_PATH_NAME;

    // base name of the message properties file
    private String messageFileName = DEFAULT_MESSAGEFILENAME;

    // prefix for all message keys, e.g. <msgPrefixKey>.<WikiError:UNKNOWN_PAGE>
    private String      keyPrefix;

    // -- default resource bundle identifiers

    private final static String DOT = ".";

    private final static String DEFAULT_MESSAGEFILENAME = "messages";

    private final static String DEFAULT_BASE_PATH_NAME = "com.adobe.versioncue.core.l10n.messages";

    public final static Locale DEFAULT_LOCALE = Locale.ENGLISH;

    public final static String SKIP_PACKAGE = "com.adobe.versioncue.";

    private static Set supportedLocales         = new TreeSet();

    private static Locale fixedResponseLocale   = null;

    private static boolean initialized          = false;

    static {
        // All supported language / language_country combinations
        StringTokenizer tokenizer = new StringTokenizer("da de en es fr fi it ja ko nl no pt sv zh zh_CN zh_TW");
        while (tokenizer.hasMoreTokens()) {
            String language = tokenizer.nextToken();
            supportedLocales.add(language);
        }
    }
    
    /**
     * Shared by all instances and keyed by property file, locale and class loader. Access is
     * synchronized on the map.
     */
    private static Map resourceBundleCache           = new HashMap();

    /**
     * Constructor.
     */
    public Message() {
        this(Locale.getDefault(), "");
    }

    /**
     * Constructor.
     */
    public Message(Locale locale, String moduleName) {
        init(locale, moduleName);
    }

    /**
     * Constructor.
     */
    public Message(String moduleName) {
        init(DEFAULT_LOCALE, moduleName);
    }

    public void setBasePathToPropertyFile(String path) {
        basePathToPropertyFile = path;
    }

    public void setMessageFileName(String fileName) {
        messageFileName = fileName;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * get a message for Key (without key-prefix) in the instance's locale
     * @param messageID          name of message to lookup
     * @param variableContent    Any parameters to pass to the filler string
     * @return A String containing the message selected by 'messageID' (or a "not found string")
     */
    public String getMessage(String messageID, Object[] variableContent) {
        return getMessage(locale, messageID, variableContent);
    }

    public String getMessage(Locale locale, String messageID) {
        return getMessage(locale, messageID, new Object[0]);
    }

    public String getMessage(String messageID) {
        return getMessage(locale, messageID, new Object[0]);
    }

    /**
     * get a message for Key (without key-prefix)
     * @param locale        locale to lookup the information
     * @param messageID     name of message to lookup
     * @param variableContent    Any parameters to pass to the filler string (eg. getMessage("key"))
     * @return A String containing the message selected by 'locale' and 'messageKey' (or a "not found string")
     */
    public String getMessage(Locale locale, String messageID, Object[] variableContent) {
        // A messageID ending in ".sys" switches to the bundle "<base>.sys<fileName>", e.g.
        // "com.adobe.versioncue.core.l10n.messages.sysmessages" instead of "...messages.messages".
        assert messageID != null : "messageID must not be null";

        // A configured fixed response locale replaces the locale passed in, even when that locale
        // is explicit.
        locale             = getCheckedLocale(locale);
        boolean         isSys           = messageID.endsWith(".sys");
        ResourceBundle  messageBundle   = isSys ? loadSysResourceBundle(locale, messageFileName) : loadResourceBundle(locale, messageFileName);
        String          localizedString = getStringFromBundle(messageID, messageBundle, variableContent);
        return localizedString;
    }

    private ClassLoader clazzLoader;

    public void setClazzLoader(ClassLoader clazzLoader) {
        this.clazzLoader = clazzLoader;
    }

    public ClassLoader getClazzLoader() {
        return clazzLoader;
    }


    /**
     * Set locale, keyPrefix. Furthermore this Message is set as the current instance.
     * @param locale        locale to be used when locale in a specific call is null
     * @param keyPrefix     prefix of each key (e.g. ".WikiErrorMessages")
     */
    private void init(Locale locale, String keyPrefix) {
        this.locale   = locale;
        this.keyPrefix = keyPrefix;
        // The last Message constructed becomes the static instance that getCheckedLocale and
        // getFixedResponseLocale use.
        instance = this;
    }

    /**
     *
     * @see Message#loadResourceBundle
     */
    private ResourceBundle loadSysResourceBundle(Locale locale, String messageFileName) {
        String msgFile = basePathToPropertyFile + DOT + "sys" + messageFileName;
        return loadResourceBundle(msgFile, locale, getClazzLoader());
    }

    private ResourceBundle loadResourceBundle(Locale locale, String messageFileName) {
        String msgFile = basePathToPropertyFile + DOT + messageFileName;
        return loadResourceBundle(msgFile, locale, getClazzLoader());
    }

    /**
     * loads a resource bundle from a property file.
     * @param locale Locale of the property file
     * @return ResourceBundle of the required property file.
     * @throws MissingResourceException
     */
    private ResourceBundle loadResourceBundle(String propertyFile, Locale locale, ClassLoader classLoader) {

        Object         key            = Arrays.asList(new Object[] {generateHashKey(propertyFile, locale), classLoader});
        synchronized (resourceBundleCache) {
            ResourceBundle resourceBundle = (ResourceBundle) resourceBundleCache.get(key);

            // Attention: temporarily set default locale to DEFAULT_LOCALE to avoid loading
            //            any adjacent property files
            if (resourceBundle == null) {
                Locale oldDefaultLocale = Locale.getDefault();
                // The default locale is JVM-wide, so other threads see ENGLISH while getBundle runs.
                // It is restored once getBundle returns or throws.
                Locale.setDefault(Message.DEFAULT_LOCALE);
                try {
                    if (classLoader != null) {
                        resourceBundle = ResourceBundle.getBundle(propertyFile, locale, classLoader);
                    } else {
                        resourceBundle = ResourceBundle.getBundle(propertyFile, locale);
                    }
                } finally {
                    Locale.setDefault(oldDefaultLocale);
                }
                resourceBundleCache.put(key, resourceBundle);

                if (resourceBundle != null) {
                    getLog().info(this, "Bundle loaded for locale: " + locale.toString());
                }
            }
            return resourceBundle;
        }
    }

    private String generateHashKey(String propertyFile, Locale locale) {
        // Example: "com.adobe.versioncue.core.l10n.messages.messages" + "de" gives
        // "com.adobe.versioncue.core.l10n.messages.messagesde".
        StringBuffer key = new StringBuffer(propertyFile + locale.toString());

        return key.toString();
    }

    /**
     * @param messageKey
     * @param messageBundle
     * @return localized String
     */
    private String getStringFromBundle(String messageKey, ResourceBundle messageBundle, Object[] variableContent) {
        String tmpStringKey   = createKey(keyPrefix, messageKey);
        String localizedString;
        try {
            // The key without the "com.adobe.versioncue." prefix is tried first, then the full
            // key. If both are missing, a placeholder is returned instead of an exception.
            String keyNS = skipPackage(tmpStringKey);
            localizedString = getStringFromBundleFullKey(keyNS, messageBundle, variableContent);
        } catch (MissingResourceException missingResourceException) {
            try {
                localizedString = getStringFromBundleFullKey(tmpStringKey, messageBundle, variableContent);
            } catch (MissingResourceException missingResourceException2) {
                // 26 is the length of the fixed text, "<msg for key '" (14) plus "' not found>"
                // (12).
                StringBuffer tempStringBuffer = new StringBuffer(messageKey.length() + 26);
                tempStringBuffer.append("<msg for key '").append(messageKey).append("' not found>");
                localizedString = tempStringBuffer.toString();
            }
        }
        return localizedString;
    }

    /**
     * @param key
     * @return if key starts with 'com.adobe.versioncue.' skip this prefix
     */
    private String skipPackage(String key) {
        if (key.startsWith(SKIP_PACKAGE)) {
            return key.substring(SKIP_PACKAGE.length());
        }
        return key;
    }

    private String getStringFromBundleFullKey(String keyInBundle, ResourceBundle messageBundle, Object[] variableContent)
        throws MissingResourceException {
        String localizedString = messageBundle.getString(keyInBundle);
        // MessageFormat runs only when arguments are given. Without arguments, quotes and braces
        // in the text are returned literally. With arguments, MessageFormat's quoting rules apply.
        if (variableContent != null && variableContent.length > 0) {
            localizedString = MessageFormat.format(localizedString, variableContent);
        }
        return localizedString;
    }

    private String createKey(String keyPrefix, String messageKey) {
        assert keyPrefix != null : "keyPrefix != null";
        assert messageKey != null: "messageKey != null";

        StringBuffer keyInBundle = new StringBuffer(keyPrefix.length() + messageKey.length() + 4);
        // An empty prefix adds no dot: prefix "a" with key "b" gives "a.b", and prefix "" gives
        // "b".
        if("".equals(keyPrefix)) {
            keyInBundle.append(messageKey);
        } else {
            keyInBundle.append(keyPrefix).append(DOT).append(messageKey);
        }
        return keyInBundle.toString();
    }

    /**
     * @return Returns the singleton log object.
     */
    private static ILog getLog() {
        Core coreInstance = Core.getInstance();
        ILog log;
        if (coreInstance != null ) {
            log = Core.getInstance().getVCLog();
        } else {
            log = Log.getInstance("");
        }
        return log;
    }

    //--------------methods for supported locales-----------begin--------------------------
    /**
     * Returns always a valid locale.
     * @param proposedLocale A Locale instance
     * @return a valid Locale instance.
     */
    public static Locale getCheckedLocale(Locale proposedLocale) {
        // User defined response language overrides everything else:
        if (getFixedResponseLocale() != null) {
            return getFixedResponseLocale();
        } else {
            // Requires an instance to exist, from a constructor or setInstance. Otherwise
            // getInstance() returns null and this call throws.
            Locale validLocale = getInstance().getValidLocale(proposedLocale);
            return validLocale != null ? validLocale : DEFAULT_LOCALE;
        }
    }

    private Locale getValidLocale(Locale proposedLocale) {
        Locale validLocale;
        if (proposedLocale == null) {
            validLocale = null;
        } else {
            // Use full locale string in case we have something like zh_CN
            String localeStr = proposedLocale.getLanguage();
            // Handles a whole tag passed as the language. new Locale("zh_CN") stores "zh_cn",
            // which splits into "zh" and "cn". new Locale("zh","cn") then reads back as "zh_CN",
            // which is in the supported set.
            if (localeStr.length() > 3) {
                String[] args = localeStr.split("_|-");
                switch (args.length) {
                    case 3:
                        proposedLocale = new Locale(args[0], args[1], args[2]);
                        break;
                    case 2:
                        proposedLocale = new Locale(args[0], args[1]);
                        break;
                    default:
                        proposedLocale = new Locale(args[0]);
                }
            }

            // First check language/country/variant
            proposedLocale = new Locale(proposedLocale.getLanguage(), proposedLocale.getCountry(), proposedLocale.getVariant());
            // Falls back from language_country_variant to language_country to language. For
            // example "de_AT" is not supported but "de" is, so "de" is returned. Null means
            // nothing matched.
            if (supportedLocales.contains(proposedLocale.toString())) {
                validLocale =  proposedLocale;
            } else {
                // Now language/country
                proposedLocale = new Locale(proposedLocale.getLanguage(), proposedLocale.getCountry());
                if (supportedLocales.contains(proposedLocale.toString())) {
                    validLocale = proposedLocale;
                } else {
                    // Finally just language
                    proposedLocale = new Locale(proposedLocale.getLanguage());
                    if (supportedLocales.contains(proposedLocale.toString())) {
                        validLocale = proposedLocale;
                    } else {
                        // Nothing worked
                        validLocale = null;
                    }
                }
            }
        }
        return validLocale;
    }

    /**
     * Retrieve the fixed response locale from the global VC configuration file.
     * This only has to be done once.
     * @return the fixed response locale or null if nothing is defined.
     */
    public static Locale getFixedResponseLocale() {
        if (!isInitialized()) {
            // The flag is set before the config is read, so the lookup runs once. A missing or
            // blank value leaves the locale null until setInitialized(false) resets the flag.
            initialized = true;
            // Check if module defines fixed responseLocale in property file:
            Message  message            = getInstance();
            String   fixRespLan         = message.getFixedResponseLanguageFromConfig();
            if (fixRespLan != null && fixRespLan.trim().length() > 0) {
                fixedResponseLocale = message.getValidLocale(new Locale(fixRespLan));
                if (fixedResponseLocale == null) {
                    // responseLanguage is available but is not supported.
                    getLog().warning(messageClass == null ? (messageClass = classForName("com.adobe.versioncue.core.l10n.Message")) : messageClass,
                                     "As 'responseLanguage' only 'da de en es fr fi it ja ko nl no pt sv zh zh_CN zh_TW' are supported.");
                    // A configured but unsupported language still fixes the response locale, to
                    // English.
                    fixedResponseLocale = DEFAULT_LOCALE;
                }
            }
        }
        return fixedResponseLocale;
    }
    /**
     * @return String getFixedResponseLanguage for responseFormatting
     */
    protected String getFixedResponseLanguageFromConfig() {
        return ConfigProperties.getPropertyAsString(IConfigPropertyKeys.RESPONSE_LANGUAGE);
    }

    protected static boolean isInitialized() {
        return initialized;
    }

    protected void setInitialized(boolean isInitialized) {
        initialized = isInitialized;
    }

    private static Message instance;

    private static Message getInstance() {
        return instance;
    }

    public static void setInstance(Message instance) {
        Message.instance = instance;
    }

    static Class messageClass;

    static Class classForName(String className) {
        try {
            // Failures are rethrown as NoClassDefFoundError, with the ClassNotFoundException as
            // the cause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
