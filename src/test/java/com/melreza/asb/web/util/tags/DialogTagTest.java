/*
 * Checks the dialog tag's script and the dialog page it opens. The tag builds a dialog.jsp URL
 * from the header, message, title, type, id, default focus and callback. Alert and the
 * top-callback confirm open it with openPopWin, through top.mainFrame.mainBody when that frame
 * exists; the other confirm uses showModalDialog. The dialog page echoes the callback and id as
 * data attributes, escapes the message, and offers a false answer only for confirm.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class DialogTagTest
{
    @Test
    public void dialogOpensTheDialogPageThatAnswers() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/widgets/dialogs.jsp");
        // The header and message are JavaScript variables spliced into the URL at run time, so
        // this prefix is shared by every variant.
        String dialog = "/ibm/iis/console/dialog.jsp?header=' + isfDialogHeader + '&message=' + isfDialogMessage + '";
        // alert, and confirm with a top. callback, open a pop-up window
        assertTrue(page.contains("var isfDialogMessage = \"The+report+was+saved.\";\n if ( top.mainFrame != undefined ) {  "
                + "top.mainFrame.mainBody.openPopWin('" + dialog + "&title=Console&type=alert&dialogId=saved&defaultFocus=null&jsFuncName=answered', 305, 139); }"
                + " else { openPopWin('" + dialog + "&title=Console&type=alert&dialogId=saved&defaultFocus=null&jsFuncName=answered', 305, 139); }"));
        assertTrue(page.contains("isfDialogMessage = encodeURIComponent(question);")
                && page.contains("openPopWin('" + dialog + "&title=Console&type=confirm&dialogId=delete&defaultFocus=cancel&jsFuncName=top.answered', 305, 139)"));
        // any other confirm takes the modal path
        assertTrue(page.contains("answer = window.showModalDialog('" + dialog + "&title=&type=confirm&dialogId=modal&defaultFocus=null&jsFuncName=null',"
                + "'','dialogHeight:204px;dialogWidth:300px;center:yes;help:no;status:yes;scroll:no');"));

        // The message starts with an encoded b tag, which must come back escaped as text.
        String alert = browser.get("/dialog.jsp?header=Saved&message=%3Cb%3EThe+report+was+saved.&title=Console&type=alert&dialogId=saved"
                + "&defaultFocus=null&jsFuncName=answered");
        assertTrue(alert.contains("data-callback=\"answered\"") && alert.contains("data-dialog-id=\"saved\""));
        assertTrue(alert.contains("<div id=\"header\" style=\"font-weight:bold\">Saved</div>\n<p id=\"message\">&lt;b&gt;The report was saved.</p>"));
        assertTrue(alert.contains("onclick=\"answer(true)\"") && !alert.contains("answer(false)"));
        String confirm = browser.get("/dialog.jsp?header=Delete&message=Delete%3F&type=confirm&defaultFocus=cancel&jsFuncName=top.answered");
        assertTrue(confirm.contains("onclick=\"answer(true)\"") && confirm.contains("<input type=\"button\" id=\"cancel\" value=\"Cancel\" onclick=\"answer(false)\" />"));
    }
}
