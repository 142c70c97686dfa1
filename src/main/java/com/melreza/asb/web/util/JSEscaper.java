package com.melreza.asb.web.util;

public class JSEscaper {

    /**
     * Escape any javascript that may contain characters such as '(' ')' without
     * escaping them first.
     *
     *
     * @return the escaped value of the string, unescaped characters will be
     *         stripped
     */
    public static final String escapeJS(String stringToEscape) {
        // Letters and digits are kept, including non-ASCII ones. Other characters below 0xff
        // become \xNN in lowercase hex; for example "a b(" becomes "a\x20b\x28". The test is
        // strict, so 0xff and everything above it are dropped. Null in gives null out.
        StringBuffer escapedSequence = new StringBuffer();

        if(stringToEscape != null) {
            int length = stringToEscape.length();
            for (int i = 0; i < length; ++i)
            {
                char character = stringToEscape.charAt(i);
                if (Character.isLetterOrDigit(character))
                {
                    escapedSequence.append(character);
                }
                else if (character < 0xff) // fits in a two digit hex escape
                {
                    String toHex = Integer.toHexString((int) character);
                    // unescapeJS always reads two hex digits
                    if (toHex.length() < 2)
                    {
                        toHex = "0" + toHex;
                    }
                    escapedSequence.append("\\x" + toHex);
                }
                else  // other characters are dropped
                {
                    escapedSequence.append(""); 
                }
            }
            return escapedSequence.toString();
        } 
        
        return stringToEscape;
    }

    /**
     * Unescape a string containing \xNN escape sequences.
     *
     * @return the unescaped value of the string
     */
    public static final String unescapeJS(String stringToUnescape) throws NumberFormatException {

        StringBuffer unescapedSequence = new StringBuffer();
        if(stringToUnescape != null) {
            int length = stringToUnescape.length();
            try 
            {
                // Only \x or \X followed by exactly two hex digits is accepted; for example
                // "a\x20b" becomes "a b". Any other character after a backslash throws
                // NumberFormatException. A trailing backslash, or fewer than two characters after
                // \x, raises StringIndexOutOfBoundsException instead, which the catch below does
                // not handle.
                for (int i = 0; i < length; i++)
                {
                    char currentCharacter = stringToUnescape.charAt(i);
                    if (currentCharacter != '\\') // plain character
                    {
                        unescapedSequence.append(currentCharacter);
                    }
                    else
                    { 
                        ++i;
                        char nextCharacter = stringToUnescape.charAt(i); //shift
                        if (nextCharacter == 'x' || nextCharacter == 'X') // escape sequence
                        {
                            String parse = stringToUnescape.substring(i+1,i+3);
                            int ascii = Integer.parseInt(parse, 16);
                            char ascii_char = (char)ascii;
                            unescapedSequence.append( ascii_char );
                            i += 2;
                            continue;
                        }
                        else
                        {
                            System.err.println("Number ill-formed");
                            throw new NumberFormatException();
                        }
                    }
                }
            } 
            catch (NumberFormatException nfe)
            {
                // The error is logged to stderr and rethrown, so callers still see the failure.
                System.err.println("Number not a valid Hexadecimal. "+nfe.getMessage());
                throw nfe;
            }
            return unescapedSequence.toString();
        }
        
        return stringToUnescape;
    }

    /**
     * Determine if the given parameter is JS Escaped or not
     *
     * @param param -
     *            the parameter value
     * @return boolean - True if the parameter is escaped properly, false
     *         otherwise
     */
    public static boolean isJSEscaped(String param) {
    	if(param != null) {
            for(int i = 0 ; i < param.length(); i++) {
                char c = param.charAt(i);
                
                // Only letters, digits and backslashes may appear. Because 'x' is a letter, "\x41"
                // passes this check. Plain alphanumeric text, and the empty string, also count as
                // escaped, and unescaping them returns them unchanged.
                if ( !(Character.isLetterOrDigit(c)) && (c != '\\')) {
                    return false;
                }
            }
            
            try  
            {
                // Any exception here, including index errors from a short escape, means the value
                // is not escaped.
                unescapeJS(param);
                // yes we where able to unescape this value!
                return true;
            } 
            catch (Exception nfe) 
            {
                return false;
            }
        }
        
        return false;
    }
}
