/*
 * Builds barcode text in two encodings. getCode128String appends one checksum character to the
 * input and wraps it in the start and stop characters. getCode93String appends two checksum
 * characters and wraps the result in the affix and terminator. Each checksum helper rebuilds a
 * character-to-value table on every call and sums table values times position weights. It reduces
 * that sum modulo a fixed number and maps the remainder back to a character by searching the same
 * table.
 */
package com.seldevik.android.utils;

import java.util.HashMap;

public class BarcodeUtils {
	public static final String CODE_93_AFFIX = "*";
	/**
	 * Used twice in the Code 128 checksum: it is the table value of the start character, and it is
	 * added to every sum.
	 */
	public static final int CODE_128_START_VALUE = 104;
	public static final String CODE_128_INITIATE = "Ì";
	public static final String CODE_128_TERMINATE = "Î";
	public static final String CODE_93_TERMINATE = "ü";
	
	public enum BarcodeOptions {
		Affix(1),
		Checksum(2);
		
		public int shift;
		
		BarcodeOptions(int val) {
			shift = val;
		}
	}
	public static String getCode128String(String string) {
		String returnString = "";
		
		returnString += string;
		// The checksum covers only the payload; the start and stop characters are added after it
		// is computed.
		returnString += getCode128ChecksumChar(returnString);
		
		return CODE_128_INITIATE + returnString + CODE_128_TERMINATE;
	}
	
	/**
	 * Weights are 1-based positions from the left. For "A" the sum is 33×1 = 33; adding 104 gives
	 * 137, and 137 mod 103 = 34, which is "B". An empty input gives 104 mod 103 = 1, which is "!".
	 * A character missing from the table makes lookup.get return null, and the int cast then
	 * throws NullPointerException.
	 */
	private static String getCode128ChecksumChar(String string) {
		HashMap<String, Integer> lookup = new HashMap<String, Integer>();
		int sum = 0;
		
		lookup.put(" ",  0);
		lookup.put("!",  1);
		lookup.put("\"", 2);
		lookup.put("#",  3);
		lookup.put("$",  4);
		lookup.put("%",  5);
		lookup.put("&",  6);
		lookup.put("'",  7);
		lookup.put("(",  8);
		lookup.put(")",  9);
		lookup.put("*",  10);
		lookup.put("+",  11);
		lookup.put(",",  12);
		lookup.put("-",  13);
		lookup.put(".",  14);
		lookup.put("/" , 15);
		lookup.put("0" , 16);
		lookup.put("1" , 17);
		lookup.put("2" , 18);
		lookup.put("3" , 19);
		lookup.put("4" , 20);
		lookup.put("5" , 21);
		lookup.put("6" , 22);
		lookup.put("7" , 23);
		lookup.put("8" , 24);
		lookup.put("9" , 25);
		lookup.put(":" , 26);
		lookup.put(";" , 27);
		lookup.put("<" , 28);
		lookup.put("=" , 29);
		lookup.put(">" , 30);
		lookup.put("?" , 31);
		lookup.put("@" , 32);
		lookup.put("A" , 33);
		lookup.put("B" , 34);
		lookup.put("C" , 35);
		lookup.put("D" , 36);
		lookup.put("E" , 37);
		lookup.put("F" , 38);
		lookup.put("G" , 39);
		lookup.put("H" , 40);
		lookup.put("I" , 41);
		lookup.put("J" , 42);
		lookup.put("K" , 43);
		lookup.put("L" , 44);
		lookup.put("M" , 45);
		lookup.put("N" , 46);
		lookup.put("O" , 47);
		lookup.put("P" , 48);
		lookup.put("Q" , 49);
		lookup.put("R" , 50);
		lookup.put("S" , 51);
		lookup.put("T" , 52);
		lookup.put("U" , 53);
		lookup.put("V" , 54);
		lookup.put("W" , 55);
		lookup.put("X" , 56);
		lookup.put("Y" , 57);
		lookup.put("Z" , 58);
		lookup.put("[" , 59);		
		lookup.put("\\", 60);
		lookup.put("]" , 61);
		lookup.put("^" , 62);
		lookup.put("_" , 63);
		lookup.put("`" , 64);
		lookup.put("a" , 65);
		lookup.put("b" , 66);
		lookup.put("c" , 67);
		lookup.put("d" , 68);
		lookup.put("e" , 69);
		lookup.put("f" , 70);
		lookup.put("g" , 71);
		lookup.put("h" , 72);
		lookup.put("i" , 73);
		lookup.put("j" , 74);
		lookup.put("k" , 75);
		lookup.put("l" , 76);
		lookup.put("m" , 77);
		lookup.put("n" , 78);
		lookup.put("o" , 79);
		lookup.put("p" , 80);
		lookup.put("q" , 81);
		lookup.put("r" , 82);
		lookup.put("s" , 83);
		lookup.put("t" , 84);
		lookup.put("u" , 85);
		lookup.put("v" , 86);
		lookup.put("w" , 87);
		lookup.put("x" , 88);
		lookup.put("y" , 89);
		lookup.put("z" , 90);
		lookup.put("{" , 91);
		lookup.put("|" , 92);
		lookup.put("}" , 93);
		lookup.put("~" , 94);
		lookup.put("Ã" , 95);
		lookup.put("Ä" , 96);
		lookup.put("Â" , 97);
		lookup.put("Æ" , 98);
		lookup.put("Ç" , 99);
		lookup.put("È" , 100);
		lookup.put("É" , 101);
		lookup.put("Ê" , 102);
		lookup.put("Ë" , 103);
		lookup.put("Ì" , CODE_128_START_VALUE);
		
		for(int i = 0; i < string.length(); i++) {
			String subString = string.substring(i, i+1);
			sum += (((int) lookup.get(subString)) * (i+1));
		}
		
		sum += CODE_128_START_VALUE;
		sum = sum % 103;
		
		// Table values are distinct and cover 0 through 104, so every remainder from 0 to 102
		// matches exactly one key.
		for(String key : lookup.keySet()) {
			if(lookup.get(key) == sum)
				return key;
		}
		return null;
	}
	public static String getCode93String(String string) {
		String returnString = "";
		
		returnString += string;
		// The second checksum is computed over the payload plus the first checksum, so these two
		// calls must stay in this order.
		returnString += getCode93ChecksumChar(returnString, 20);
		returnString += getCode93ChecksumChar(returnString, 15);
		
		return CODE_93_AFFIX + returnString + CODE_93_AFFIX + CODE_93_TERMINATE;
	}
	
	/**
	 * Worked example for "AB" with maxWeight 20: B gives 11×1 and A gives 10×2, a total of 31,
	 * which is "V". The second pass over "ABV" with maxWeight 15 sums 31×1 + 11×2 + 10×3 = 83, and
	 * 83 mod 47 = 36, which is "-". The full result is "*ABV-*ü". Characters outside the table
	 * throw NullPointerException on unboxing.
	 */
	private static String getCode93ChecksumChar(String string, int maxWeight) {
		HashMap<String, Integer> lookup = new HashMap<String, Integer>();

		lookup.put("0" , 0);
		lookup.put("1" , 1);
		lookup.put("2" , 2);
		lookup.put("3" , 3);
		lookup.put("4" , 4);
		lookup.put("5" , 5);
		lookup.put("6" , 6);
		lookup.put("7" , 7);
		lookup.put("8" , 8);
		lookup.put("9" , 9);
		lookup.put("A" , 10);
		lookup.put("B" , 11);
		lookup.put("C" , 12);
		lookup.put("D" , 13);
		lookup.put("E" , 14);
		lookup.put("F" , 15);
		lookup.put("G" , 16);
		lookup.put("H" , 17);
		lookup.put("I" , 18);
		lookup.put("J" , 19);
		lookup.put("K" , 20);
		lookup.put("L" , 21);
		lookup.put("M" , 22);
		lookup.put("N" , 23);
		lookup.put("O" , 24);
		lookup.put("P" , 25);
		lookup.put("Q" , 26);
		lookup.put("R" , 27);
		lookup.put("S" , 28);
		lookup.put("T" , 29);
		lookup.put("U" , 30);
		lookup.put("V" , 31);
		lookup.put("W" , 32);
		lookup.put("X" , 33);
		lookup.put("Y" , 34);
		lookup.put("Z" , 35);
		lookup.put("-" , 36);
		lookup.put("." , 37);
		lookup.put("ß" , 38);
		lookup.put("$" , 39);
		lookup.put("/" , 40);
		lookup.put("+" , 41);
		lookup.put("%" , 42);
		lookup.put("Ä" , 43);
		lookup.put("ä" , 44);
		lookup.put("Ö" , 45);
		lookup.put("ö" , 46);
		
		// weights run 1..maxWeight from the rightmost character, then start over at 1
		int weight = 1;
		int sum = 0;
		for(int i = string.length() - 1; i >= 0; i--) {
			String subString = string.substring(i, i+1);
			sum += (((int) lookup.get(subString)) * weight);
			weight = weight % maxWeight + 1;
		}
		
		sum = sum % 47;
		
		// Values 0 to 46 each appear once, so the remainder matches exactly one key.
		for(String key : lookup.keySet()) {
			if(lookup.get(key) == sum)
				return key;
		}
		
		return null;
	}
}
