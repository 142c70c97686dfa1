package com.melreza.asb.web.util;

/**
 * escapeURL output is meant to decode with unescapeURL. Each escape is '%' followed by exactly two
 * hex digits.
 */
public class URLEscaper {

	/**
	 * Escapes the filter criteria string that will be a part of a
	 * url, so that it can be appened to the string as a querystring
	 * parm.
	 * @param nonURLSafeString Actual String before being converted so it can
	 * be a part of a url. Usually something after "?=" in a querystring
	 * @return The urlsafe string, that can then be used within a url.
	 */
	public static final String escapeURL(String nonURLSafeString) {
	  StringBuffer stringBuff = new StringBuffer();
	  if(nonURLSafeString != null){
		  int numOfChar = nonURLSafeString.length();

		  //actual escaping.
		  for (int i = 0; i < numOfChar; i++) {
			  // Letters and digits, including non-ASCII ones, are copied as they are. Other chars
			  // below 0xff become "%xx". Any other char is dropped, so it does not survive a round
			  // trip.
			  char currentChar = nonURLSafeString.charAt(i);
			  // Are we the sort of character that can be displayed in a regular
			  // non-escaped url submission ?
			  if (Character.isLetterOrDigit(currentChar)) {
				  stringBuff.append(currentChar);
			  } else if (currentChar < 0xff) {
				// These characters will be escaped and sent as special
				// characters.
				String asHex = Integer.toHexString(currentChar);
				// unescapeURL always reads two hex digits
				if (asHex.length() < 2) {
					asHex = "0" + asHex;
				}
				stringBuff.append(new String("%"+asHex));
			  } else {
				// It is a character > 1 byte, so it is a value not supported.
				//  Null string
				stringBuff.append(new String(""));
			  }
		  }
		  // Finally return the new generated String.
		  return stringBuff.toString();
	  }
	  else{
		  return nonURLSafeString;
	  }
	}

	/**
	 * Reverses the process of escapeURL. So a string that has been escaped
	 * can be converted back to its original String
	 * @param encodedString The escaped string that needs to be converted back
	 * to its original string.
	 * @return The code that will be put into the filter criteria.
	 */
	public static final String unescapeURL(String encodedString) throws NumberFormatException {
	  StringBuffer tempString = new StringBuffer();

	  if(encodedString != null){
		  int numOfChar = encodedString.length();
		  try {
			  // Run through each character in the string
			  // Convert each value from hexidecimal to its character
			  // equivalent and append to the tempString variable.
			  for (int i = 0; i < numOfChar; i++) {
				  char firstChar = encodedString.charAt(i);
				  if (firstChar != '%') {
					  tempString.append(firstChar);
				  } else {
					// A '%' within the last two chars makes substring throw
					// StringIndexOutOfBoundsException, which this catch does not handle.
					String hexString = encodedString.substring(i+1, i+3);
					tempString.append((char)Integer.parseInt(hexString, 16));
					i += 2;
				  }
			  }

			  return tempString.toString();

		   // If an encoded string is not a valid Hexadecimal Number then the
		   // Integer.parseInt will throw a Number Format Exception
		  } catch (NumberFormatException nfe) {
			  System.err.println("Number not a valid Hexadecimal. " + nfe.getMessage());
			throw nfe;
		  }
	   }
	   else{
		   return encodedString;
	   }
	}
	
  	/**
  	 * Returns true only for a non-null string made of letters, digits and '%' that also decodes.
  	 * The empty string returns true.
  	 */
  	public static boolean isURLEscaped(String param) {
		if (param != null) {
     	    	// If it is a param, they should only contain digits, letters and %
		      	for (int i = 0; i < param.length(); i++) {
		      		char c = param.charAt(i);
		      		if (!Character.isLetterOrDigit(c) && (c != '%')) {
		            		return false;
		          	}
		      	}
		      	try {
		        	// It must also decode without errors.
		        	unescapeURL(param);
		        	return true;
		      	} catch (Exception e) {
		      	}
	    	}

	    	return false;
	  }
	
}
