package device.fingerprint;

/** A collector's output: its entries as one hex payload, and its flags (the entry count). */
public final class SignalResult {
    public final String payload;
    public final int flags;

    public SignalResult(String payload, int flags) {
        this.payload = payload;
        this.flags = flags;
    }
}
