package device.fingerprint;

public final class HexUtils {
    /**
     * Only the low eight bits are kept, as two lowercase digits. 5 gives "05", 300 gives "2c" and
     * -1 gives "ff".
     */
    public static final String toHexByte(int byteNumber) {
        String padding = "0" + Integer.toString(byteNumber & 0xff, kotlin.text.CharsKt.checkRadix(16));
        return kotlin.text.StringsKt.substring(padding, kotlin.ranges.RangesKt.until(padding.length() - 2, padding.length()));
    }

    public static final String toHexPadded(int value, int numOfBytes)  // 1 -> 2, 2 -> 4, 3 -> 6
    {
        // Clamps the value to the largest value that fits numOfBytes, then left-pads to
        // 2*numOfBytes digits. A negative value gives all zeros, and 0 bytes gives "".
        double max = Math.pow(2, (8 * numOfBytes)) - 1;
        value = (int) Math.min(max, value);

        String result = "";
        while (value > 0) {
            result = toHexByte(value) + result;
            value = value >>> 8;
        }
        int padLength = numOfBytes * 2;
        if (padLength > 0) {
            while (result.length() < padLength) {
                result = "0" + result;
            }
        }
        return result;
    }

    public static final String bytesToHex(Integer[] byteArray)
    {
        String result = "";
        for (int item: byteArray) {
            result = result + toHexByte(item);
        }
        return result;
    }

    /**
     * Each char becomes one byte, so chars above 0xff lose their high bits.
     */
    public static final String stringToHex(String unicodeString)
    {
        String mapped = "";
        for (int c=0; c<unicodeString.length(); c++) {
            mapped += toHexByte(unicodeString.charAt(c));
        }
        return mapped;
    }

    /**
     * Only the low nibble of each char is kept: "a" (0x61) gives "1".
     */
    public static final String nibblesToHex(String utf8Str)
    {
        String result = "";
        for (int item : utf8Str.toCharArray()) {
            result = result + Integer.toString(item & 0xF, kotlin.text.CharsKt.checkRadix(16));
        }
        return result;
    }

    public static final String hexToString(String hex)
    {
        String result = "";
        for (String item : kotlin.text.StringsKt.chunked(hex, 2)) {
            // Each two-digit pair becomes one char in 0..255.
            result = result + Character.toChars(Integer.parseInt(item, kotlin.text.CharsKt.checkRadix(16)) & 0xFF)[0];
        }
        return result;
    }
}
