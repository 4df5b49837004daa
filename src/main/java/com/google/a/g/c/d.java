/*
 * Scores a square-ish byte matrix, where a cell value of 1 counts as dark, with four independent
 * penalty rules and decides per cell whether one of eight mask patterns inverts it. Callers
 * combine the results of a, b, c and d themselves; no state is shared between calls, and every
 * method reads the matrix's backing array without changing it. The mask predicate takes raw column
 * and row coordinates and throws for patterns outside 0 to 7.
 */
package com.google.a.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class d {

    // Sum of the run-length penalties over rows and columns
    static int a(ByteMatrix matrix) {
        // Rows and columns are scored by the same private helper, so a long run counts once in its
        // row and again in any column it spans.
        return d.a(matrix, true) + d.a(matrix, false);
    }

    // Penalty for every 2x2 block of cells with the same color
    static int b(ByteMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int y = 0; y < height - 1; ++y) {
            for (int x = 0; x < width - 1; ++x) {
                byte value = array[y][x];
                // Any neighbour that differs skips the cell, and the loop bounds stop one short of
                // the edge so the +1 indexes stay in range; overlapping blocks each count, so a
                // solid 3x3 area holds four blocks and scores 12.
                if (value != array[y][x + 1] || value != array[y + 1][x] || value != array[y + 1][x + 1]) continue;
                ++penalty;
            }
        }
        return penalty * 3;
    }

    // Penalty for 1:0:1:1:1:0:1 patterns with four light cells on either side, in both directions
    static int c(ByteMatrix matrix) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // The seven-cell pattern starts at x; the bounds tests guard the +6, +10 and -4
                // indexes, and the || means a pattern with light cells on both sides still adds 40
                // only once for this direction.
                if (x + 6 < width && array[y][x] == 1 && array[y][x + 1] == 0 && array[y][x + 2] == 1 && array[y][x + 3] == 1 && array[y][x + 4] == 1 && array[y][x + 5] == 0 && array[y][x + 6] == 1 && (x + 10 < width && array[y][x + 7] == 0 && array[y][x + 8] == 0 && array[y][x + 9] == 0 && array[y][x + 10] == 0 || x - 4 >= 0 && array[y][x - 1] == 0 && array[y][x - 2] == 0 && array[y][x - 3] == 0 && array[y][x - 4] == 0)) {
                    penalty += 40;
                }
                // Same test down the column starting at y, written as an early continue; a cell
                // can add 40 here and 40 above.
                if (!(y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (y + 10 < height && array[y + 7][x] == 0 && array[y + 8][x] == 0 && array[y + 9][x] == 0 && array[y + 10][x] == 0 || y - 4 >= 0 && array[y - 1][x] == 0 && array[y - 2][x] == 0 && array[y - 3][x] == 0 && array[y - 4][x] == 0))) continue;
                penalty += 40;
            }
        }
        return penalty;
    }

    // Penalty for how far the share of dark cells is from one half
    static int d(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCells = 0;
        for (int y = 0; y < height; ++y) {
            byte[] row = array[y];
            for (int x = 0; x < width; ++x) {
                if (row[x] != 1) continue;
                ++darkCells;
            }
        }
        // The deviation is scaled so each full 5 percent step adds 10 and partial steps are
        // dropped; for 250 dark cells of 441, 0.5669 - 0.5 = 0.0669, times 20 is 1.34, truncated
        // to 1, giving 10. An empty matrix gives 0/0, which is NaN, and casting NaN to int yields
        // 0.
        return (int)(Math.abs((double)darkCells / (matrix.getHeight() * matrix.getWidth()) - 0.5) * 20.0) * 10;
    }

    // Whether the given mask pattern flips the cell at (x, y)
    static boolean a(int maskPattern, int x, int y) {
        int intermediate;
        // Each case leaves intermediate at zero exactly for the cells that the pattern inverts.
        switch (maskPattern) {
            case 0: {
                intermediate = (y + x) & 1;
                break;
            }
            case 1: {
                intermediate = y & 1;
                break;
            }
            case 2: {
                intermediate = x % 3;
                break;
            }
            case 3: {
                intermediate = (y + x) % 3;
                break;
            }
            case 4: {
                // For non-negative y the unsigned shift equals y / 2, so blocks are two rows high
                // and three columns wide.
                intermediate = ((y >>> 1) + x / 3) & 1;
                break;
            }
            case 5: {
                int product = y * x;
                // This is zero only when the product is divisible by both 3 and 2, so only
                // products that are multiples of 6 are inverted.
                intermediate = product % 3 + (product & 1);
                break;
            }
            case 6: {
                int product = y * x;
                // Only the parity of the same sum matters here; a product of 2 gives 2, which is
                // even and inverted, while a product of 3 gives 1 and is not.
                intermediate = (product % 3 + (product & 1)) & 1;
                break;
            }
            case 7: {
                intermediate = (y * x % 3 + ((y + x) & 1)) & 1;
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
            }
        }
        return intermediate == 0;
    }

    // Penalty for runs of five or more cells of the same color along rows or columns
    private static int a(ByteMatrix matrix, boolean isHorizontal) {
        int outerLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;
        for (int i = 0; i < outerLimit; ++i) {
            // Starting at -1, which a cell holding 0 or 1 never equals, makes the first cell of
            // each line open a fresh run.
            byte previous = -1;
            int runLength = 0;
            for (int j = 0; j < innerLimit; ++j) {
                byte current = isHorizontal ? array[i][j] : array[j][i];
                if (current == previous) {
                    ++runLength;
                    continue;
                }
                // A run is scored only when a different cell ends it; a run of 7 adds 7 - 5 + 3 =
                // 5.
                if (runLength >= 5) {
                    penalty += runLength - 5 + 3;
                }
                runLength = 1;
                previous = current;
            }
            // A run that reaches the end of the line is never closed inside the loop, so it is
            // scored here.
            if (runLength < 5) continue;
            penalty += runLength - 5 + 3;
        }
        return penalty;
    }
}
