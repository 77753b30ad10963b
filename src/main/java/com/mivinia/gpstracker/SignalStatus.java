package com.mivinia.gpstracker;

/**
 * GPS signal status. The values are those the wear device reads.
 */
public enum SignalStatus {
	OFF(0), SEARCH(1), FIX(2);

	private final int value;

	SignalStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
