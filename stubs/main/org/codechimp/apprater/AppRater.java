/*
 * Replacement for the AppRater library, which no registry here serves. It counts launches and
 * remembers the first one; once both the days and the launches are reached, and unless the user
 * declined, it asks the user to rate the app.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {

	private static final String PREFS = "apprater";
	private static final String DONT_SHOW = "dontshowagain";
	private static final String LAUNCHES = "launch_count";
	private static final String FIRST_LAUNCH = "date_firstlaunch";

	public static void app_launched(final Context context, int daysUntilPrompt, int launchesUntilPrompt) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW, false)) {
			return;
		}
		long launches = prefs.getLong(LAUNCHES, 0) + 1;
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();

		if (launches >= launchesUntilPrompt
				&& System.currentTimeMillis() >= firstLaunch + daysUntilPrompt * 24L * 60 * 60 * 1000) {
			new AlertDialog.Builder(context)
					.setTitle("Rate this app")
					.setMessage("If you enjoy this app, please take a moment to rate it.")
					.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
							prefs.edit().putBoolean(DONT_SHOW, true).commit();
						}
					})
					.setNeutralButton("Later", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().remove(LAUNCHES).remove(FIRST_LAUNCH).commit();
						}
					})
					.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean(DONT_SHOW, true).commit();
						}
					})
					.show();
		}
	}
}
