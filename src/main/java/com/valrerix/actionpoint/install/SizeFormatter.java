/*
 * Divides by 1024 until the value is under 1024 or the unit reaches GB. For example, 1572864 gives
 * 1536.0 KB and then 1.5MB. Sizes below 1024 print as whole bytes.
 */
package com.valrerix.actionpoint.install;

import java.util.Locale;

/**
 * A byte count as a short readable size, such as "512B", "1.5KB" or "20.3MB".
 */
public final class SizeFormatter {

	public static String format(long size) {
		if (size < 1024) {
			return StringUtils.concat(size, "B");
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", value, units[unit]);
	}
}
