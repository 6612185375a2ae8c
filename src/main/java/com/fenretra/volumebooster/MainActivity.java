/*
 * Builds a bass-boost screen around an Equalizer on audio session 0 and a Pie dial. The
 * equalizer's band level range sets the seek bar's span, and the saved "progress" preference
 * restores the bar's position. Each bar change sets every band to one level, saves the progress,
 * redraws the dial as a percent, and scales six audio streams to the same share of their maximum.
 * MobileCore ad calls run at creation, on each resume, on ready events and on back press. The
 * equalizer is released in onDestroy.
 */
package com.fenretra.volumebooster;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.codechimp.apprater.AppRater;

public class MainActivity extends SherlockActivity {

	/**
	 * Band level bounds in millibels from getBandLevelRange; the bar runs 0..maxValue-minValue and
	 * progress p maps to level minValue+p.
	 */
	short minValue, maxValue;
	short eBands;
	Equalizer eqBass;
	SeekBar sbBassBooster;
	private SharedPreferences mySettings;
	SharedPreferences.Editor spEditor;
	LinearLayout llPie;
	DisplayMetrics metrics;
	Pie bassPie;
	private AudioManager audioManager;
	private final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.header);
		mActivity = this;

		MobileCore.init(mActivity, DEV_HASH, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		MobileCore.setNativeAdsBannerSupport(true);
		MobileCore.getSlider().setContentViewWithSlider(mActivity, R.layout.activity_main);
		// Showing interstitial on app start
		MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
		// Show the stickee if one is ready
		if (MobileCore.isStickeeReady()) {
			MobileCore.showStickee(mActivity);
		}

		// Optionally, add listener for specific AdUnit events
		setAdUnitsEventListener();

		llPie = (LinearLayout) findViewById(R.id.llPie);
		sbBassBooster = (SeekBar) findViewById(R.id.sbBassBooster);

		// Fetching preferences which were saved earlier
		mySettings = getSharedPreferences("Appsbakery", Context.MODE_PRIVATE);

		// display metrics
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// getting audio interface service
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// setting up our equalizer
		eqBass = new Equalizer(0, 0);
		eqBass.setEnabled(true);
		// The band count bounds the loop in onProgressChanged, so every band gets the same level.
		eBands = eqBass.getNumberOfBands();

		spEditor = mySettings.edit();

		// Example: a range of -1500..1500 gives a bar maximum of 3000, and progress 1500 is level
		// 0.
		minValue = eqBass.getBandLevelRange()[0];
		maxValue = eqBass.getBandLevelRange()[1];

		// Setting up the pie of size equals to width of device
		bassPie = new Pie(MainActivity.this, metrics.widthPixels, 50);

		// Adding the pie to layout element
		llPie.addView(bassPie);

		// setting max for seekbar
		sbBassBooster.setMax(maxValue - minValue);

		// Fetch previous value
		if (mySettings.getAll().isEmpty()) {
			// With no saved preferences, the bar starts at band 0's current level, shifted so that
			// minValue is 0.
			sbBassBooster.setProgress(eqBass.getBandLevel((short) 0) - minValue);
			// The float cast avoids integer division, which would give 0 below the maximum;
			// progress 1500 of 3000 gives 0.5*100 = 50.
			bassPie.eventValue = Math.round((float) sbBassBooster.getProgress() / (maxValue - minValue) * 100);

		} else {
			// The band-level fallback is used only when other keys exist but "progress" does not.
			sbBassBooster.setProgress(mySettings.getInt("progress", eqBass.getBandLevel((short) 0)));
			bassPie.eventValue = Math.round((float) mySettings.getInt("progress", eqBass.getBandLevel((short) 0))
					/ (maxValue - minValue) * 100);
			bassPie.invalidate();
		}
		// Seekbar listener
		sbBassBooster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// An UnsupportedOperationException is logged per band, so the remaining bands are
				// still tried.
				for (short i = 0; i < eBands; i++) {
					try {
						eqBass.setBandLevel(i, (short) (minValue + progress));
					} catch (UnsupportedOperationException e) {
						Log.i("BassBooster", e.toString());
					}
				}

				// commit writes synchronously on every progress change, so the restored value is
				// always the last one set.
				spEditor.putInt("progress", progress);
				spEditor.commit();
				bassPie.eventValue = Math.round((float) progress / (maxValue - minValue) * 100);
				bassPie.invalidate();
				// Each of the six streams gets the same share of its own maximum volume as the
				// progress has of the bar. Only the alarm stream is given the play-sound flag.
				audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) / (maxValue - minValue), AudioManager.FLAG_PLAY_SOUND);
				// The product is taken before the integer division, so small shares are not lost;
				// with a maximum of 15, span 3000 and progress 1500, the volume is 22500/3000 = 7.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / (maxValue - minValue), AudioManager.FLAG_VIBRATE);
				audioManager.setStreamVolume(AudioManager.STREAM_RING,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / (maxValue - minValue), AudioManager.FLAG_VIBRATE);
				audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / (maxValue - minValue), AudioManager.FLAG_VIBRATE);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) / (maxValue - minValue), AudioManager.FLAG_VIBRATE);
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / (maxValue - minValue), AudioManager.FLAG_VIBRATE);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, before the stickee position is picked again.
		AppRater.app_launched(this, 0, 0);

		requestRandomStickeePosition();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the equalizer created in onCreate when the activity ends.
		eqBass.release();
	}

	@Override
	public void onBackPressed() {

		// Showing interstitial on exit
		MobileCore.showInterstitial(mActivity, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {

			@Override
			public void onConfirmation(TYPE confirmationType) {
				mActivity.finish();
			}
		});
	}

	private void setAdUnitsEventListener() {

		MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

			@Override
			public void onAdUnitEvent(MobileCore.AD_UNITS adType, EVENT_TYPE eventType) {

				// On ready events, a stickee is shown, or an interstitial with the APP_START
				// trigger; other ad types and events are ignored.
				switch (adType) {
				case STICKEEZ:
					if (EVENT_TYPE.AD_UNIT_READY == eventType) {
						MobileCore.showStickee(mActivity);
					}
					break;
				case INTERSTITIAL:
					if (EVENT_TYPE.AD_UNIT_READY == eventType) {
						MobileCore
								.showInterstitial(mActivity,
										MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START,
										null);
					}
					break;
				default:
					break;
				}
			}
		});

	}

	private void requestRandomStickeePosition() {
		List<MobileCore.EStickeezPosition> positionList = Collections
				.unmodifiableList(Arrays.asList(MobileCore.EStickeezPosition.values()));
		Random random = new Random();

		// One extra option: anchoring the stickee below the anchor view
		int numOfOptions = positionList.size() + 1;
		// The below-anchor option has probability 1/(n+1), and each enum position shares the rest
		// equally; with 4 positions, each option has a 20% chance.
		if (Math.random() * numOfOptions < 1.0) {
			MobileCore.setStickeezPositionBelowView(mActivity,
					R.id.stickee_anchor);
		} else {
			MobileCore.setStickeezPosition(positionList.get(random
					.nextInt(positionList.size())));
		}

	}

}
