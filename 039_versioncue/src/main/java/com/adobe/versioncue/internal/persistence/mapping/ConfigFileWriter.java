package com.adobe.versioncue.internal.persistence.mapping;

import com.adobe.versioncue.boot.BootLog;
import com.adobe.versioncue.core.utils.uri.URIUtil;
import com.adobe.versioncue.persistence.IDatabaseConfiguration;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Substitution;
import org.apache.oro.text.regex.Substitution;
import org.apache.oro.text.regex.Util;

/**
 * Write/Create the ps-config.xml file
 */
class ConfigFileWriter {
    
    /** the name of the log path */
    public static final String VC_LOG_PATH = "VC_LOG_PATH";
    
    /** the log level */
    public static final String VC_LOG_LEVEL = "VC_LOG_LEVEL";
    
    /** the name of the ps-library */
    public static final String VC_LIB_NAME = "VC_LIB_NAME";
    
    /** the library location */
    public static final String VC_LIB_LOCATION = "VC_LIB_LOCATION";
    
    /** The character set */
    public static final String VC_CHAR_SET = "VC_CHAR_SET";

    /** the minimum number of connections */
    public static final String VC_MIN_CONNECTIONS = "VC_MIN_CONNECTIONS";

    /** the maximum number of connections */
    public static final String VC_MAX_CONNECTIONS = "VC_MAX_CONNECTIONS";
    
    /** the idle timeout */
    public static final String VC_IDLE_TIMEOUT = "VC_IDLE_TIMEOUT";
    
    /** the database type variable */
    private static final String VC_DATABASE_TYPE = "VC_DATABASE_TYPE";
    
    /** the database name variable */
    private static final String VC_DATABASE_NAME = "VC_DATABASE_NAME";
    
    /** the database server name variable */
    private static final String VC_DATABASE_SERVER_NAME = "VC_DATABASE_SERVER_NAME";
    
    /** the user password variable */
    private static final String VC_USER_PASSWORD = "VC_USER_PASSWORD";
    
    /** the user name variable */
    private static final String VC_USER_NAME = "VC_USER_NAME";
    
    /** the content of the template */
    private final String templateContent;
    
    /** The compiler */
    private final Perl5Compiler compiler;
    
    /** The matcher */
    private final Perl5Matcher matcher;
    
    /**
     * Constructor.
     * 
     * @param input
     *        an InputStream to the configuration file template
     */
    public ConfigFileWriter(InputStream input) {
        // The stream is read to the end and closed in the constructor, so callers cannot reuse it.
        assert input != null : "input != null";
        // The template is read once here, so one writer can produce several files from the same
        // text.
        this.templateContent = createTemplateFromStream(input);
        this.matcher = new Perl5Matcher();
        this.compiler = new Perl5Compiler();
    }

    /**
     * Write the configuration file.
     * 
     * @param configuration
     *        Database configuration
     * @param properties
     *        Additional properties
     * @param name
     *        File name
     * @throws IOException
     *         In case of IO errors (file not found, permission denied, etc...)
     */
    public void write(IDatabaseConfiguration configuration, Properties properties, String name) throws IOException {
        assert configuration != null : "configuration != null";
        assert properties != null : "properties != null";
        // A relative name is resolved against the current working directory.
        assert name != null : "name != null";
        
        OutputStreamWriter writer = null;
        
        try {
            // An existing file of that name is overwritten. The file is always written as UTF-8,
            // while the template is read with the platform default charset.
            OutputStream os = new FileOutputStream(name);
            writer = new OutputStreamWriter(os, "UTF-8");
            writer.write(getContent(configuration, properties));
            writer.close();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignore
                }
            }  
        }
    }
    
    /**
     * Returns the content of the configuration file with replacements.
     * 
     * @param configuration
     *        Database configuration
     * @param properties
     *        Additional properties
     * @return String the content of the configuration file
     */
    private String getContent(IDatabaseConfiguration configuration, Properties properties) {
        assert configuration != null : "configuration != null";
        assert properties != null : "properties != null";
        
        // Each placeholder name is compiled as a regular expression. The names hold only letters
        // and underscores, so they match literally, and every occurrence is replaced. Only the
        // database name is XML-encoded through URIUtil.xmlEncodedPath; the other values go in
        // unchanged.
        String content = replace(this.templateContent, VC_DATABASE_TYPE, configuration.getType());
        content = replace(content, VC_DATABASE_SERVER_NAME, configuration.getServerName());
        content = replace(content, VC_DATABASE_NAME, URIUtil.xmlEncodedPath(configuration.getDatabaseName()));
        content = replace(content, VC_USER_NAME, configuration.getUserName());
        content = replace(content, VC_USER_PASSWORD, configuration.getPassword());
        content = replace(content, VC_CHAR_SET, configuration.getCharSet());
        content = replace(content, VC_LIB_LOCATION, properties.getProperty(VC_LIB_LOCATION));
        content = replace(content, VC_LIB_NAME, properties.getProperty(VC_LIB_NAME));
        content = replace(content, VC_LOG_LEVEL, properties.getProperty(VC_LOG_LEVEL));
        content = replace(content, VC_LOG_PATH, properties.getProperty(VC_LOG_PATH));
        content = replace(content, VC_MIN_CONNECTIONS, properties.getProperty(VC_MIN_CONNECTIONS));
        content = replace(content, VC_MAX_CONNECTIONS, properties.getProperty(VC_MAX_CONNECTIONS));
        content = replace(content, VC_IDLE_TIMEOUT, properties.getProperty(VC_IDLE_TIMEOUT));
                                    
        return content;
    }
    
    /**
     * Read the template content from the stream.
     * 
     * @param input
     *        Input stream of the template
     * @return String the content of the ps-config template
     */
    private String createTemplateFromStream(InputStream input) {
        assert input != null : "input != null";

        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuffer result = new StringBuffer();
        
        try {
            // Lines are rejoined with the platform line separator, so the output uses it whatever
            // the template's own endings were. The last line also ends with one.
            String lineSeparator = System.getProperty("line.separator");
            String line;
            
            while ((line = reader.readLine()) != null) {
                result.append(line);
                result.append(lineSeparator);                
            }
        } catch (IOException e) {
            BootLog.getInstance().error("Failed to create ps-config template.", e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // ignore.
            }
        }
        
        return result.toString();
    }
    
    /**
     * Replace a string.
     * 
     * @param content
     *        Content to replace
     * @param pattern
     *        Pattern to replace
     * @param replacement
     *        Replacement value
     * @return String 
     *         New string with replacement
     */
    private String replace(String content, String pattern, String replacement) {
        assert content != null : "content != null";
        assert pattern != null : "pattern != null";
        // Every value must be non-null. With assertions off, a null replacement throws
        // NullPointerException in escapeReplacement.
        assert replacement != null : "replacement != null";
        
        Pattern regexPattern;
        
        try {
            regexPattern = this.compiler.compile(pattern);
        } catch (MalformedPatternException e) {
            BootLog.getInstance().error("Failed to compile regular expression.", e);
            return ""; // could not compile the regular expression -> we return "".
        }
        
        // INTERPOLATE_ALL treats backslashes and dollar signs in the replacement specially, so
        // they are escaped first.
        Substitution substitution = 
            new Perl5Substitution(escapeReplacement(replacement), Perl5Substitution.INTERPOLATE_ALL);
        
        return Util.substitute(this.matcher, regexPattern, substitution, content, Util.SUBSTITUTE_ALL);
    }

    /**
     * Escape backslashes and dollar signs in the replacement, since the replacement gets interpolated.
     * 
     * @param replacement
     *        The replacement String
     * @return The transformed String with backslashes escaped
     */
    private String escapeReplacement(String replacement) {
        assert replacement != null : "replacement != null";
        StringBuffer result = new StringBuffer();

        for (int i=0; i<replacement.length(); i++) {
            char ch = replacement.charAt(i);
            switch (ch) {
            // Each backslash is doubled, e.g. C:\db becomes C:\\db, which interpolation turns back
            // into C:\db in the output. A dollar sign is preceded by a backslash so it stays literal.
            case '$':
            case '\\':
                result.append('\\');
                result.append(ch);
                break;
            default:
                result.append(ch);
                break;
            }
        }
        return result.toString();
    }

}
