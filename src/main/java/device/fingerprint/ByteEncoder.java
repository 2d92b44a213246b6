package device.fingerprint;

/** Integers (one byte each) as a byte array. */
public final class ByteEncoder {
    public static byte[] toBytes(Integer[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i].intValue();
        }
        return bytes;
    }
}
