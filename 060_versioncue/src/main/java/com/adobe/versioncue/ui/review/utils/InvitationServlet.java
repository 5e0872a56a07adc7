/*
 * Turns an invitation link whose path info is /<assetId>/<version> into a redirect. It parses both
 * numbers, looks the asset up through the asset controller and, when the asset is versioned and
 * that version exists, redirects to /review followed by the Acrobat forward that FormDocument
 * builds. Any other path, an asset or version that is not found, a lookup error or a number too
 * large for an int sends the browser to plain /review.
 */
package com.adobe.versioncue.ui.review.utils;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.ui.review.forms.FormDocument;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InvitationServlet extends HttpServlet {
	/**
	 * The whole path info must match and both segments must be decimal digits, so /42/3 gives
	 * asset 42 and version 3, while /42/3/ or /42 fall back to /review.
	 */
	private static Pattern pattern = Pattern.compile("/(\\d+)/(\\d+)");
	
	/**
	 * Requests that are not HTTP get no redirect at all.
	 */
	public void service(ServletRequest req, ServletResponse resp)throws ServletException, IOException {
		if (req instanceof HttpServletRequest) {
			String redirectUrl = "/review";
			HttpServletRequest request = (HttpServletRequest)req;
			HttpServletResponse response = (HttpServletResponse)resp;
			try {
				Matcher result = pattern.matcher(request.getPathInfo() == null ? "" : request.getPathInfo());
				if (result.matches()) {
					assert(result.groupCount() == 2);
					Integer assetId = Integer.valueOf(result.group(1));
					int verNum = Integer.parseInt(result.group(2));
					IAsset asset = getAssetCtl().findAsset(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), assetId, null, false);
					if(asset instanceof IVersionedAsset) {
						IAssetVersion version = ((IVersionedAsset)asset).getVersion(verNum);
						if(null != version) {
							redirectUrl += FormDocument.getAcrobatForward(response, version, null, 0, true);
						}
					}
				}
			}catch (BauhausException e) {
				redirectUrl = "/review";
			}catch (NumberFormatException e) {
				// A digit run can match the pattern and still overflow int, for example
				// /99999999999/1, and such a request ends up here.
				redirectUrl = "/review";
			}
			response.sendRedirect(redirectUrl);
		}
	}
	
	private static IAssetController getAssetCtl() {
		ControllerCore core;
		try {
			core = ControllerCore.getInstance();
			return (IAssetController) core.getController(IAssetController.class);
		} catch (ComponentException e1) {
			return null;
		}
	}
}
