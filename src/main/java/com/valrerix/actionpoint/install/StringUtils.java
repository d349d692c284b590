/*
 * Joins the string forms of the values, so concat("a", 1, null) gives "a1null", and no arguments
 * give an empty string.
 */
package com.valrerix.actionpoint.install;

public final class StringUtils {

	public static final String concat(Object... parts) {
		StringBuffer sb = new StringBuffer();
		for(Object part : parts){
			sb.append(part);
		}
		return sb.toString();
	}
}
