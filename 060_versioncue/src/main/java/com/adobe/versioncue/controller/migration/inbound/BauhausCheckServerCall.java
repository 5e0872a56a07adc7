/*
 * Probes the local migration endpoint over HTTP and maps the outcome to one of the three status
 * codes in IMigrationController. executeItem checks the caller's system function right, then sends
 * a GET to local port 3703 and reads only the response code.
 */
package com.adobe.versioncue.controller.migration.inbound;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.migration.IMigrationController;
import com.adobe.versioncue.controller.migration.MigrationException;
import com.adobe.versioncue.controller.migration.internal.MigrationControllerCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IProgressMonitor;

public class BauhausCheckServerCall extends MigrationControllerCall {

	public BauhausCheckServerCall() {
		super("bauhausCheckServer", "fktname_bauhaus_checkserver", true);
	}

	/**
	 * The call takes no parameters, so there is nothing to check.
	 */
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor progress,
			IControllerParams parameter) throws BauhausException {
		progress.beginTask(getFunctionNameLoc(context), 1);
		try {
			checkSystemFunctionRight(context);

			int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
			// The check URL targets local port 3703, so when the configured server port is that
			// same number the call reports unreachable without opening a connection.
			if (port == 3703) {
				return new Integer(IMigrationController.BAUHAUS_STATUS_UNREACHABLE);
			}

			URL url = new URL("http://localhost:3703/migrate/check?protocol=1");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// getResponseCode sends the request; a refused connection surfaces as an IOException,
			// which the catch below reports as unreachable.
			int responseCode = con.getResponseCode();
			con.disconnect();
			// Only 200 counts as ready; any other answer, such as 404 or 500, still shows that
			// something is listening, so it is reported as online.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return new Integer(IMigrationController.BAUHAUS_STATUS_READY);
			} else {
				return new Integer(IMigrationController.BAUHAUS_STATUS_ONLINE);
			}
		} catch (MalformedURLException e) {
			throw new MigrationException(createErrorStatus(context, -1, "system_error", null, e));
		} catch (IOException e) {
			return new Integer(IMigrationController.BAUHAUS_STATUS_UNREACHABLE);
		} catch (ClassCastException e) {
			throw new MigrationException(createErrorStatus(context, -1,
					"inbound.nohttpurlconnection", null, e));
		} finally {
			// Runs on every path, including the early returns.
			progress.done();
		}
	}

}
