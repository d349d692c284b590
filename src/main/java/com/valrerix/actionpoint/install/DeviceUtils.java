/*
 * Device helpers. The torch toggle keeps the camera it opened in a static field while the light is
 * on. The status bar height is read through the platform's internal dimension resources by
 * reflection.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.hardware.Camera;

import java.lang.reflect.Field;

public final class DeviceUtils {

	/**
	 * Stays open between calls while the torch is on; each toggle releases any held camera and
	 * opens it again.
	 */
	private static Camera camera;

	public static void toggleFlash(Context context) {
		try {
			if (camera != null) {
				camera.release();
			}

			camera = Camera.open();

			Camera.Parameters params = camera.getParameters();
			// The stored flag, not the camera's real state, decides the direction. If an exception
			// is thrown before the flag is written, the flag keeps its old value.
			if (AppSettings.isFlashOn(context)) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.release();
				camera = null;
				AppSettings.setFlashOn(context, false);
			} else {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				// The camera is left open with preview running, since torch mode needs the camera
				// held.
				camera.startPreview();
				AppSettings.setFlashOn(context, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources()
					.getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays 0 when the reflection or the resource lookup throws.
		return statusBarHeight;
	}
}
