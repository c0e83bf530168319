package co.prividor.app.pinyin;

public final class Token {
	public int type;
	public String text, pinyin;

	public Token() {
	}

	public Token(int a_type, String a_text, String a_pinyin) {
		this.type = a_type;
		this.text = a_text;
		this.pinyin = a_pinyin;
	}
}
