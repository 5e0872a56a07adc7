/*
 * Search response that also carries a result id, stored through setResultId and read back through
 * getResultId.
 */
package com.adobe.drive.connector.versioncue.response;

import com.adobe.drive.connector.api.response.SearchResponse;

public class GetSearchResultSetPageResponse extends SearchResponse {

    private Integer resultId;

    public void setResultId(int resultID) {
        this.resultId = resultID;
    }

    /**
     * Unboxes the stored Integer, so calling this before setResultId throws a
     * NullPointerException.
     */
    public int getResultId() {
        return this.resultId;
    }

}
