/*
 * Takes a screenshot with a bundled screencap binary run as root. onPreExecute checks that
 * external storage is mounted. The background step copies the binary out of the assets once, makes
 * it executable and runs it with the SDK level and a timestamped output path. onPostExecute
 * reports success or failure to ScreenshotHandler by message code and asks the media scanner to
 * index the file. The saved path and the format flag pass between these steps through fields.
 */
package com.valrerix.actionpoint.install;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.assistive.touch.R;
import com.valrerix.actionpoint.custom.ToastView;
import com.valrerix.actionpoint.overlay.ActionPointWindow;
import com.valrerix.actionpoint.session.FloatingWindowManager;
import com.valrerix.actionpoint.storage.StoragePaths;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScreenshotTask extends AsyncTask {

	/**
	 * Read by ScreenshotHandler for strings and to start the preview.
	 */
	Context context;

	private WindowManager windowManager;
	private ToastView notifier;
	/**
	 * Set in onPreExecute once storage is mounted. It picks the .png extension and the 101 success
	 * message; while false the name ends in .bmp and no success message is sent.
	 */
	private boolean usePng = false;
	/**
	 * Built with the task, so its messages run on the thread that created the task.
	 */
	private Handler handler = new ScreenshotHandler(this);
	/**
	 * Set only after a zero exit code; ScreenshotHandler passes it to the preview screen.
	 */
	String savedPath;

	public ScreenshotTask(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
		notifier = new ToastView(context, windowManager);
	}

	/**
	 * Runs one command in a su shell and returns the shell's exit code, or -1 if starting or
	 * talking to su throws.
	 */
	private int runRootCommand(String command) {
		if (command != null) {
			Logger.debug("debug", "RootCommand :" + command);
		}
		Process p = null;
		DataOutputStream out = null;
		try {
			p = Runtime.getRuntime().exec("su");
			BufferedReader inputStream = new BufferedReader(
					new InputStreamReader(p.getInputStream()));
			out = new DataOutputStream(p.getOutputStream());
			out.writeBytes(command + "\n");
			// The trailing exit makes the shell end after the command, so waitFor can return.
			out.writeBytes("exit\n");
			out.flush();
			String str;
			int count = 0;
			// Output is read until the tool reports it is saving, which sends message 100, or
			// until 51 lines have been read with a 100 ms pause after each.
			while ((str = inputStream.readLine()) != null) {
				try {
					Logger.debug("debug", "result: " + str);
					if (str.startsWith("info:saving png")) {
						handler.sendEmptyMessage(100);
						break;
					} else if (str.startsWith("info:saving bmp")) {
						handler.sendEmptyMessage(100);
						break;
					}
					Thread.sleep(100);
					count++;
					if (count > 50) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			p.waitFor();
		} catch (Exception e) {
			Logger.info("*** DEBUG ***", "ROOT REE" + e.getMessage());
			return -1;
		} finally {
			try {
				if (null != out) {
					out.close();
				}
				p.destroy();
			} catch (Exception ignored) {
			}
		}
		Logger.info("*** DEBUG ***", "Root SUC "+" code :"+p.exitValue());
		// Read after destroy, but waitFor has already returned on this path, so the exit code is
		// available.
		return p.exitValue();
	}

	/**
	 * Returns the output path on a zero exit code, otherwise null, which onPostExecute turns into
	 * message 102.
	 */
	private String captureScreen() {
		String imgFormat;
		String imgName;
		String imgPath = StoragePaths.screenShotDir;
		try {
			File dir = new File(imgPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (usePng) {
			imgFormat = "png";
		} else {
			imgFormat = "bmp";
		}

		// The pattern gives 14 digits, appended to the screenshot directory string with no
		// separator added, then a dot and the format.
		imgName = StringUtils.concat(imgPath, new SimpleDateFormat(
				"yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())),".",imgFormat);

		String screencapCachePath = StringUtils.concat(this.context
				.getFilesDir().getAbsolutePath(), File.separator ,
				"screencap");
		// The binary is copied only when no copy exists. A failed copy deletes the partial file,
		// so the next run tries again.
		if (!(new File(screencapCachePath)).exists()) {
			AssetManager am = this.context.getAssets();
			try {
				InputStream mInputStream = am.open("screencap");
				File cacheFile = new File(screencapCachePath);
				cacheFile.createNewFile();
				byte[] buffer = new byte[mInputStream.available()];
				OutputStream outputStream = new FileOutputStream(cacheFile);
				int n;
				while ((n = mInputStream.read(buffer, 0, buffer.length)) != -1) {
					outputStream.write(buffer, 0, n);
				}
				outputStream.close();
				mInputStream.close();
			} catch (Exception e) {
				new File(screencapCachePath).delete();
				e.printStackTrace();
			}
		}
		// Applied on every run, so an existing copy without execute permission still becomes
		// runnable.
		RootUtils.runShellCommand(StringUtils.concat("chmod", " 755 ", screencapCachePath));
		// Example: on SDK 19 the command is the cached binary path, a space, 19, a space, then the
		// output path.
		String command = StringUtils.concat(screencapCachePath, " ",
				Build.VERSION.SDK_INT ," ", imgName);
		Logger.debug("debug",command);
		int code = this.runRootCommand(command);
		if (code == 0) {
			Logger.debug("debug", code+"======"+imgName);
			savedPath = imgName;
			return imgName;
		}
		return null;
	}

	public final void dismissNotification() {
		this.notifier.hide();
	}

	public final void showNotification(Integer imageId, String message) {
		notifier.show(imageId, message);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return captureScreen();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String path = (String) result;
		super.onPostExecute(path);
		if (path != null) {
			// The success message goes out only for PNG. The path also rides in msg.obj, though
			// the handler reads savedPath.
			if (usePng) {
				Message msg = new Message();
				msg.what = 101;
				msg.obj = path;
				handler.sendMessage(msg);
			}
			// Sent for any non-null path, so the media store indexes the new file.
			this.context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(StringUtils.concat("file://", path))));
		}else{
			handler.sendEmptyMessage(102);			
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Without mounted storage the task is cancelled before the background step runs. The
		// floating window is told to restore its state, since no result message will arrive.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this.context,
					context.getString(R.string.no_sdcard_noti_string),
					Toast.LENGTH_LONG).show();
			ActionPointWindow.sendStateMessage(FloatingWindowManager
					.getInstance().getHandler());
			cancel(true);
		} else {
			usePng = true;
		}
	}
}
