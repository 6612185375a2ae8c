/*
 * Stand-in for the MobileCore ad SDK, an ad service that is not rebuilt here. There is no ad
 * network, so no unit is ever ready and no ad shows; an interstitial's callback confirms at once.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { ALL_UNITS, STICKEEZ, INTERSTITIAL }

	public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT }

	public enum EStickeezPosition { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

	/** The slider shows no ads: it only sets the layout as the activity's content. */
	public static class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutId) {
			activity.setContentView(layoutId);
		}
	}

	private static final Slider SLIDER = new Slider();

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
	}

	public static void setNativeAdsBannerSupport(boolean support) {
	}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.AD_NOT_SHOWN);
		}
	}

	public static boolean isStickeeReady() {
		return false;
	}

	public static void showStickee(Activity activity) {
	}

	public static void setAdUnitEventListener(AdUnitEventListener listener) {
	}

	public static void setStickeezPositionBelowView(Activity activity, int viewId) {
	}

	public static void setStickeezPosition(EStickeezPosition position) {
	}
}
