package com.adobe.versioncue.serialization;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This MonitoringDTO is used to monitor requests.
 *
 *
 */
public class MonitoringDTO implements IParameter {

    /**
     * For versioning
     */
    static final long serialVersionUID = 1L;

    private String id;
    private String method;
    private String userName;
    private String clientLocale;

    private List<String> parameter = new ArrayList<String>();
    private String filters;
    private String remoteAddress;
    private boolean isInternalUser;

    public MonitoringDTO() {
    }

    public MonitoringDTO(final String id, final String method) {
        this.id = id;
        this.method = method;
    }

    public MonitoringDTO(final String id) {
        this(id, null);
    }

    /**
     * This DTO is always small
     */
    public long calculateNearlyUsedPackages() {
        return 1;
    }

    //--------- builder methods ------------------------------------------------------------

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * @param isInternal
     *            whether the user is an internal user
     */
    public void setIsInternalUser(final boolean isInternal) {
        isInternalUser = isInternal;
    }

    /**
     * @param clientLocale
     *            the clientLocale to set
     */
    public void setClientLocale(final String clientLocale) {
        this.clientLocale = clientLocale;
    }

    /**
     * @param filters
     *            the filters to set
     */
    public void setFilters(final String filters) {
        this.filters = filters;
    }

    /**
     * @param remoteAddress
     *            the remoteAddress to set
     */
    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * @param param
     *            param which should be added
     */
    public void addParameter(final String param) {
        parameter.add(param);
    }

    public boolean preSerialization() {
        return true;
    }

    public void postSerialization() {
        // currently not used
    }

    // ---------- override methods --------------------------------------------------------
    public void readExternal(final ObjectInput oin) throws IOException, ClassNotFoundException {
        id = oin.readUTF();
        method = oin.readUTF();
        userName = oin.readUTF();
        isInternalUser = oin.readBoolean();
        clientLocale = oin.readUTF();
        filters = oin.readUTF();
        remoteAddress = oin.readUTF();

        final int param = oin.readInt();
        for (int i = 0; i < param; i++) {
            parameter.add(oin.readUTF());
        }

    }

    private static String nullToEmpty(final String value) {
        return value != null ? value : "";
    }

    public void writeExternal(final ObjectOutput out) throws IOException {

        out.writeUTF(nullToEmpty(id));
        out.writeUTF(nullToEmpty(method));
        out.writeUTF(nullToEmpty(userName));
        out.writeBoolean(isInternalUser);
        out.writeUTF(nullToEmpty(clientLocale));
        out.writeUTF(nullToEmpty(filters));
        out.writeUTF(nullToEmpty(remoteAddress));

        out.writeInt(parameter != null ? parameter.size() : 0);
        for (final String p : parameter) {
            out.writeUTF(p);
        }
    }

    /**
     * @return the methodName
     */
    public String getMethodName() {
        return method;
    }

    /**
     * @return the requestId
     */
    public String getRequestId() {
        return id;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return true if this is a internal user
     */
    public boolean isInternalUser() {
        return isInternalUser;
    }

    /**
     * @return the clientLocale
     */
    public String getClientLocale() {
        return clientLocale;
    }

    /**
     * @return the filters
     */
    public String getFilters() {
        return filters;
    }

    /**
     * @return the remoteAddress
     */
    public String getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * @return the parameter
     */
    public List<String> getParameter() {
        return parameter;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return new StringBuilder().append("TYPE: ").append(method != null ? "Request " : "Response").append("  ID: ").append(id)
                .append("  METHOD: ").append(method).append("  PARAMETERS: ").append(parameter.size()).toString();
    }

    /**
     * No validation yet
     */
    public void validate() throws IllegalParameterException {
        // currently not used
    }
}
