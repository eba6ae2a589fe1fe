package com.alvilor.pengyouju.utils;

import android.telephony.SignalStrength;

/**
 * The mobile signal of one SignalStrength report as a level from 0 (none) to 4 (great).
 */
public class XMSignalStrenth {
	private final SignalStrength mSignalStrength;

	public XMSignalStrenth(SignalStrength signalStrength) {
		mSignalStrength = signalStrength;
	}

	public int getLevel() {
		return mSignalStrength.getLevel();
	}
}
