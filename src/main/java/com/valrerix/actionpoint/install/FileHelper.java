/*
 * File helpers for deleting a file by its path and for copying an asset into getFilesDir.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileHelper {

	/** Deletes the APK file at the path, once its app is installed. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Copies the named asset into the app's files dir under the same name. */
	public static void copyAssetToFiles(Context context, String name) {
		// Copies in 4096-byte chunks. Any exception is printed and swallowed, so a caller gets no
		// sign that the copy failed.
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
