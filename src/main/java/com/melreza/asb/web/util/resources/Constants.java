package com.melreza.asb.web.util.resources;

import com.melreza.asb.util.format.ResourceAccessor;

/**
 * Constants and Keys used in the Web View Library.
 */
public class Constants extends ResourceAccessor
{

	/**
	 * Acces to all constant properties.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");
	
	/**
	 * Logging component name
	 */
	public static final String LOGGING_COMPONENT_NAME = 
		BUNDLE.getValue("logging.component.name");

	/**
	 * Root logging category
	 */
	public static final String ROOT_LOG_CATEGORY = 
		BUNDLE.getValue("logging.category.root");

	/**
	 * Logging category for web view library
	 */
	public static final String WEB_LOG_CATEGORY = 
		BUNDLE.getValue("logging.category.web");

	/**
	 * Logging category for web utilities
	 */
	public static final String WEB_UTIL_LOG_CATEGORY = 
		BUNDLE.getValue("logging.category.web.util");	
	/**
	 * Formatting for dates -- US.
	 */
	public static final String FORMAT_DATE_US = 
		BUNDLE.getValue("format.date.US");

	/**
	 * Formatting for dates -- Europe.
	 */
	public static final String FORMAT_DATE_EU = 
		BUNDLE.getValue("format.date.EU");

	/**
	 * Formatting for dates -- ISO.
	 */
	public static final String FORMAT_DATE_ISO = 
		BUNDLE.getValue("format.date.ISO");

	
	/**
	 * Formatting for times.
	 */
	public static final String FORMAT_TIME = 
		BUNDLE.getValue("format.time");

	/**
	 * Formatting for datetime - ISO.
	 */
	public static final String FORMAT_DATE_TIME_ISO = 
		BUNDLE.getValue("format.datetime.ISO");

	/**
	 * Formatting for datetime - US.
	 */
	public static final String FORMAT_DATE_TIME_US = 
		BUNDLE.getValue("format.datetime.US");

	/**
	 * Formatting for datetime - EU.
	 */
	public static final String FORMAT_DATE_TIME_EU = 
		BUNDLE.getValue("format.datetime.EU");


	/**
	 * Template for ISO dates
	 */
	public static final String TEMPLATE_DATE_ISO = 
		BUNDLE.getValue("template.date.ISO");

	/**
	 * Date type -- Europe
	 */
	public static final String DATE_TYPE_EU = 
		BUNDLE.getValue("datetype.EU");

	
	/**
	 * Date type -- ISO
	 */
	public static final String DATE_TYPE_ISO = 
		BUNDLE.getValue("datetype.ISO");

	
	/**
	 * Date type -- US
	 */
	public static final String DATE_TYPE_US = 
		BUNDLE.getValue("datetype.US");

	/**
	 * Template for times
	 */
	public static final String TEMPLATE_TIME = 
		BUNDLE.getValue("template.time");
	
	/**
	 * Directory search key for the principal Id
	 */
	public static final String DIR_SEARCH_KEY_ID = 
		BUNDLE.getValue("directory.search.key.id");

	/**
	 * Directory search key for the principal name
	 */
	public static final String DIR_SEARCH_KEY_NAME = 
		BUNDLE.getValue("directory.search.key.name");

	/**
	 * Number of items per page (linked number)
	 */
	public static final String CONTROL_ITEM_PER_PAGE1 = 
		BUNDLE.getValue("control.items.per.page.link1");

	/**
	 * Number of items per page (linked number)
	 */
	public static final String CONTROL_ITEM_PER_PAGE2 = 
		BUNDLE.getValue("control.items.per.page.link2");

	/**
	 * Number of items per page (linked number)
	 */
	public static final String CONTROL_ITEM_PER_PAGE3 = 
		BUNDLE.getValue("control.items.per.page.link3");

	/**
	 * Maximum number of items in the page
	 */
	public static final int CONTROL_MAX_ITEMS = 
		Integer.parseInt(BUNDLE.getValue("control.max.items"));

	// For Encoding
	/**
     * character set for encoding
     */
    public static final String CHAR_SET = 
		BUNDLE.getValue("encoder.character.set");
    
	/**
     *  max results to return from a
     * search
     */    
    public static final String SEARCH_MAX_RESULTS = 
    	BUNDLE.getValue("search.max.results");	
    
    
	/**
	 * Every constant is read from the "ConstantData" bundle when this class first loads. BUNDLE is
	 * declared above them because static fields initialize in source order, and the constants
	 * would see it as null otherwise. A control.max.items value that is not an integer makes
	 * parseInt throw, which fails class initialization for every class that uses a constant.
	 */
	public Constants(String bundleName)
	{
		super(bundleName);
	}

}
