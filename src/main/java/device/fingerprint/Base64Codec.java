package device.fingerprint;

import android.util.Base64;

public final class Base64Codec {
    public static final Base64Encoder encoder = new Base64Encoder();

    public static final class Base64Encoder {
        /**
         * Converts each Integer to a byte before Base64 encoding.
         */
        public final String encode(Integer[] intBytes) {
            return new String(Base64.encode(ByteEncoder.toBytes(intBytes), 11), kotlin.text.Charsets.UTF_8);
        }
    }
}
