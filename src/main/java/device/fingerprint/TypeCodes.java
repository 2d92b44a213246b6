package device.fingerprint;

/** The three-bit code of each value type in an entry's header: value types are numbered 1..8, codes 0..7. */
public final class TypeCodes {
    public static int codeOf(int valueType) {
        return valueType - 1;
    }
}
