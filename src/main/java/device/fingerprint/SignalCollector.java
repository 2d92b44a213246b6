package device.fingerprint;

import java.util.List;

/**
 * The base of the signal collectors: each collector adds its entries (header byte, then the value
 * by its value type, all as hex) and builds the result from them.
 */
public abstract class SignalCollector extends SignalBase {
    public final String request;

    public SignalCollector(String requestToken) {
        this.request = requestToken;
    }

    public abstract SignalResult collect();

    /**
     * Value type 1 (null) has no value bytes; 4 is one byte; 7 is tenths in one byte (SignalEntry
     * turns larger values into type 6); 6 is a byte count and that many bytes; 5 (text) and 8 (hex
     * text) are a byte count and the bytes, up to 255.
     */
    protected final void addEntry(List<String> signals, SignalEntry entry) {
        String value;
        switch (entry.valueType) {
            case 4:
                value = HexUtils.toHexByte((Integer) entry.value);
                break;
            case 6: {
                int number = (Integer) entry.value;
                int numOfBytes = Math.max(1, (32 - Integer.numberOfLeadingZeros(number) + 7) / 8);
                value = HexUtils.toHexByte(numOfBytes) + HexUtils.toHexPadded(number, numOfBytes);
                break;
            }
            case 7:
                value = HexUtils.toHexByte((int) Math.round((Double) entry.value * 10));
                break;
            case 5: {
                String text = (String) entry.value;
                text = text.length() > 255 ? text.substring(0, 255) : text;
                value = HexUtils.toHexByte(text.length()) + HexUtils.stringToHex(text);
                break;
            }
            case 8: {
                String hex = (String) entry.value;
                hex = hex.length() > 510 ? hex.substring(0, 510) : hex;
                value = HexUtils.toHexByte(hex.length() / 2) + hex;
                break;
            }
            default:
                value = "";
        }
        signals.add(entry.encodeHeader() + value);
    }

    /** The entries joined, with their count as the flags (at most 31 entries, the five bits the token keeps). */
    protected final SignalResult build(String[] entries) {
        return new SignalResult(String.join("", entries), entries.length);
    }
}
