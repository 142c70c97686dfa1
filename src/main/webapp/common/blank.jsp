<%-- The empty page that the norgie tag's close button loads in place of the panel's page. --%>
<html><head><title></title></head><body></body></html>
