/*
 * Checks that CollationHelper.sort reorders the rows array in place by the given column index, and
 * then again by another column.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CollationHelperTest
{
    @Test
    public void sortsRowsByColumn()
    {
        String[][] rows = { { "3", "pear" }, { "1", "Apple" }, { "2", "banana" } };
        CollationHelper.sort(rows, 1);
        assertEquals("Apple", rows[0][1]);
        assertEquals("banana", rows[1][1]);
        assertEquals("pear", rows[2][1]);
        CollationHelper.sort(rows, 0);
        assertEquals("1", rows[0][0]);
    }
}
