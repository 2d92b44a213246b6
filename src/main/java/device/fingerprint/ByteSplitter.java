package device.fingerprint;

/** Splits text into its bytes (the low eight bits of each char), at most maxBytes of them. */
public final class ByteSplitter {
    public static final ByteSplitter splitter = new ByteSplitter();

    public Integer[] split(String text, int maxBytes) {
        Integer[] bytes = new Integer[Math.min(text.length(), maxBytes)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = text.charAt(i) & 0xff;
        }
        return bytes;
    }
}
