package com.galrebex.vida.melletia;

/**
 * The three ids are consecutive values, from first to third.
 */
public final class IcupButtonIds {

	public static final int firstButtonId = 2131296327;

	public static final int secondButtonId = 2131296328;

	public static final int thirdButtonId = 2131296329;

}
