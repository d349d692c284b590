/*
 * Reads only the first line of /proc/meminfo and multiplies its second field, a kB count, by 1024.
 * For example, 2048000 kB gives 2097152000 bytes.
 */
package com.valrerix.actionpoint.install;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtil {

	/**
	 * The device's total memory in bytes, from the MemTotal line of /proc/meminfo; 0 when it cannot
	 * be read.
	 */
	public static long getTotalMemory() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line = reader.readLine();
			reader.close();
			// For example "MemTotal:        2048000 kB"
			return Long.parseLong(line.split("\\s+")[1]) * 1024;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
