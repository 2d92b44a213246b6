package device.fingerprint;

import numeric.DimensionConverter;

public final class SignalEntry {
    public final String encodeHeader() {
        // The header byte is the low five bits of type shifted left by three, ORed with a
        // three-bit type code. Type 24, for example, fills the top bits with 0xc0.
        return HexUtils.toHexByte((this.type & 31) << 3 | (TypeCodes.codeOf(this.valueType) & 7));
    }

    public int type;
    public Object value;
    public int valueType;

    /**
     * The value must be a Double when valueType is 7 and an Integer when it is 6, or the casts
     * throw.
     */
    public SignalEntry(int type, Object value, int valueType) {
        this.type = type;
        this.value = value;
        this.valueType = valueType;
        // A null value always switches to value type 1.
        if (value == null) {
            this.valueType = 1;
        }
        else if (valueType == 7 && (double) this.value > 25.5D) {
            this.valueType = 6;
            this.value = DimensionConverter.toInteger((Double) this.value);
        } else if (this.valueType == 6 && (int) this.value  < 0) {
            this.value = 0;
        } else if (this.valueType == 7 && (double) this.value < 0) {
            this.value = 0.0D;
        }
    }
}
