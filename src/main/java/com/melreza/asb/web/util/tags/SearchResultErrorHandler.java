/*
 * Handles SAX parse problems: each callback prints the exception's stack trace and rethrows its
 * message as a plain SAXException, so even warnings abort parsing.
 */
package com.melreza.asb.web.util.tags;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SearchResultErrorHandler implements ErrorHandler
{

  public void warning(SAXParseException exception) throws SAXException
  {
    exception.printStackTrace();
    // Only the message carries over; line, column and the original cause are dropped.
    throw new SAXException(exception.getMessage());
  }

  public void error(SAXParseException exception) throws SAXException
  {
    exception.printStackTrace();
    throw new SAXException(exception.getMessage());
  }

  public void fatalError(SAXParseException exception) throws SAXException
  {
    exception.printStackTrace();
    throw new SAXException(exception.getMessage());
  }
}
