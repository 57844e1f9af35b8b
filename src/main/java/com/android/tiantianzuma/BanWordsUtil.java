/*
 * Loads the ban-word list from the app's assets once, then tests text against it. initBanWordsList
 * must run before searchBanWords, or every search finds nothing.
 */
package com.android.tiantianzuma;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks nicknames against the ban-word list in the assets file banwords.txt (UTF-8, one word a
 * line).
 */
public class BanWordsUtil {
	private static final String BAN_WORDS_FILE = "banwords.txt";
	private Context mContext;
	private List<String> banWords = new ArrayList<String>();

	public BanWordsUtil(Context context) {
		this.mContext = context;
	}

	public void initBanWordsList() throws IOException {
		// Clearing first means a second load replaces the list instead of doubling it.
		banWords.clear();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(BAN_WORDS_FILE), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String word = line.trim();
				// Lines that are blank after trimming are skipped, so they never match everything.
				if (word.length() > 0) {
					banWords.add(word);
				}
			}
		}
	}

	/**
	 * A substring match: with "ab" in the list, "xaby" returns true. With an empty list it returns
	 * false at once.
	 */
	public boolean searchBanWords(String text) {
		for (String word : banWords) {
			if (text.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
