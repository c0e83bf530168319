/*
 * Mutable holder for one token: a type code, its text and its pinyin.
 */
package co.prividor.app.pinyin;

public final class Token {
	public int type;
	public String text, pinyin;

	public Token() {
	}

	public Token(int type, String text, String pinyin) {
		this.type = type;
		this.text = text;
		this.pinyin = pinyin;
	}
}
