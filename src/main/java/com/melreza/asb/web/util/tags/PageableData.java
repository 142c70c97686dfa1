/*
 * Holds one table of string data and its display settings as a CacheItem, so it can be stored in
 * the cache. It has no logic. The full constructor or the setters fill it, and the getters return
 * each field as stored. The arrays are kept by reference, so later changes the caller makes to
 * them show through the getters.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.acs.caching.CacheItem;

public final class PageableData extends CacheItem
{
	private static final long serialVersionUID = 1L;
	private boolean absolute;
	private int numberOfResults;
	private int rowsPerPage;
	private int startRow;
	private String width;
	private String height;
	private String header;
	private String noDataKey;
	private String type;
	private String[] columnHeader;
	private String[] columnWidth;
	private String[] alignment;
	/**
	 * Row-major cell text, data[row][column]; nothing here checks that its widths match
	 * columnHeader, columnWidth or alignment.
	 */
	private String[][] data;
	
	
	/**
	 * Defaults are rowsPerPage 0, startRow 1, numberOfResults 0 and absolute false; the remaining
	 * assignments only restate Java's null defaults.
	 */
	public PageableData ()
	{
		this.rowsPerPage = 0;
		this.startRow = 1;
		this.type = null;
		this.width = null;
		this.height = null;
		this.header = null;
		this.noDataKey = null;
		this.columnHeader = null;
		this.columnWidth = null;
		this.alignment = null;
		this.data = null;
	}
	
	

	/**
	 * Parameter order differs from field order, so check positions when calling: results sets
	 * numberOfResults, noData sets noDataKey, dat sets data, and colWidth comes last, after the
	 * data array.
	 */
	public PageableData (boolean absolute, int startRow, int results, int rowsPerPage, String width, String height,
			String header, String noData, String type, String[] colHeaders, String[] alignment, String[][] dat,
			String[] colWidth)
	{
		this.absolute = absolute;
		this.numberOfResults = results;
		this.rowsPerPage = rowsPerPage;
		this.startRow = startRow;
		this.width = width;
		this.height = height;
		this.header = header;
		this.noDataKey = noData;
		this.type = type;
		this.columnHeader = colHeaders;
		this.columnWidth = colWidth;
		this.alignment = alignment;
		this.data = dat;
	}
		
	
	
	public boolean isAbsolute() {
		return absolute;
	}



	public int getNumberOfResults() {
		return numberOfResults;
	}



	public int getRowsPerPage() {
		return rowsPerPage;
	}



	public int getStartRow() {
		return startRow;
	}



	public String getNoDataKey() {
		return noDataKey;
	}



	public String getWidth() {
		return width;
	}



	public String getHeight() {
		return height;
	}



	public String getHeader() {
		return header;
	}



	public String getType() {
		return type;
	}



	public String[] getColumnHeader() {
		return columnHeader;
	}



	public String[] getColumnWidth() {
		return columnWidth;
	}



	public String[] getAlignment() {
		return alignment;
	}



	public String[][] getData() {
		return data;
	}



	public void setAbsolute(boolean absolute) {
		this.absolute = absolute;
	}



	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}



	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}



	/**
	 * The parameter name numResults differs from the field it sets, numberOfResults; the value is
	 * stored unchecked.
	 */
	public void setNumberOfResults(int numResults) {
		this.numberOfResults = numResults;
	}



	public void setNoDataKey(String noDataKey) {
		this.noDataKey = noDataKey;
	}



	public void setWidth(String width) {
		this.width = width;
	}



	public void setHeight(String height) {
		this.height = height;
	}



	public void setHeader(String header) {
		this.header = header;
	}



	public void setType(String type) {
		this.type = type;
	}



	public void setColumnHeader(String[] columnHeader) {
		this.columnHeader = columnHeader;
	}



	public void setAlignment(String[] alignment) {
		this.alignment = alignment;
	}



	public void setColumnWidth(String[] columnWidth) {
		this.columnWidth = columnWidth;
	}



	/**
	 * Replaces the whole grid by reference; the row count is not checked against numberOfResults
	 * or rowsPerPage.
	 */
	public void setData(String[][] data) {
		this.data = data;
	}

	
}
