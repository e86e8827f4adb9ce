package com.ibm.team.build.extensions.common.util;

import com.ibm.team.build.common.model.IBuildProperty;

import java.util.List;

/**
 * Widths for lining up report columns.
 * 
 */
public final class Maximum {

	/**
	 * @return the length of the longest property name, 0 for no properties.
	 */
	public static int nameLength(final List<IBuildProperty> properties) {
		// An empty list gives 0. A null list throws NullPointerException.
		int length = 0;
		for (final IBuildProperty property : properties) {
			// A null name counts as "null", 4 characters, as it is printed.
			length = Math.max(length, String.valueOf(property.getName()).length());
		}
		return length;
	}

	private Maximum() {
	}
}
