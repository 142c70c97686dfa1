package com.melreza.asb.web.util;

/**
 * escapeHTMLAttribute output is meant to decode with unescapeHTMLAttribute. Each escape is
 * "&#x" followed by two hex digits and ';'.
 */
public class HTMLEscaper {

    /**
     * Escapes a value for use inside an HTML attribute. Letters and digits, including non-ASCII
     * ones, are kept; other characters below 0xff become "&#xNN;"; any other character is dropped.
     * Null in gives null out.
     */
    public static final String escapeHTMLAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                escaped.append(c);
            } else if (c < 0xff) {
                String hex = Integer.toHexString(c);
                escaped.append("&#x").append(hex.length() < 2 ? "0" + hex : hex).append(';');
            }
        }
        return escaped.toString();
    }

    /**
     * Escapes a value for use as the content of an HTML element: the characters that HTML gives a
     * meaning to become entities. Null in gives null out.
     */
    public static final String escapeForElementContent(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#x27;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Reverses escapeHTMLAttribute: each "&#xNN;" (or decimal "&#NN;") becomes its character.
     *
     * @throws IllegalArgumentException when an '&' does not start such an escape
     */
    public static final String unescapeHTMLAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer unescaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '&') {
                unescaped.append(c);
                continue;
            }
            int end = value.indexOf(';', i);
            if (end < 0 || !value.startsWith("&#", i)) {
                throw new IllegalArgumentException("Not an HTML attribute escape at " + i);
            }
            String code = value.substring(i + 2, end);
            int radix = 10;
            if (code.startsWith("x") || code.startsWith("X")) {
                code = code.substring(1);
                radix = 16;
            }
            unescaped.append((char) Integer.parseInt(code, radix));
            i = end;
        }
        return unescaped.toString();
    }

    /**
     * Returns true only for a non-null string made of letters, digits, '&', '#' and ';' that also
     * decodes. Plain alphanumeric text, and the empty string, also count as escaped.
     */
    public static boolean isAttributeEscaped(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '&' && c != '#' && c != ';') {
                return false;
            }
        }
        try {
            unescapeHTMLAttribute(value);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
