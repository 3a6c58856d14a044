package jp.talveren.rpgplus.utils;

/**
 * Shows an invite code (a player's or a guild's nine-digit code) in the three groups of three digits that the
 * code inputs take, e.g. 123456789 as "123-456-789".
 */
public final class MafiaCodeUtil {

    private MafiaCodeUtil() {
    }

    public static String formatCode(long code) {
        return formatCode(String.valueOf(code));
    }

    /**
     * Groups the digits by three from the left; null gives "".
     */
    public static String formatCode(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder formatted = new StringBuilder(code.length() + 2);
        for (int i = 0; i < code.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                formatted.append('-');
            }
            formatted.append(code.charAt(i));
        }
        return formatted.toString();
    }
}
