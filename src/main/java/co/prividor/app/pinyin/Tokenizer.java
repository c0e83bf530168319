/*
 * Walks a string one code point at a time, so surrogate pairs stay whole. Each Han code point is
 * emitted at once with its transliteration. Other code points collect in a buffer, which is
 * flushed as one token when a Han character or the end of input arrives.
 */
package co.prividor.app.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Han character becomes a type 2 token with its pinyin (from the
 * platform's ICU "Han-Latin" transliteration, tone marks dropped); each run of other characters
 * becomes one type 1 token with the text only.
 */
public final class Tokenizer {
	private static Tokenizer instance;

	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	/**
	 * Created lazily on the first call, and synchronized so concurrent first calls share one
	 * instance.
	 */
	public static synchronized Tokenizer getInstance() {
		if (instance == null) {
			instance = new Tokenizer();
		}
		return instance;
	}

	public ArrayList<Token> tokenize(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		// A null input gives an empty list rather than an exception.
		if (input == null) {
			return tokens;
		}
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); ) {
			int cp = input.codePointAt(i);
			String ch = new String(Character.toChars(cp));
			// Advances by 2 for a supplementary character, so i never lands inside a surrogate
			// pair. For example, "a中b" gives a type 1 "a", a type 2 "中" with its pinyin, and a
			// type 1 "b".
			i += ch.length();
			if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
				if (other.length() > 0) {
					tokens.add(new Token(1, other.toString(), null));
					other.setLength(0);
				}
				tokens.add(new Token(2, ch, transliterator.transliterate(ch)));
			} else {
				other.append(ch);
			}
		}
		// Flushes a trailing run of non-Han text, which no later Han character would otherwise
		// flush.
		if (other.length() > 0) {
			tokens.add(new Token(1, other.toString(), null));
		}
		return tokens;
	}
}
