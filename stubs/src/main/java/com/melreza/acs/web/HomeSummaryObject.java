/*
 * Stand-in for the web client service's home summary: the summary list entries and summary pages
 * one user has chosen.
 */
package com.melreza.acs.web;

public class HomeSummaryObject
{
   private final WebDisplayObject[] summaryList;
   private final WebDisplayObject[] summaryPages;

   HomeSummaryObject( WebDisplayObject[] summaryList, WebDisplayObject[] summaryPages )
   {
      this.summaryList = summaryList;
      this.summaryPages = summaryPages;
   }

   public WebDisplayObject[] getSummaryList()
   {
      return summaryList;
   }

   public WebDisplayObject[] getSummaryPages()
   {
      return summaryPages;
   }
}
