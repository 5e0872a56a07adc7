/*
 * Groups string constants naming link controller functions and rights, plus progress and
 * changelist names; the top-level constants repeat the FunctionRight values exactly.
 */
package com.adobe.versioncue.controller.link.messages;

public interface IMessageCodes {
    /**
     * Defines well-known strings that represent defined Controller function progress and right
     * mnemonics.
     *
     */
    public interface FunctionRight {

        /**
         * Interface fields are implicitly public, static and final, so the missing modifiers
         * change nothing.
         */
        final String GET_OUTGOING_LINKS = "getOutgoingLinks";

        final String GET_INCOMING_LINKS = "getIncomingLinks";

        final String DELETE_LOGICAL_LINK = "deleteLogicalLink";

        final String ADD_LOGICAL_LINK  = "addLogicalLink";

        final String CHANGE_TARGET = "changeTarget";

        final String CHANGE_URI_ENCODING = "changeURIEncoding";

    }

    /**
     * Differs in case from FunctionRight.CHANGE_URI_ENCODING ("changeuriencoding" against
     * "changeURIEncoding"), so the two strings are not equal and cannot stand in for each other.
     */
    public interface Progress {

        final String CHANGE_URI_ENCODING = "changeuriencoding";

    }

    public interface ChangeUriEncoding {

        final String CREATE_CHANGELIST = "changeuriencoding_changelist";
    }


    public final static String FUNCTION_GET_OUTGOING_LINKS = "getOutgoingLinks";

    public final static String FUNCTION_GET_INCOMING_LINKS = "getIncomingLinks";

    public final static String FUNCTION_CHANGE_TARGET = "changeTarget";

    public final static String FUNCTION_CHANGE_URI_ENCODING = "changeURIEncoding";

    public final static String ADD_LOGICAL_LINK = "addLogicalLink";

    public final static String DELETE_LOGICAL_LINK = "deleteLogicalLink";
}
