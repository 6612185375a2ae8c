/* Part of the MobileCore ad SDK stand-in: told when an interstitial is done. */
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE { AD_NOT_SHOWN }

	void onConfirmation(TYPE confirmationType);
}
