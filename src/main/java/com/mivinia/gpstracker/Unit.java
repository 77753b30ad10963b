package com.mivinia.gpstracker;

/**
 * Units of measure. The numbers are those Converter.getUnit(int) reads back.
 */
public enum Unit {
	Default(-1), MPH(0), KMH(1), KN(2);

	private final int number;

	Unit(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}
}
