/*
 * Robolectric tests for the volume booster's main screen and its Pie gauge. Most tests start
 * MainActivity through launch(), which goes through the app's real launch intent, then drive the
 * bass booster seek bar and check what follows from it: equalizer band levels, the saved progress,
 * the gauge value and the stream volumes. Other tests check that progress survives a relaunch,
 * that the gauge picks its knob image and size from its arguments, that a rating dialog waits for
 * resume, and that back finishes the screen.
 */
package com.fenretra.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Checked as a group by boost(); each is compared with its own reported maximum, so the test
	 * does not depend on the volume limits Robolectric gives.
	 */
	private static final int[] STREAMS = { AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
			AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_NOTIFICATION };

	/** Starts the screen as the launcher does. */
	private static ActivityController<MainActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launcher intent and checking its component proves the manifest makes
		// MainActivity the launch screen, not only that the class can start.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible; the idle that follows runs
		// tasks posted to the main looper during startup before anything is asserted.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() {
		MainActivity activity = launch().get();
		TextView header = (TextView) activity.getSupportActionBar().getCustomView();
		assertEquals(activity.getString(R.string.app_name), header.getText().toString());
		Pie pie = (Pie) activity.llPie.getChildAt(0);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, pie.getMeasuredWidth());
		// With nothing saved yet, a fresh launch is expected to show 50 on the gauge.
		assertEquals(50, pie.eventValue);
		assertEquals(3000, activity.sbBassBooster.getMax());
		assertTrue(activity.eqBass.getEnabled());
	}

	@Test
	public void boost() {
		MainActivity activity = launch().get();
		// setProgress reports a change that is not from the user, so the screen must react to
		// programmatic moves as well.
		activity.sbBassBooster.setProgress(2400);
		for (short band = 0; band < 5; band++) {
			// 900 mB lies four fifths of the way across the -1500..1500 range that DeviceEqualizer
			// reports, matching 2400 of 3000.
			assertEquals(900, activity.eqBass.getBandLevel(band));
		}
		// The default of -1 makes a missing write fail instead of passing on a default.
		assertEquals(2400, activity.getSharedPreferences("Appsbakery", Context.MODE_PRIVATE).getInt("progress", -1));
		assertEquals(80, activity.bassPie.eventValue);
		// 2400 of 3000 puts each stream at four fifths of its own maximum.
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		for (int stream : STREAMS) {
			// Integer division rounds down, so a stream maximum of 7 expects 28 / 5 = 5.
			assertEquals(audio.getStreamMaxVolume(stream) * 4 / 5, audio.getStreamVolume(stream));
		}
	}

	@Test
	public void bandRejectingItsLevelIsLoggedAndTheMoveStillSaved() {
		MainActivity activity = launch().get();
		// From here every equalizer call reports ERROR_INVALID_OPERATION. The test expects one
		// BassBooster log entry per band, five in all, and still expects the progress to be saved
		// and shown, so one failing band must not stop the rest.
		shadowOf(activity.eqBass).setErrorCode(AudioEffect.ERROR_INVALID_OPERATION);
		activity.sbBassBooster.setProgress(2400);
		assertEquals(5, ShadowLog.getLogsForTag("BassBooster").size());
		assertEquals(2400, activity.getSharedPreferences("Appsbakery", Context.MODE_PRIVATE).getInt("progress", -1));
		assertEquals(80, activity.bassPie.eventValue);
	}

	@Test
	public void restore() {
		ActivityController<MainActivity> first = launch();
		first.get().sbBassBooster.setProgress(2400);
		// The first activity is fully torn down; only its saved preferences carry 2400 into the
		// second launch.
		first.pause().stop().destroy();
		MainActivity activity = launch().get();
		assertEquals(2400, activity.sbBassBooster.getProgress());
		assertEquals(80, activity.bassPie.eventValue);
	}

	@Test
	public void gaugeDrawsTheKnobOfItsStep() throws Exception {
		// The pairs 19/20 and 69/70 pin both switch points: the low knob gives way to the mid knob
		// at 20, and the mid knob to the max knob at 70.
		int[] values = { 19, 20, 69, 70 };
		String[] knobs = { "mLowImage", "mMidImage", "mMidImage", "mMaxImage" };
		for (int i = 0; i < values.length; i++) {
			Pie pie = new Pie(RuntimeEnvironment.getApplication(), 800, values[i]);
			pie.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
			for (String knob : new String[] { "mLowImage", "mMidImage", "mMaxImage" }) {
				Field field = Pie.class.getDeclaredField(knob);
				field.setAccessible(true);
				// The knob fields are private, so they are read by reflection. Only the drawn knob
				// is expected to get non-empty bounds.
				boolean drawn = !((Drawable) field.get(pie)).getBounds().isEmpty();
				assertEquals(values[i] + " " + knob, knob.equals(knobs[i]), drawn);
			}
		}
	}

	@Test
	public void gaugeAsksForASquare() {
		Pie pie = new Pie(RuntimeEnvironment.getApplication(), 800, 50);
		// EXACTLY is taken as given, even when width and height differ.
		pie.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY));
		assertEquals(500, pie.getMeasuredWidth());
		assertEquals(900, pie.getMeasuredHeight());
		// AT_MOST caps the 800 size on each axis: min(800, 300) = 300 wide and min(800, 1000) =
		// 800 high.
		pie.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
		assertEquals(300, pie.getMeasuredWidth());
		assertEquals(800, pie.getMeasuredHeight());
		// With no constraint, the 800 passed to the constructor is used on both axes.
		pie.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(800, pie.getMeasuredWidth());
		assertEquals(800, pie.getMeasuredHeight());
	}

	@Test
	public void ratePromptShowsOnResume() {
		// Built without setup() so that resume can be held back: no dialog may appear after create
		// and start, and one must be showing once resume runs.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.resume();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backClosesTheScreen() {
		MainActivity activity = launch().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
