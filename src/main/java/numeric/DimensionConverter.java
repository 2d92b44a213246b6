package numeric;

public final class DimensionConverter {
    /** The value rounded to the nearest whole number. */
    public static Integer toInteger(Double value) {
        return (int) Math.round(value);
    }
}
