/*
 * Immutable row and column pair with value equality, usable as a hash key.
 */
package unnamed;

public final class Coordinate {
    public final int row;
    public final int column;

    public Coordinate(int row, int column) {
        Preconditions.c(row < Short.MAX_VALUE && row >= 0);
        Preconditions.c(column < Short.MAX_VALUE && column >= 0);
        this.row = row;
        this.column = column;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Coordinate) {
            Coordinate coordinate = (Coordinate)other;
            return this.row == coordinate.row && this.column == coordinate.column;
        } else {
            return false;
        }
    }

    public final int getColumn() {
        return this.column;
    }

    public final int getRow() {
        return this.row;
    }

    @Override
    public final int hashCode() {
        // The row is shifted into the upper 16 bits and the column sits in the lower 16. For
        // example, (2, 3) gives 2 << 16 | 3 = 131075. Columns from 0 up to 65535 stay in their own
        // bits.
        return this.column | this.row << 16;
    }

    @Override
    public final String toString() {
        return this.row + "" + this.column;
    }
}
