package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqParser;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;
import org.apache.jackrabbit.util.Text;

/**
 * Polls the workflow servlet over HTTP to tell whether a node still has workflows running.
 */
public class WorkflowUtil {

    public enum WorkflowEnum {
        RENDITION_WF(1001),
        METADATA_WF(1002);

        private final int wfCode;

        WorkflowEnum(int wfCode) { this.wfCode = wfCode; }

        public int getCode() { return wfCode; }
    }

    static final Logger log = Logger.getLogger(WorkflowUtil.class);

    private static final String RENDITION_WF_SUFFIX = "/jcr:content/renditions/original";
    private static final String METADATA_WF_SUFFIX = "/jcr:content/metadata";
    private static final String WCM_WF_SERVLET_PATH = "/bin/workflow";
    private static final String WCM_WF_SERVLET_PARAM = "isInWorkflow";

    //Default max delay to wait for
    private static final long DEFAULT_MAX_WAIT_TIME = 1800000L;
    private static final int SLEEP_BETWEEN_TRIES = 2000;

  /**
   * Checks if the given node has some running workflows
   *
   * @param httpClient
   *          http client to use
   * @param nodePath
   *          node path to check workflow on
   * @param wfCode
   *          {@link WorkflowEnum} to check
   * @return<ul>
   *              <li>true if the given node has some running workflows of type wfCode</li>
   *              <li>false otherwise</li>
   *              </ul>
   */
  public static boolean hasRunningWfs(final HttpClient httpClient, final String nodePath, final WorkflowEnum wfCode) {
    // RENDITION_WF checks the original rendition node and METADATA_WF the metadata node. A null
    // code adds no suffix, so the node itself is checked.
    String renditionWfPath = nodePath + getSuffix(wfCode);
    return check(httpClient, renditionWfPath);
  }
  /**
   * Waits until the given assets has no more running workflow
   *
   * @param client
   *          http client to use
   * @param nodePath
   *          node path to check workflow on
   * @param wfCode
   *          {@link WorkflowEnum} to check
   * @param initialWaitTime
   *          time in milliseconds to wait before the first check. A value &lt;= 0 means the method will not wait the first time.
   * @return<ul>
   *              <li>true if workflow is finished before its returns</li>
   *              <li>false otherwise (e.g. workflow still running or cancelled by an error)</li>
   *              </ul>
   */
  public static boolean waitOnWorkflows(final HttpClient client, final String nodePath, final WorkflowEnum wfCode,
                                        final long initialWaitTime) {
    return waitOnWorkflows(client, nodePath, wfCode, initialWaitTime, DEFAULT_MAX_WAIT_TIME);
  }

  /**
   * Waits until the given assets has no more running workflow or until the max wait time has been reached
   *
   * @param client
   *          http client to use
   * @param nodePath
   *          node path to check workflow on
   * @param wfCode
   *          {@link WorkflowEnum} to check
   * @param initialWaitTime
   *          time in milliseconds to wait before the first check. A value &lt;= 0 means the method will not wait the first time.
   * @param maxWaitTime
   *          time in milliseconds to retry before returning. A value &lt;0 means the default max wait time is used.
   * @return<ul>
   *              <li>true if workflow is finished before its returns</li>
   *              <li>false otherwise (e.g. workflow still running or cancelled by an error)</li>
   *              </ul>
   */
  public static boolean waitOnWorkflows(final HttpClient client, final String nodePath, final WorkflowEnum wfCode,
                                        final long initialWaitTime, final long maxWaitTime) {
    final long waitTime = maxWaitTime >= 0 ? maxWaitTime : DEFAULT_MAX_WAIT_TIME;
    // The default 1800000 ms at 2000 ms per try allows 900 checks, about 30 minutes plus request
    // time. A waitTime under 2000 ms gives zero tries, so false is returned without any check.
    final int maxTries = (int) waitTime / SLEEP_BETWEEN_TRIES;

    // Optional wait before the first check
    if (initialWaitTime > 0) {
      try {
        //noinspection BusyWait
        Thread.sleep(initialWaitTime);
      } catch (InterruptedException e) {
        // An interrupted initial wait is only logged, and the checks still run.
        log.debug(e.getMessage());
      }
    }

    for (int i = 0; i < maxTries; i++) {
      // A failed check ends the wait with false.
      final Boolean running = query(client, nodePath + getSuffix(wfCode));
      if (running == null) return false;
      if (!running) return true;
      // The last try returns without sleeping, so maxTries checks take maxTries - 1 sleeps.
      if (i == maxTries - 1) {
        log.error("Failed to detect the end of the asset update workflow for nodePath: " + nodePath + " waitTime: " + waitTime);
        return false;
      }
      log.info("Waiting end of workflows (" + i + ") for nodePath" + nodePath + " waitTime: " + waitTime);
      // An interrupt restores the interrupt flag and ends the wait with false.
      try {
        //noinspection BusyWait
        Thread.sleep(SLEEP_BETWEEN_TRIES);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }

    return false;
  }

  private static boolean check(final HttpClient httpClient, final String nodePath) {
    return Boolean.TRUE.equals(query(httpClient, nodePath));
  }

  private static Boolean query(final HttpClient httpClient, final String nodePath) {
		// The node path is escaped and passed as the isInWorkflow query parameter of the workflow
		// servlet.
		final String req = WCM_WF_SERVLET_PATH + "?" + WCM_WF_SERVLET_PARAM + "=" + Text.escapePath(nodePath);
		final GetMethod get = new GetMethod(req);
		try {
			final int statusCode = httpClient.executeMethod(get);
			if (statusCode == HttpStatus.SC_OK) {
				return CqParser.parseWorkflowStatus(get.getResponseBodyAsStream());
			} else {
				log.error("Failed to check if the path: " + nodePath + " has running workflows. statusCode: " + statusCode + " status: " + get.getStatusText() + " response: " + IOUtils.toString(get.getResponseBodyAsStream()));
			}
		} catch (Exception e) {
			log.error("Failed to check if the path: " + nodePath + " has running workflows: " + e.getMessage());
			return null;
		} finally {
			get.releaseConnection();
		}
		// Non-200 responses end here with false.
		return false;
	}

  private static String getSuffix(final WorkflowEnum code) {
      if (code == WorkflowEnum.RENDITION_WF) {
          return RENDITION_WF_SUFFIX;
      } else if (code == WorkflowEnum.METADATA_WF) {
          return METADATA_WF_SUFFIX;
      }
      return "";
  }
}
