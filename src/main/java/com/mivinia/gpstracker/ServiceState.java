package com.mivinia.gpstracker;

/**
 * State of the GPS service. The values are those ServiceSettings stores and the wear device reads.
 */
public enum ServiceState {
	Default(0), Record(1), Pause(2), Stop(3);

	private final int value;

	ServiceState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
