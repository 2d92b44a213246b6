package device.fingerprint;

/** The token's masking steps. */
public final class BudgetPickerEvent {
    public static final Companion companion = new Companion();

    public static final class Companion {
        /** XORs each hex digit with the key digit; the key digit goes in front, so it travels with the value. */
        public String mask(String hex, String keyNibble) {
            return keyNibble + Codecs.encoder.xorHex(hex, keyNibble);
        }

        /**
         * XORs the hex data with length digits of the key, taken from the position that the hex digit
         * start gives and cycling through the key.
         */
        public String wrap(String key, int length, char start, String data) {
            StringBuilder window = new StringBuilder();
            int offset = Character.digit(start, 16);
            for (int i = 0; i < length; i++) {
                window.append(key.charAt((offset + i) % key.length()));
            }
            return Codecs.encoder.xorHex(data, window.toString());
        }
    }
}
