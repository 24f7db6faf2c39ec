/*
 * Maps a condition code to a drawable id by reflection on R.drawable, after at most one
 * substitution from the nearest table.
 */
package com.leo.develope.weatherchina;

/**
 * Gives the picture of a feed condition code: drawable img_CODE, or for a code without one the picture
 * of its nearest condition; 0 for a code that has neither (3200, "not available").
 */
public class getImages {

	// code without a picture of its own, and the code whose picture it takes
	private static final String[][] nearest = {
			{ "0", "1" }, { "2", "1" }, { "3", "38" }, { "4", "38" }, { "39", "38" }, { "11", "40" },
			{ "12", "40" }, { "21", "20" }, { "22", "20" }, { "24", "23" }, { "36", "32" }, { "43", "41" } };

	public int getImage(String code) {
		// No target in the table is also a source, so one pass leaves a code that is drawn; a new
		// pair whose target is a later source would be followed twice.
		for (String[] pair : nearest) {
			if (pair[0].equals(code)) {
				code = pair[1];
			}
		}
		try {
			// A missing field throws, so any code without an img_ drawable gives 0.
			return R.drawable.class.getField("img_" + code).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
