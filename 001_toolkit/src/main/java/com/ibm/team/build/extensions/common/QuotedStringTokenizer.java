package com.ibm.team.build.extensions.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a command line on white space; text in double or single quotes stays one token, without
 * its quotes.
 * 
 */
public final class QuotedStringTokenizer {

	/**
	 * @return the tokens of the text; none for null.
	 */
	public static String[] getTokens(final String text) {
		final List<String> tokens = new ArrayList<String>();
		if (text == null) {
			return new String[0];
		}
		final StringBuilder token = new StringBuilder();
		boolean inToken = false;
		// 0 means outside quotes; otherwise the quote that opened, which only the same character
		// closes, so 'a"b' gives a"b.
		char quote = 0;
		for (final char c : text.toCharArray()) {
			// A quote left open runs to the end of the text and still yields its token; quotes
			// inside a word join, so ab"c d"e gives abc de.
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				} else {
					token.append(c);
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
				// A quote starts a token even when nothing is inside, so a "" b gives three
				// tokens, the middle one empty.
				inToken = true;
			} else if (Character.isWhitespace(c)) {
				// Runs of white space outside quotes give no empty tokens.
				if (inToken) {
					tokens.add(token.toString());
					token.setLength(0);
					inToken = false;
				}
			} else {
				token.append(c);
				inToken = true;
			}
		}
		// The last token has no white space after it, so it is added here.
		if (inToken) {
			tokens.add(token.toString());
		}
		return tokens.toArray(new String[tokens.size()]);
	}

	private QuotedStringTokenizer() {
	}
}
