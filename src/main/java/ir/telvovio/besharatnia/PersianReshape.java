/*
 * A static helper around ICU's ArabicShaping, with letter shaping only.
 */
package ir.telvovio.besharatnia;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Persian/Arabic letters into their joined presentation forms, for views that draw each
 * letter on its own.
 */
public class PersianReshape {

	public static String reshape(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
