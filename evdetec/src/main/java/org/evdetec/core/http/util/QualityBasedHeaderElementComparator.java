package org.evdetec.core.http.util;

import java.util.Comparator;

import org.evdetec.api.http.HeaderElement;

/**
 * A comparator that compares {@link HeaderElement} objects based
 * on their quality value.
 */
public final class QualityBasedHeaderElementComparator
								implements Comparator<HeaderElement> {
	
	/**
	 * Holds the singleton in a private class.
	 * 
	 * @see #getInstance()
	 */
	private static class SingletonHolder {
		/**
		 * The holder class is initialised on the first getInstance call. JVM class initialisation
		 * then ensures the instance is created once across threads.
		 */
		private static QualityBasedHeaderElementComparator instance = 
				new QualityBasedHeaderElementComparator();
	}

	
	/**
	 * Gets the shared instance of the Quality comparator. 
	 * 
	 * @return The non-null singleton quality comparator. 
	 */
	public static QualityBasedHeaderElementComparator getInstance() {
		return SingletonHolder.instance;
	}

	
	/**
	 * Compares two header elements by quality parameters. The quality sorting 
	 * reverses the normal numeric order, so that elements with a higher 
	 * quality are sorted before elements with a lower quality. If one of the 
	 * header elements does not have a quality parameter, it is defaulted in 
	 * the underlying utility method to be 1.0. 
	 * 
	 * @see HeaderElementUtils#getQualityParameter(HeaderElement)
	 */
	@Override
	public int compare(HeaderElement he1, HeaderElement he2) {
		
		float he1Quality = HeaderElementUtils.getQualityParameter(he1);
		float he2Quality = HeaderElementUtils.getQualityParameter(he2);
		
		if(he1Quality == he2Quality) {
			return 0;
		} else {
			// Higher quality sorts first, so 0.8 against 0.5 gives -1. Equal qualities return 0,
			// and a stable sort then keeps their original order.
			return he1Quality > he2Quality ? -1 : 1;
		}
	}

}
