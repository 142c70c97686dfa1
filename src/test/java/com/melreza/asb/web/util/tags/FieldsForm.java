/*
 * Holds the values that the field-tag test pages post and display, as a Struts ActionForm. Struts
 * fills each property through the setter whose name matches a request parameter, and the tags read
 * it back through the matching getter. Every property is only stored and returned. There is no
 * checking, conversion or cross-field rule, so whatever text a request carries is what a page
 * shows next.
 */
package com.melreza.asb.web.util.tags;

import org.apache.struts.action.ActionForm;

/**
 * Form bean of the pages under src/test/webapp/fields, which exercise the form field tags (only
 * for trying and testing; mapped as fieldsForm at /fields in struts-config.xml).
 */
public class FieldsForm extends ActionForm
{
    /**
     * ActionForm is Serializable, so a fixed version id keeps stored form instances readable as
     * long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Text inputs and the textarea bind to plain String properties; an unposted field stays null.
     */
    private String name;
    private String notes;
    private String secret;
    /**
     * upload and attachment are Strings, so they hold only a text value for the file tags to
     * render, never an uploaded file's content.
     */
    private String upload;
    private boolean agree;
    /**
     * Starts as an empty array, so a multibox reading colors finds no ticked values, rather than
     * null, before any request sets it.
     */
    private String[] colors = new String[0];
    private String size;
    private String country;
    /**
     * Dates and times are kept as the text that was sent; nothing here parses them or checks their
     * order.
     */
    private String startDate;
    private String startTime;
    private String endDate;
    private String plan;
    private String alias;
    private String remarks;
    private String confirmation;
    private String attachment;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public String getUpload() { return upload; }
    public void setUpload(String upload) { this.upload = upload; }
    /**
     * A boolean property may use a get-prefixed reader under JavaBeans rules, so the checkbox tag
     * can find agree through this getter.
     */
    public boolean getAgree() { return agree; }
    public void setAgree(boolean agree) { this.agree = agree; }
    public String[] getColors() { return colors; }
    public void setColors(String[] colors) { this.colors = colors; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getPlan() { return plan; }
    public void setPlan(String plan) { this.plan = plan; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getConfirmation() { return confirmation; }
    public void setConfirmation(String confirmation) { this.confirmation = confirmation; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
}
