/*
 * Sorts and groups strings by the initial letter of their pinyin, using PinyinTable lookups.
 */
package unnamed;

import java.util.ArrayList;

public class PinyinSorter {
	
	/**
	 * Sorts the array in place and returns that same array. For each i it checks every j from i
	 * onward and swaps when the initial at i is greater, comparing only the first character after
	 * upper-casing. For example, initials B, A give i=0, j=1, and since 'B' > 'A' the two are
	 * swapped.
	 */
	public String[] sortByPinyin(String[] wordNames) {
		for (int i = 0; i < wordNames.length; i++) {
			for (int j = i; j < wordNames.length; j++) {
				String c1 = toPinyinInitial(wordNames[i]).toUpperCase();
				String c2 = toPinyinInitial(wordNames[j]).toUpperCase();
				if (c1.charAt(0) > c2.charAt(0)) {
					String temp = wordNames[i];
					wordNames[i] = wordNames[j];
					wordNames[j] = temp;
				}
			}
		}
		return wordNames;
	}
	
	/**
	 * Needs a non-empty name, because charAt(0) throws on an empty string. A non-null lookup gives
	 * the first letter of the first reading; otherwise the character itself is returned.
	 */
	public String toPinyinInitial(String name) {
		char c = name.charAt(0);
        String[] pys = PinyinTable.toPinyinArray(c);
 
        if (pys != null){
        	c = pys[0].charAt(0);
        }
		return String.valueOf(c);
	}
	
	/**
	 * Adds one upper-case initial header before the first word with that initial, then the word.
	 * For example, words w1 and w2 with initial A and w3 with initial B give [A, w1, w2, B, w3];
	 * input should be sorted so that each letter forms one run.
	 */
	public ArrayList<String> groupByInitial(String[] wordNames) {
		
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < wordNames.length; i++) {
			String c = String.valueOf(toPinyinInitial(wordNames[i]).charAt(0)).toUpperCase();
			if (!list.contains(c)) {
				list.add(c);
				list.add(wordNames[i]);
			} else {
				list.add(wordNames[i]);
			}
		}
		return list;
	}
	
	public ArrayList<String> toList(String[] wordNames){
		ArrayList<String> list = new ArrayList<String>();
		for (int j = 0; j < wordNames.length; j++) {
			list.add(wordNames[j]);
		}
		
		return list;
	}
	

	/**
	 * Maps each character to the first letter of its first reading, or keeps it when no reading
	 * exists, so the result has the same length as str.
	 */
	public String toPinyin(String str) {
		String result = "";
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pys = PinyinTable.toPinyinArray(c);
			
			if (pys != null){
				result += pys[0].charAt(0);
			} else{
				result += c;
			}
		}
		return result;
	}
}
