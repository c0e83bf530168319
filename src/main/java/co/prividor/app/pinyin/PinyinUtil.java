/*
 * Builds a lowercase search string from text. Tokens of type 2 contribute their pinyin and other
 * tokens their text, followed by a space and each pinyin's first letter; for pinyin tokens "Zhang"
 * and "San" the result is "zhangsan zs".
 */
package co.prividor.app.pinyin;

import java.util.ArrayList;

public final class PinyinUtil {
	
	public static String toPinyin(String str){
		ArrayList<Token> tokens = Tokenizer.getInstance().tokenize(str);
		StringBuilder builder = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		if(tokens!=null && tokens.size()>0){
			for(Token token : tokens){
				if(2 == token.type){
					if(token.pinyin !=null && token.pinyin.length() > 0){
						builder.append(token.pinyin);
						initials.append(token.pinyin.trim().charAt(0));
					}
				}else{
					builder.append(token.text);
				}
			}
			if(initials.length() > 0){
				builder.append(" ");
				builder.append(initials);
			}
		}
		
		return builder.toString().toLowerCase();
	}
}
