package com.melreza.asb.web.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Base class which exposes utility methods for sorting table rows by a
 * column using locale-sensitive comparison.
 * The data that needs to be sorted must be in a String[][]/ArrayList[].
 * 
 * @see java.text.Collator
 */
public class CollationHelper
{
    /** Protected constructor */
    protected CollationHelper()
    {
    }

    /**
     * Sorts the input rowData in place by the column specified.
     * 
     * @param rowData
     *            String[][] containing table data
     * @param column
     *            signifying the column to sort on
     */
    public static void sort(String[][] rowData, int column)
    {
        Arrays.sort(rowData, new RowDataComparator(column));
    }

    /**
     * Sorts the input rowData in place by the column specified.
     * 
     * @param rowData
     *            ArrayList[] containing the table data
     * @param column
     *            signifying the column to sort on
     */
    public static void sort(ArrayList[] rowData, int column)
    {
        Arrays.sort(rowData, new RowDataComparator(column));
    }

    /** Implementation of Comparator Interface. */
    private static class RowDataComparator
        implements Comparator
    {
        private Collator collator = Collator.getInstance();

        private int column = 0;

        protected RowDataComparator(int column)
        {
            this.column = column;
        }

        /**
         * Compares two rows by the configured column.
         * 
         * @param o1
         *            the first object to be compared.
         * @param o2
         *            the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         *         first argument is less than, equal to, or greater than the
         *         second.
         */
        public int compare(Object o1, Object o2)
        {
            int compResult = -1;
            if (o1 instanceof ArrayList)
            {
                ArrayList row1 = (ArrayList)o1;
                ArrayList row2 = (ArrayList)o2;
                compResult = collator.compare(row1.get(column).toString(), row2.get(column).toString());
            }
            else
            {
                String[] row1 = (String[])o1;
                String[] row2 = (String[])o2;
                compResult = collator.compare(row1[column], row2[column]);
            }
            return compResult;
        }
    }

}// end of class
