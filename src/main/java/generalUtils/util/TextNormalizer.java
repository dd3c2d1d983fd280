/*
 * Folds text to plain lowercase letters for searching: Vietnamese accented vowels and đ become
 * their base letters, and other characters outside Latin-1 are dropped. normalizeSearchText first
 * turns common punctuation into spaces, and hashText gives a short string key for any text.
 */
package generalUtils.util;

public class TextNormalizer {
    private static char foldVietnameseChar(char ch) {
        char[] aVowels = new char[] {'à','á','ạ','ả','ã','â','ầ','ấ','ậ','ẩ','ẫ','ă','ằ','ắ','ặ','ẳ','ẵ'};
        char[] eVowels = new char[] {'ê','ề','ế','ệ','ể','ễ','è','é','ẹ','ẻ','ẽ'};
        char[] iVowels = new char[] {'ì','í','ị','ỉ','ĩ'};
        char[] oVowels = new char[] {'ò','ó','ọ','ỏ','õ','ô','ồ','ố','ộ','ổ','ỗ','ơ','ờ','ớ','ợ','ở','ỡ'};
        char[] uVowels = new char[] {'ù','ú','ụ','ủ','ũ','ư','ừ','ứ','ự','ử','ữ'};
        char[] yVowels = new char[] {'ỳ','ý','ỵ','ỷ','ỹ'};
        char[] dAndSpace = new char[] {'đ',' '};

        // The joined table is 68 characters long: a forms at 0–16, e at 17–27, i at 28–32, o at
        // 33–49, u at 50–60, y at 61–65, đ at 66 and space at 67.
        String vowels =  String.valueOf(aVowels,0, aVowels.length) +
                            String.valueOf(eVowels, 0, eVowels.length) +
                            String.valueOf(iVowels, 0, iVowels.length) +
                            String.valueOf(oVowels, 0, oVowels.length) +
                            String.valueOf(uVowels, 0, uVowels.length) +
                            String.valueOf(yVowels, 0, yVowels.length) +
                            String.valueOf(dAndSpace, 0, dAndSpace.length);
        if (ch == ' ') {
            return ' ';
        }
        // A character not in the table leaves ix at 68, outside every range, so it comes back
        // unchanged.
        int ix = 0;
        for (; ix < vowels.length(); ix++) {
            if (vowels.charAt(ix) == ch) {
                break;
            }
        }

        // Map the position in the table above to its base letter
        if (ix < 0 || ix > 67) {
        } else if (ix == 66) {
            ch = 'd';
        } else if (ix >= 0 && ix <= 16) {
            ch = 'a';
        } else if (ix >= 17 && ix <= 27) {
            ch = 'e';
        } else if (ix >= 28 && ix <= 32) {
            ch = 'i';
        } else if (ix >= 33 && ix <= 49) {
            ch = 'o';
        } else if (ix >= 50 && ix <= 60) {
            ch = 'u';
        } else if (ix >= 61 && ix <= 65) {
            ch = 'y';
        }

        return ch;
    }

    public static String removeAccents(String input) {
        if (input == null) {
            return null;
        }
        // Lowercasing comes first because the table holds only lowercase forms; Đ becomes đ, so
        // "Đà Lạt" ends as "da lat".
        StringBuilder builder = new StringBuilder(input.toLowerCase());
        for (int ci = 0; ci < builder.length(); ci++) {
            char ch = builder.charAt(ci);
            if (ch >= 'a' && ch <= 'z') {
                continue;
            }
            char newCh = foldVietnameseChar(ch);
            // A result above 255 means the character was not folded and lies outside Latin-1, so
            // it is removed, and ci steps back to visit the character that moved into its place.
            if (newCh > 255) {
                builder = builder.deleteCharAt(ci);
                ci--;
            } else {
                if (ch != ' ') {
                    builder.setCharAt(ci, newCh);
                }
            }
        }
        return builder.toString();
    }

    public static String hashText(String text) {
        // Null maps to a single space; otherwise this is the decimal String hash, which can be
        // negative; "a" gives "97".
        return text == null ? " " : String.valueOf(text.hashCode());
    }

    public static String normalizeSearchText(String text) {
        if (text == null) {
            return null;
        }
        text = text.toLowerCase();
        text = text.replace(",", " ");
        text = text.replace(".", " ");
        text = text.replace("?", " ");
        text = text.replace("-", " ");
        text = text.replace("_", " ");
        text = text.replace("/", " ");
        text = text.replace("&", " ");
        // Triple and then double spaces shrink to one, so "a,  b" becomes "a   b" and then "a b".
        text = text.replace("   ", " ");
        text = text.replace("  ", " ");
        text = text.trim();
        text = removeAccents(text);


        return text;
    }
}
