/*
 * Stand-in for the device's equalizer under Robolectric, whose own shadow has no band level range
 * and no level for a band not yet set: range -1500..1500 mB, and level 0 until a band is set.
 */
package com.fenretra.volumebooster;

import android.media.audiofx.Equalizer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		switch (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0)) {
		case Equalizer.PARAM_LEVEL_RANGE:
			// A real device reports its own band level range, which differs between devices; here
			// it is always -1500..1500.
			return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
					.putShort(0, (short) -1500).putShort(2, (short) 1500));
		case Equalizer.PARAM_BAND_LEVEL:
			return Optional.of(ByteBuffer.allocate(2));
		default:
			return super.getDefaultParameter(parameter);
		}
	}
}
