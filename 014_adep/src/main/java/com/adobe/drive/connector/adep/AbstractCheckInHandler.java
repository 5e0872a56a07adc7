/*
 * Provides the shared pieces for check-in handlers. CheckinItemList copies a request's items and
 * sums their content sizes into a progress total that fits an int, recording the scale it divided
 * by. CheckInProgressObserver sends byte counts to a monitor after dividing them by that same
 * scale. A check-in builds the list first, starts its monitor with the list's total, and then
 * gives each item's stream an observer created with the list's scale.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.util.ProgressObserver;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.CheckInRequest.Item;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCheckInHandler extends BaseHandler implements ICheckInHandler {
	static final Logger log = Logger.getLogger(AbstractCheckInHandler.class);

	class CheckinItemList {
		final List<Item> items;
		int totalProgressTicks;
		int scale = 1;

		CheckinItemList(CheckInRequest request) {
			items = new ArrayList<Item>();
			long size = 0;
			for (Item item : request) {
				size += item.getContentSize();
				items.add(item);
			}

			/*
			 * scale large files
			 */
			scale = 1;
			// Halves the byte sum and doubles scale until the sum fits an int. For example,
			// 5,000,000,000 bytes goes to scale 2 with 2,500,000,000, then scale 4 with
			// 1,250,000,000 ticks.
			while (size > Integer.MAX_VALUE) {
				scale *= 2;
				size = size / 2;
			}
			totalProgressTicks = (int) size;
		}

		List<Item> getItems() {
			return items;
		}

		public int getTotalProgressTicks() {
			return totalProgressTicks;
		}

		public int getScale() {
			return scale;
		}

	}

	class CheckInProgressObserver implements ProgressObserver {
		private IProgressMonitor monitor;
		private int scale = 1;

		public CheckInProgressObserver(IProgressMonitor monitor, int scale) {
			this.monitor = monitor;
			this.scale = scale;
		}

		public void worked(int worked) {
			if (worked > 0) {
				// Dividing by scale keeps item ticks in the same units as the total. With scale 4,
				// a 3-byte read reports 0 ticks because integer division drops the remainder.
				monitor.worked(worked/scale);
			}
		}

		public void updateTotalSize(long size) {
		}

	}

	AbstractCheckInHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

}
