package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqParser;
import com.adobe.drive.connector.adep.cqdam.api.Asset;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.jcr.RepositoryException;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.jackrabbit.util.Text;

/**
 * Helps to find a specific rendition amoung the renditions returned by CQ DAM
 * service (according to different criteria)
 * 
 */
public class RenditionHelper {
	final static Logger log = Logger.getLogger(RenditionHelper.class);

	/** Rendition with the size the closest to 128x128 */
	public static final Comparator<RenditionWrapper> NEAREST_SIZE_128_128 = NEAREST_SIZE(
			128, 128);

	/** Rendition with the smallest size */
	public static final Comparator<RenditionWrapper> SMALLEST_SIZE = new Comparator<RenditionWrapper>() {
		/** A negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.*/
		public int compare(RenditionWrapper o1, RenditionWrapper o2) {
			// A missing dimension counts as Integer.MAX_VALUE, so renditions of unknown size sort
			// after all sized ones.
			int r;
			try {
				final Dimension d1 = o1.getDimension();
				final Dimension d2 = o2.getDimension();
				final int s1 = d1 != null ? d1.getSize() : Integer.MAX_VALUE;
				final int s2 = d2 != null ? d2.getSize() : Integer.MAX_VALUE;
				r = s1 - s2;
			} catch (RepositoryException e) {
				log.error(e.getMessage(), e);
				// A lookup failure reports the pair as equal. In pickRendition's TreeSet, that
				// means the second rendition is not added.
				r = 0;
			}
			return r;
		}
	};

	/** Rendition with the biggest size */
	public static final Comparator<RenditionWrapper> BIGGEST_SIZE = new Comparator<RenditionWrapper>() {
		/** A negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.*/
		public int compare(RenditionWrapper o1, RenditionWrapper o2) {
			int r;
			try {
				final Dimension d1 = o1.getDimension();
				final Dimension d2 = o2.getDimension();
				final int s1 = d1 != null ? d1.getSize() : 0;
				final int s2 = d2 != null ? d2.getSize() : 0;
				// The operands are reversed so the biggest size sorts first. An unknown size
				// counts as 0 and sorts last.
				r = s2 - s1;
			} catch (RepositoryException e) {
				log.error(e.getMessage(), e);
				r = 0;
			}
			return r;
		}
	};

	/** Rendition with the size the closest to a given dimension */
	public static final Comparator<RenditionWrapper> NEAREST_SIZE(final int height, final int width) {
		return new Comparator<RenditionWrapper>() {
			// This is the target area, e.g. 128 * 128 = 16384. Each rendition is ranked by how far
			// its getSize() is from it, and unknown sizes come last.
			final int surface = height * width;

			/** A negative integer, zero, or a positive integer as the first argument is less than, equal to, or greater than the second.*/
			public int compare(RenditionWrapper o1, RenditionWrapper o2) {
					int r;
					try {
						r = delta(o1) - delta(o2);
					} catch (RepositoryException e) {
						log.error(e.getMessage(), e);
						r = 0;
					}
					return r;
			}

			private int delta(RenditionWrapper o1) throws RepositoryException {
				int r;
				final Dimension d1 = o1.getDimension();
				r = d1 != null ? Math.abs(d1.getSize() - surface)
						: Integer.MAX_VALUE;
				return r;
			}
		};
	}

	final private CqDamService cqDamService;

	public RenditionHelper(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}

	/**
	 * Finds the best rendition respecting the given comparator criteria.
	 * 
	 * @param asset
	 *            the asset to retrieve the rendition from
	 * @param comparator
	 *            used to find out the best rendition
	 * @param conciderOriginal
	 *            whether the original rendition may be picked
	 * @return<ul>
	 *             <li>a rendition wrapper, if at least one rendition is available</li>
	 *             <li>null otherwise</li>
	 *             </ul>
	 * @throws RepositoryException
	 *             if a rendition can't be accessed
	 */
	public RenditionWrapper pickRendition(Asset asset, Comparator<RenditionWrapper> comparator, boolean conciderOriginal) throws RepositoryException {
		// The TreeSet orders by the comparator and treats a 0 result as a duplicate. Of several
		// equally ranked renditions, only the first one added is kept.
		final SortedSet<RenditionWrapper> potential = new TreeSet<RenditionWrapper>(comparator);
		final String path = Text.escapePath(asset.getPath()) + "/_jcr_content/renditions.1.json";
		// Service to CQ
		final GetMethod get = new GetMethod(path);
		try {
			final int status = cqDamService.getHttpClient().executeMethod(get);
			// A status other than 200, or an IOException, leaves the set empty, so null is
			// returned.
			if (status == HttpStatus.SC_OK) {
				final List<String> names = CqParser.parseRenditions(get.getResponseBodyAsStream());
				for (String name : names) {
					// The original is considered only when conciderOriginal is true.
					if ( ! "original".equals(name) || conciderOriginal) {
						potential.add(new RenditionWrapper(asset.getRendition(name)));
					}
				}
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			get.releaseConnection();
		}
		return potential.isEmpty() ? null : potential.first();
	}
}
