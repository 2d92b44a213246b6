package device.fingerprint;

import java.util.ArrayList;
import java.util.List;

public final class Codecs {
    public static final Codec encoder = new Codec();

    public static final class Codec {
        /**
         * Clamps to 0..0x0fffffff for all bytes. The output is always eight hex digits.
         */
        public final String toHex(int timestampNoPadding) {
            int y = Math.max(Math.min(timestampNoPadding, 0x0fffffff), 0);
            String timestamp = (HexUtils.toHexByte(y >> 24) +
                    HexUtils.toHexByte(y >> 16) +
                    HexUtils.toHexByte(y >> 8) +
                    HexUtils.toHexByte(y));
            return timestamp;
        }

        /**
         * Needs at least three dot-separated decimal parts, otherwise parsing throws. For example,
         * "1.2.3" with reserved 2 packs to 2<<13 | 0<<11 | 2<<6 | 3 = 0x4083, which gives "4083".
         */
        public final String encodeVersion(String versionNumber, int reservedByte) {
            List<String> parts = kotlin.text.StringsKt.split(versionNumber, new String[]{"."}, false, 0);
            int majorVersionNibble = Integer.parseInt(parts.get(0), kotlin.text.CharsKt.checkRadix(10)) - 1;
            int minorVersionNibble = Integer.parseInt(parts.get(1), kotlin.text.CharsKt.checkRadix(10));
            int patchVersionNibble = Integer.parseInt(parts.get(2), kotlin.text.CharsKt.checkRadix(10));
            int bits = ((reservedByte << 13) | ((majorVersionNibble & 0b11) << 11) |
                    ((minorVersionNibble & 0b11111) << 6) | (patchVersionNibble & 0b111111));
            return HexUtils.toHexPadded(bits, 2);
        }

        /**
         * XORs each hex digit with the key digit at the same position, cycling through the key.
         * For example, "a3" with key "f" gives "5c". Output length equals input length. An empty
         * key throws from the modulo.
         */
        public final String xorHex(String hexIn, String xorKey) {
            List result = new ArrayList();
            char[] hexChars = hexIn.toCharArray();
            int keyIndex = 0;
            int length = hexChars.length;
            int charIndex = 0;
            while (charIndex < length) {
                result.add(Integer.toString(
                        Integer.parseInt("" + hexChars[charIndex], 16) ^ Integer.parseInt("" + xorKey.toCharArray()[keyIndex], 16),
                        kotlin.text.CharsKt.checkRadix(16)));
                keyIndex = (keyIndex + 1) % xorKey.length();
                charIndex++;
            }
            return kotlin.collections.CollectionsKt.joinToString(result, "", "", "", -1, "...", null);
        }
    }
}
