/*
 * Small static string helpers: null-or-empty defaults, underscore-to-space lowercasing, escaping
 * characters above 0x80 as backslash-u hex and turning such escapes back, and a lenient
 * string-to-enum lookup. strToUnicode and unicodeToStr are meant as a pair; the rest stand alone.
 */
package jp.talveren.rpgplus.utils;

import android.text.TextUtils;

/**
 * 文字列関連の処理を行うクラスです
 * 
 */
public class StringUtil {
    /**
     * 引数の文字列が<BR>
     * <ul>
     * <li>nullの場合：第２引数の文字列を返す</li>
     * <li>空の場合：第２引数の文字列を返す</li>
     * <li>それ以外：引数の文字列を返す</li>
     * </ul>
     * 
     * @param target
     * @param defaultValue
     * @return
     */
    public static String checkValue(String target, String defaultValue) {

        // TextUtils.isEmpty is true for both null and "", so either one yields defaultValue.
        return !TextUtils.isEmpty(target) ? target : defaultValue;
    }

    /**
     * 引数の文字列が<BR>
     * <ul>
     * <li>nullの場合：""を返す</li>
     * <li>空の場合：""を返す</li>
     * <li>それ以外：引数の文字列を返す</li>
     * </ul>
     * 
     * @param target
     * @return
     */
    public static String checkValue(String target) {
        return checkValue(target, "");
    }

    // アンダースコアをスペースに置き換え(小文字化)
    public static String underScore2Space(String str) {
        // Null passes through; for example "FIRE_MAGE" becomes "fire mage", lowercased with the
        // default locale.
        return (str == null) ? null : str.replace('_', ' ').toLowerCase();
    }

    /**
     * UncodeStringの変換
     * 
     * @param original
     *            変換元
     * @return 変換後
     */
    public static String strToUnicode(String original) {
        //変換後の文字列を格納するバッファ
        StringBuilder unicodeBuf = new StringBuilder();

        //0x80を超える文字をUnicodeに変換
        //String to unicode (NOT ASCII code)
        for (int i = 0; i < original.length(); i++) {
            char c = original.charAt(i);
            // Characters up to and including 0x80 are copied as they are; only higher ones are
            // escaped.
            if (c > 0x80) {
                String hexString = Integer.toHexString(c);
                unicodeBuf.append("\\u");
                // Pads the hex to four digits: 0xe9 gives "e9", then two zeros, so the output is
                // backslash-u "00e9".
                for (int j = 0; j < (4 - hexString.length()); j++) {
                    unicodeBuf.append("0");
                }
                unicodeBuf.append(hexString);
            } else {
                unicodeBuf.append(c);
            }
        }

        // Input must not be null; original.length() would throw.
        return unicodeBuf.toString();
    }

    /**
     * Unicodeを文字列に変換
     * 
     * @param unicodeStr
     *            Unicodeの文字列
     * @return 変換後
     */
    public static String unicodeToStr(String unicodeStr) {
        //原文を格納するバッファ
        StringBuilder originalStrBuffer = new StringBuilder();

        //見つかった文字コードを格納する配列
        String[] strs = unicodeStr.split("\\\\u");

        //最初の\\uより前の文字列はそのまま格納
        originalStrBuffer.append(strs[0]);

        //Unicodeを文字に変換
        for (int i = 1; i < strs.length; i++) {
            String str = strs[i];

            // A piece of four or more characters has its first four read as one hex char and the
            // rest kept as text: "3042b" gives char 0x3042 then "b".
            if (str.length() > 3) {
                try {
                    //一文字分のUnicode(4桁)をIntに変換
                    originalStrBuffer.append((char) Integer.parseInt(str.substring(0, 4), 16));
                    originalStrBuffer.append(str.substring(4));
                } catch (NumberFormatException e) {
                    //念のためIntが2バイトだった場合をケア
                    //一文字分のUnicodeをIntに変換
                    originalStrBuffer.append((char) Integer.parseInt(str.substring(0, 2), 16));
                    originalStrBuffer.append(str.substring(2));
                }
            } else {
                try {
                    // A piece of at most three characters is read whole as hex.
                    originalStrBuffer.append((char) (Integer.parseInt(str, 16)));
                } catch (NumberFormatException e) {
                    //念のためIntが2バイト or1バイトだった場合をケア
                    //一文字分のUnicodeをIntに変換
                    originalStrBuffer.append((char) Integer.parseInt(str.substring(0, 2), 16));
                    originalStrBuffer.append(str.substring(2));
                }
            }
        }

        return originalStrBuffer.toString();
    }
    /**
     * Stringを指定したenumに変換します.<br />
     * 指定したenumの値に変換できない場合はdefaultValueの値を返します.
     * 
     * @param type
     * @param value
     * @param defaultValue
     * @return
     */
    public static <T extends Enum<T>> T stringToEnum(Class<T> type, String value, T defaultValue) {
        // Enum.valueOf is exact and case-sensitive; no match throws IllegalArgumentException and a
        // null value throws NullPointerException, and both leave defaultValue in place.
        T returnValue = defaultValue;
        
        try {
            returnValue = Enum.valueOf(type, value);
        } catch (IllegalArgumentException ignore) {
        } catch (NullPointerException ignore) {
        }
        
        return returnValue;
    }
}
