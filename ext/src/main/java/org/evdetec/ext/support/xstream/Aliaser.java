/*
 * Registers each name-to-class pair of a map as an XStream alias.
 */
package org.evdetec.ext.support.xstream;

import com.thoughtworks.xstream.XStream;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.Validate;

public final class Aliaser {

	public static void setAliases(XStream xstream, Map<String, Class<?>> aliases) {
		// A null argument throws IllegalArgumentException before any alias is registered; an empty
		// map registers none.
		Validate.notNull(xstream);
		Validate.notNull(aliases);

		Set<Entry<String, Class<?>>> entrySet = aliases.entrySet();

		for (Entry<String, Class<?>> entry : entrySet) {
			xstream.alias(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Private, so the class cannot be instantiated from outside.
	 */
	private Aliaser() {
	}

}
