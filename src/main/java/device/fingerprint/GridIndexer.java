package device.fingerprint;

/**
 * Maps a coordinate to one of 16 equal cells of the range. Returns the cell index and that cell's
 * bounds, which become the range for the next level.
 */
public final class GridIndexer {
    // Splits the range into 16 cells and returns the cell index and its bounds
    public final Object[] locate(
            Double[] grid,
            double coordValue) {
        double gridRange = kotlin.collections.ArraysKt.last(grid) - kotlin.collections.ArraysKt.first(grid);
        double dx = gridRange / 16.0D;
        // For example, latitude 0 in -90..90 gives a cell width of 11.25, so the index is
        // floor(90/11.25) = 8.
        int gridPos = (int)Math.floor((coordValue - kotlin.collections.ArraysKt.first(grid)) / dx);
        double base = kotlin.collections.ArraysKt.first(grid) + (double)gridPos * dx;
        return new Object[] {gridPos, new Double[] {base, dx + base}};
    }
}
