/*
 * Checks Matrix's row and column words on a 3-row, 4-column grid where '#' is the sentinel that
 * ends a word.
 */
package com.calbevel.ink.metro.puzzles.common.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The crossword grid: the across and down words through a cell stop at black squares. */
public class MatrixTest {
    private final Matrix<Character> grid = new Matrix<>(new Character[][] {
            {'A', 'B', '#', 'C'},
            {'D', '#', 'E', 'F'},
            {'G', 'H', 'I', '#'},
    }, '#');

    @Test
    public void wordsThroughACellStopAtSentinels() {
        // The first argument is the column and the second the row: row(1, 0) is cell B, whose run
        // in row 0 is A, B, cut by '#' at column 2.
        assertEquals(Arrays.asList('A', 'B'), grid.row(1, 0));
        assertEquals(Collections.singletonList('C'), grid.row(3, 0));
        assertEquals(Arrays.asList('A', 'D', 'G'), grid.column(0, 1));
        assertEquals(Arrays.asList('E', 'I'), grid.column(2, 2));
    }

    @Test
    public void aSentinelCellHasNoWord() {
        assertEquals(Collections.emptyList(), grid.row(2, 0));
        assertEquals(Collections.emptyList(), grid.column(1, 1));
    }
}
