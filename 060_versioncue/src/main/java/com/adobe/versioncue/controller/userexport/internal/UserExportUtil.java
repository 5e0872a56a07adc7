package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.utils.component.Utils;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Administration tool for user export and import
 */
public final class UserExportUtil {
    /** Space checker */
    private static IDiskSpaceChecker diskSpaceChecker = null;
    
    /**
     * Private constructor of factory class.
     */
    private UserExportUtil() {
        // Private constructor for non instances.
    }
    
    /**
     * Returns instance of {@link IDiskSpaceChecker} class.
     * 
     * @return instance of {@link IDiskSpaceChecker} class.
     */
    public static IDiskSpaceChecker getDiskSpaceChecker() {
        if (UserExportUtil.diskSpaceChecker == null) {
            UserExportUtil.diskSpaceChecker = (IDiskSpaceChecker) Utils
                    .getComponent(diskSpaceCheckerClass == null ? (diskSpaceCheckerClass = loadClass("com.adobe.versioncue.core.io.IDiskSpaceChecker"))
                            : diskSpaceCheckerClass);
        }

        return UserExportUtil.diskSpaceChecker;    
    }

    /**
     * Helper method to get File for export folder
     * @return File for export folder
     * @throws IOException if the folder does not exist or is not writable
     */
    public static File getExportFolder() throws IOException {
        String exportPath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.USERS_EXPORT_PATH);
        File exportFolder = new File(exportPath);
        if (!exportFolder.exists()) {
            exportFolder.mkdirs();
        }
        if (!exportFolder.exists() || !exportFolder.canWrite()) {
            final IOException e = new IOException("Folder not accessable: " + exportPath);
            throw e;
        }
        return exportFolder;
    }

    /**
     * Helper method to get the export folder including the last slash
     * @return Path of export folder
     */
    public static String getExportFolderPath() {
        Path path = Path.newInstance(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.USERS_EXPORT_PATH));
        return path.forcePathToFolder().toString();
    }

    /**
     * Helper method to create a list of all export executions.
     * All executions are created from files in the export folder.
     * Files that do not contain valid user export xml structure are ignored.
     * @param files Dir listing of all files in the export folder
     * @return List of executions
     */
    public static List createUserExportExecutionList(String[] files) {
        String exportFolderPath = UserExportUtil.getExportFolderPath();
        List exportList = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            String fName = Unicode.normalized(files[i]);
            File f; 
            if (!(f = new File(fName)).isDirectory()) {
                if (fName.endsWith(".xml")) {
                    int length = fName.lastIndexOf(".xml");
                    length = (length > 0) ? length : fName.length();
                    String executionName = fName.substring(0, length);
                    f = new File(exportFolderPath + fName);
                    ImportUserList userList = null;
                    try {
                        userList = parseUserList(new FileInputStream(f));
                    } catch (IOException e) {
                        UserExportComponent.getInstance().getLog().error(UserExportComponent.getInstance(),
                                "Error reading xml file: " + exportFolderPath + fName);
                        continue;
                    } catch (SAXException e) {
                        UserExportComponent.getInstance().getLog().error(UserExportComponent.getInstance(),
                                "Error parsing xml file: " + exportFolderPath + fName);
                        continue;
                    }
                    String info = null;
                    Date date = null;
                    int userCnt = 0;
                    String version = null;
                    if (userList != null) {
                        info = userList.getInfo();
                        date = userList.getDate();
                        userCnt = userList.getUserCount();
                        version = userList.getVersion();
                        exportList.add(new UserExportExecution(executionName, date, info, userCnt, version));
                    }
                }
            }
        }
        return exportList;
    }

    /**
     * Method to parse an xml input stream and create a bean.
     * All user export from a xml file will be accessibele in an internal bean (ImportUserList).
     * @param is Stream with xml definition of user export
     * @return Bean of all users of this export
     * @throws IOException when the stream cannot be read
     * @throws SAXException when the xml seems to be not well formed
     */
    public static ImportUserList parseUserList(InputStream is) throws IOException, SAXException {
        Digester digester = new Digester();

        ClassLoader cl = (userExportControllerClass == null ? (userExportControllerClass = loadClass("com.adobe.versioncue.controller.userexport.internal.UserExportController"))
                : userExportControllerClass).getClassLoader();
        digester.setClassLoader(cl);
        digester.setValidating(false);
        // Do not resolve external entities
        try {
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features
        } catch (SAXException e) {
            // parser does not support these features
        }

        digester.addObjectCreate("userexport", importUserListClass == null ? (importUserListClass = loadClass("com.adobe.versioncue.controller.userexport.internal.ImportUserList"))
                : importUserListClass);
        digester.addSetProperties("userexport");
        digester.addBeanPropertySetter("userexport/date", "dateStr");
        digester.addBeanPropertySetter("userexport/uuid", "uuid");
        digester.addBeanPropertySetter("userexport/info", "info");
        digester.addBeanPropertySetter("userexport/version", "version");

        digester.addObjectCreate("userexport/user", importUserClass == null ? (importUserClass = loadClass("com.adobe.versioncue.controller.userexport.internal.ImportUser"))
                : importUserClass);
        digester.addSetProperties("userexport/user");
        digester.addBeanPropertySetter("userexport/user/name", "name");
        digester.addBeanPropertySetter("userexport/user/password", "password");
        digester.addBeanPropertySetter("userexport/user/displayname", "displayname");
        digester.addBeanPropertySetter("userexport/user/systemrole", "systemroleStr");
        digester.addBeanPropertySetter("userexport/user/phone", "phone");
        digester.addBeanPropertySetter("userexport/user/email", "email");
        digester.addBeanPropertySetter("userexport/user/enabled", "enabled");
        digester.addBeanPropertySetter("userexport/user/visible", "visible");
        digester.addBeanPropertySetter("userexport/user/expirationDate", "expirationDateStr");
        digester.addBeanPropertySetter("userexport/user/info", "info");
        digester.addBeanPropertySetter("userexport/user/modificationDate", "modificationDateStr");
        digester.addBeanPropertySetter("userexport/user/modificationUser", "modificationUserStr");

        digester.addSetNext("userexport/user", "addUser", "com.adobe.versioncue.controller.userexport.internal.ImportUser");
        ImportUserList userExport;
        try {
            userExport = (ImportUserList) digester.parse(is);
        } finally {
            is.close();
        }
        return userExport;
    }

    /**
     * Helper method to create a xml for the given list of users.
     * This xml structure is compatible with all user import xml methods.
     * @param e Process context of the executing user
     * @param users List of users to export
     * @param doc XML document to append nodes
     * @param info User defined comment for user export
     * @param serverGlobals server globals
     * @return Root node of user export
     * @throws ModelException if there is some error obtaining the required data
     */
    public static Element createElementUserExport(IProcessContext e, IUser[] users, Document doc, String info,
            IServerGlobals serverGlobals) throws ModelException {
        DateFormat df = ImportUser.DATE_FORMAT_ISO;
        String serverVersion = "2.0";
        String serverUuid = serverGlobals.getUuid();
        String serverName = serverGlobals.getName();
        Date currDate = new Date();

        Element rootElement = doc.createElement("userexport");
        String userName = ((IUser) e.getAttribute(userClass == null ? (userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"))
                : userClass)).getDisplayname();
        rootElement.setAttribute("by", userName);
        rootElement.setAttribute("from", serverName);

        Element element = doc.createElement("version");
        element.appendChild(doc.createTextNode(serverVersion));
        rootElement.appendChild(element);

        element = doc.createElement("date");
        element.appendChild(doc.createTextNode(df.format(currDate)));
        rootElement.appendChild(element);

        element = doc.createElement("uuid");
        element.appendChild(doc.createTextNode(serverUuid));
        rootElement.appendChild(element);

        element = doc.createElement("info");
        element.appendChild(doc.createTextNode(info));
        rootElement.appendChild(element);

        element = doc.createElement("userCount");
        element.appendChild(doc.createTextNode(Integer.toString(users.length)));
        rootElement.appendChild(element);

        String boolStr;
        IRole[] roles;
        for (int i = 0; i < users.length; ++i) {
            Element elementUser = doc.createElement("user");

            element = doc.createElement("name");
            element.appendChild(doc.createTextNode(users[i].getName()));
            elementUser.appendChild(element);

            element = doc.createElement("password");
            String pwEnc = SimpleEncryption.encryptUTF8(users[i].getPassword(), users[i].getName());
            element.appendChild(doc.createTextNode(pwEnc));
            elementUser.appendChild(element);

            element = doc.createElement("displayname");
            element.appendChild(doc.createTextNode(users[i].getDisplayname()));
            elementUser.appendChild(element);

            roles = users[i].getSystemRoles();
            for (int j = 0; j < roles.length; ++j) {
                element = doc.createElement("systemrole");
                element.appendChild(doc.createTextNode(roles[j] != null ? roles[j].getName() : null));
                elementUser.appendChild(element);
            }

            element = doc.createElement("phone");
            element.appendChild(doc.createTextNode(users[i].getPhone()));
            elementUser.appendChild(element);

            element = doc.createElement("email");
            element.appendChild(doc.createTextNode(users[i].getEmail()));
            elementUser.appendChild(element);

            element = doc.createElement("enabled");
            boolStr = new Boolean(users[i].isEnabled()).toString();
            element.appendChild(doc.createTextNode(boolStr));
            elementUser.appendChild(element);

            element = doc.createElement("visible");
            boolStr = new Boolean(users[i].isVisible()).toString();
            element.appendChild(doc.createTextNode(boolStr));
            elementUser.appendChild(element);

            element = doc.createElement("expirationDate");
            Date expDate = users[i].getExpirationDate();
            element.appendChild(doc.createTextNode(expDate != null ? df.format(expDate) : null));
            elementUser.appendChild(element);

            element = doc.createElement("info");
            element.appendChild(doc.createTextNode(users[i].getInfo()));
            elementUser.appendChild(element);

            element = doc.createElement("modificationDate");
            Date modDate = users[i].getModificationDate();
            element.appendChild(doc.createTextNode(modDate != null ? df.format(modDate) : null));
            elementUser.appendChild(element);

            element = doc.createElement("modificationUser");
            IUser modUser = users[i].getModificationUser();
            if (modUser == null)
                modUser = users[i].getCreationUser();
            element.appendChild(doc.createTextNode(modUser != null ? modUser.getDisplayname() : null));
            elementUser.appendChild(element);

            rootElement.appendChild(elementUser);
        }
        return rootElement;
    }

    static Class diskSpaceCheckerClass;
    static Class userExportControllerClass;
    static Class importUserListClass;
    static Class importUserClass;
    static Class userClass;
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
