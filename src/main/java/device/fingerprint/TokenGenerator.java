package device.fingerprint;

import java.util.Date;
import java.util.Random;

/**
 * Builds the token. Subclasses supply the collectors, the mode, the payload type and the final
 * encoding.
 */
public abstract class TokenGenerator {
    public final String publishableKey;
    public final String nonce;
    public final String salt;
    public final String uuid;
    public final String versionCode;

    public TokenGenerator(String uuidWithDashes, String version, String publishableKey) {
        this.publishableKey = publishableKey;
        this.nonce = HexUtils.toHexByte(9);
        this.salt = HexUtils.toHexByte(255);

        // Dashes are removed, so the wrapping below indexes the plain 32-character hex form.
        this.uuid = kotlin.text.StringsKt.replace(uuidWithDashes, "-", "", false);
        this.versionCode = Codecs.encoder.encodeVersion(version, 2);

        // The key must start with "pk_" and be exactly 35 characters long.
        if (!kotlin.text.StringsKt.startsWith(this.publishableKey, "pk_", false) ||
                this.publishableKey.length() != 35) {
            throw new IllegalArgumentException("Invalid publishable key");
        }
    }

    public final String generate() {
        refresh();
        // Seconds relative to 1535000000
        Date date = new Date();
        int seconds = (int) (date.getTime() / 1000 - 1535000000);
        String timeHex = HexUtils.toHexByte(new Random().nextInt(256));
        // This random nibble is the masking key for both timestamp parts.
        String keyNibble = Integer.toString(new Random().nextInt(16) & 0xF, kotlin.text.CharsKt.checkRadix(16));

        SignalResult primary = getPrimaryCollector().collect();
        String primaryContent = primary.payload;
        // reset runs after the primary collection and before the secondary collector is fetched.
        reset();

        // The header keeps the low five flag bits and sets bit 6. For example, flags 3 give "43".
        String content = HexUtils.toHexByte((primary.flags & 0b00011111) | 0b01000000);
        String keyHex = HexUtils.stringToHex(this.publishableKey.substring(3));
        BudgetPickerEvent.Companion masking = BudgetPickerEvent.companion;
        Codecs.Codec codec = Codecs.encoder;

        String timestamp8 = masking.mask(codec.toHex(seconds), keyNibble);
        String timestamp6Str = String.valueOf(seconds);
        // Uses the last three decimal digits of seconds as two bytes. For example, ...789 gives
        // "0315".
        String timestamp6End = timestamp6Str.substring(timestamp6Str.length() - 3);
        String timestamp6sig = HexUtils.toHexPadded(Integer.parseInt(timestamp6End), 2);
        String timestamp = timestamp8 + masking.mask(timestamp6sig, keyNibble);

        String segment;
        if (mode() == 1) {
            segment = content + primaryContent + this.salt;
        } else {
            SignalCollector collector = getCollector();
            SignalResult secondary = collector != null ? collector.collect() : null;
            String secondaryContent = secondary != null ? secondary.payload : null;
            int payloadType = payloadType();
            segment = content + primaryContent
                    + HexUtils.toHexByte((secondary.flags & 0b00011111) | (payloadType & 0b111) << 5)
                    + secondaryContent
                    + this.salt;
        }

        String subsegment = masking.wrap(timestamp, 4, timestamp.toCharArray()[3], segment);
        String uuidSegment = masking.wrap(this.uuid, 8, this.uuid.toCharArray()[9], timestamp + subsegment);

        String manifest = this.nonce + keyHex + this.versionCode + this.uuid + uuidSegment;
        // The manifest's hex length is appended as one byte. The random timeHex is both the XOR
        // key and the leading byte, so it travels with the payload.
        final String payloadAbsolute = codec.xorHex(
                manifest + HexUtils.toHexByte(manifest.length()), timeHex);
        return this.encode(HexUtils.hexToString(timeHex + payloadAbsolute).getBytes(kotlin.text.Charsets.ISO_8859_1));
    }

    public abstract Integer payloadType();

    public abstract String encode(byte[] payload);

    public abstract SignalCollector getCollector();

    public abstract void reset();

    public abstract int mode();

    public abstract SignalCollector getPrimaryCollector();

    public abstract void refresh();
}
