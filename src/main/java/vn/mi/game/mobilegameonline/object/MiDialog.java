package vn.mi.game.mobilegameonline.object;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Plain message box with one OK button. It may be called from any thread; the dialog is shown on
 * the activity's UI thread.
 */
public class MiDialog {
	public static void alert(final String title, final String message, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Hien thi thong bao / show the message unless the screen is closing
				if (!activity.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(title);
					builder.setMessage(message);
					builder.setPositiveButton("Đồng ý", null);
					builder.create().show();
				}
			}
		});
	}
}
