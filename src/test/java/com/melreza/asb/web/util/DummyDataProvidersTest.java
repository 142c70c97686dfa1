package com.melreza.asb.web.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.resources.Strings;

public class DummyDataProvidersTest
{
    @Test
    public void eachFeedsTheDynamicTagItsDocumentFits() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/providers.jsp");
        // DummyDataProvider: the row's data is the key of a select pageable list
        assertTrue(page.contains("value=\"Dummy MSFT 1\"") && page.contains("value=\"Dummy MSFT 10\""));
        assertTrue(!page.contains("value=\"Dummy MSFT 11\""));
        // DynamicPageablePickerListDummyDataProvider: a distinct key per row of a picker list
        assertTrue(page.contains("value=\"Dummy MSFT_1 1|Dummy MSFT_1 1\""));
        // DummyDataProvider2: the same rows, well formed
        assertTrue(page.matches("(?s).*name=\"more_item\"[^>]*value=\"Dummy MSFT 10\".*"));
        assertTrue(!page.contains(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText()));
    }
}
