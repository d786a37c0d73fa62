/*
 * Shows a rate-this-app dialog on launch until the user turns it off, keeping a launch counter, a
 * first-launch time and a stop flag in the private preferences file "apprater". app_launched must
 * run first, because it loads the static resources and title that showRateDialog reads. It then
 * hands its still-open editor to the dialog, whose buttons add the stop flag to that same editor.
 */
package com.bralelin.sexionariofree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 0;// Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 0;// Min number of launches

	private final static String APP_PNAME = "com.sistemasmasmas.digaloconmimicas";// Package
																					// Name
	private static String APP_TITLE;// App Name
	/**
	 * Shared by the button handlers, which dismiss whichever dialog showRateDialog last created.
	 */
	private static Dialog customDialog = null;
	static Resources resources;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the flag is set, the method returns before counting, so later launches neither
		// update the counter nor prompt.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		resources = mContext.getResources();
		APP_TITLE = resources.getString(R.string.digalo);

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time is stored yet, so the current time is recorded only on
		// the first run.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showRateDialog(mContext, editor);
			}
		}

		// This runs right after show returns, while the dialog is still open, so the counter and
		// first-launch time are saved whichever button is pressed later.
		editor.commit();
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		customDialog = new Dialog(mContext, R.style.PauseDialog);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setCancelable(false);
		customDialog.setContentView(R.layout.dialog_rater);

		TextView contenido = (TextView) customDialog
				.findViewById(R.id.contenido);
		contenido.setText(resources.getString(R.string.calificar1)
				+ APP_TITLE + resources.getString(R.string.calificar2));

		Button b1 = (Button) customDialog.findViewById(R.id.b1);
		Button b2 = (Button) customDialog.findViewById(R.id.b2);
		Button b3 = (Button) customDialog.findViewById(R.id.b3);

		Typeface fuente = Typeface.createFromAsset(mContext.getAssets(),
				"Fonts/LobsterTwo.otf");
		contenido.setTypeface(fuente);
		b1.setTypeface(fuente);
		b2.setTypeface(fuente);
		b3.setTypeface(fuente);

		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.bralelin.sexionariofree")));
				// Commits the same editor again, now with the stop flag, so app_launched returns
				// early from the next launch on.
				editor.putBoolean("dontshowagain", true).commit();
				customDialog.dismiss();
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses without setting the flag, so the dialog appears again on the next
				// launch.
				customDialog.dismiss();
			}
		});
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor.putBoolean("dontshowagain", true).commit();
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}
}
