/*
 * The common script of the console pages: the client functions that the tags' markup calls and
 * does not define. Pages include it with
 *   <script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
 */

// PageableListTag's page, previous/next and items-per-page links (and getPageableItemPicker):
// fetch href, put the span of that id from the answer in place of the span's content here.
function getPageableList(href, id, loaded) {
    var req = new XMLHttpRequest();
    req.onreadystatechange = function () {
        if (req.readyState != 4) return;
        var fresh = new DOMParser().parseFromString(req.responseText, "text/html").getElementById(id);
        document.getElementById(id).innerHTML = fresh ? fresh.innerHTML : req.responseText;
        if (loaded) loaded();
    };
    // a javascript: link arrives decoded once, so a %-encoded value (width=100%25) lost its %25
    req.open("GET", href.replace(/%(?![0-9A-Fa-f]{2})/g, "%25"), true);
    req.send(null);
}

// The paging links of PageableSelectTableTag, SelectPageableListTag and PageableItemPickerTag:
// bring the page in place, then mark the rows already chosen.
function getPageableItemPicker(href, id, formName, key, itemKey, type) {
    getPageableList(href, id, function () { itemPickerPreSelect(formName, key, itemKey, type); });
}

// The same tags after their span: the choices of all pages are the selected options of the hidden
// select named key (so they post with the form), which the tag starts with the rows it checks of
// every page it holds; a row checked by the tag that is not there yet is chosen the first time it
// shows; the rows shown and the key_all box follow the select.
function itemPickerPreSelect(formName, key, itemKey, type) {
    var form = document.forms[formName], select = form.elements[key], all = form.elements[key + "_all"];
    var items = form.querySelectorAll("input[name='" + itemKey + "']");
    var chosen = {}, every = items.length > 0, i;
    select.seen = select.seen || {};
    for (i = 0; i < select.options.length; i++) chosen[select.options[i].value] = true;
    for (i = 0; i < items.length; i++) {
        if (items[i].checked && !select.seen[items[i].value] && !chosen[items[i].value]) {
            if (type == "radio") { select.options.length = 0; chosen = {}; }
            select.add(new Option(items[i].value, items[i].value, true, true));
            chosen[items[i].value] = true;
        }
        select.seen[items[i].value] = true;
    }
    for (i = 0; i < items.length; i++) {
        items[i].checked = chosen[items[i].value] == true;
        if (!items[i].checked) every = false;
    }
    if (all) all.checked = every;
}

// A row's box in those tags: add its value to the hidden select or drop it (a radio replaces).
function updateItemPicker(formName, key, box, type) {
    var select = document.forms[formName].elements[key];
    for (var i = select.options.length - 1; i >= 0; i--)
        if (type == "radio" || select.options[i].value == box.value) select.remove(i);
    if (box.checked) select.add(new Option(box.value, box.value, true, true));
    itemPickerPreSelect(formName, key, box.name, type);
}

// Their select-all box: check or clear every row of the page and record each.
function updateItemPickerCheckboxes(formName, allBox, key, itemKey) {
    var items = document.forms[formName].querySelectorAll("input[name='" + itemKey + "']");
    var on = allBox.checked;
    for (var i = 0; i < items.length; i++) {
        if (items[i].disabled) continue;
        items[i].checked = on;
        updateItemPicker(formName, key, items[i], "checkbox");
    }
}

// The select-all box of SelectTableTag, ItemPickerTag and HierachicalItemPickerTag: check or
// clear every enabled box named key.
function updateCheckboxes(formName, allBox, key, allKey) {
    var boxes = document.forms[formName].querySelectorAll("input[name='" + key + "']");
    for (var i = 0; i < boxes.length; i++) if (!boxes[i].disabled) boxes[i].checked = allBox.checked;
}

// Their row boxes: the select-all box is checked when every enabled row is.
function updateSelectAllCheckbox(formName, allKey, box) {
    preSelectItem(formName, allKey, box.name);
}

// After their table: set the select-all box from the rows checked by the tag.
function preSelectItem(formName, allKey, key) {
    var form = document.forms[formName], all = form.elements[allKey];
    var boxes = form.querySelectorAll("input[name='" + key + "']"), every = boxes.length > 0;
    for (var i = 0; i < boxes.length; i++) if (!boxes[i].checked && !boxes[i].disabled) every = false;
    if (all) all.checked = every;
}

// Table and picker rows: mark the row under the mouse and unmark it.
function high(row) { row.style.backgroundColor = "#DCE6F2"; }
function low(row) { row.style.backgroundColor = ""; }

// Rollover images of buttons, help icons and paging arrows: MM_swapImage(id, '', src, ..., 1)
// shows src in each image of that id (or name); MM_swapImgRestore puts the last swapped back.
function MM_swapImage() {
    var a = arguments;
    document.MM_sr = [];
    for (var i = 0; i + 2 < a.length; i += 3) {
        var img = document.getElementById(a[i]) || document.getElementsByName(a[i])[0];
        if (!img) continue;
        if (!img.MM_src) img.MM_src = img.src;
        img.src = a[i + 2];
        document.MM_sr.push(img);
    }
}
function MM_swapImgRestore() {
    var swapped = document.MM_sr || [];
    for (var i = 0; i < swapped.length; i++) swapped[i].src = swapped[i].MM_src;
    document.MM_sr = [];
}

/* Called by the button, popupButton, pickerList and pageablePickerList tags right after each
   button's markup (noteAddedButton()): notes the button just added, by its id. */
var addedButtons = [];
function noteAddedButton() {
    var tables = document.getElementsByName('__buttonTable');
    if (tables.length > 0) {
        addedButtons[addedButtons.length] = tables[tables.length - 1].id.replace(/_buttonTable$/, '');
    }
}

/* Called by the popupButton tag: revealPopUpMenu() when the mouse comes over a button or the menu,
   togglePopUpMenu(items, anchorId) when the button is clicked (items: the links its
   popupButtonItems wrote). One menu layer serves the page; it opens under the button and closes
   on a second click, on a choice, on a click elsewhere or a second after the mouse has left it. */
var popUpMenu = null;
var popUpMenuTimer = null;
function revealPopUpMenu() {
    if (popUpMenuTimer != null) {
        clearTimeout(popUpMenuTimer);
        popUpMenuTimer = null;
    }
    if (popUpMenu == null) {
        popUpMenu = document.createElement('div');
        popUpMenu.id = 'popUpMenu';
        popUpMenu.style.cssText = 'position:absolute;display:none;z-index:1000;padding:2px 0px;'
            + 'background-color:#FFFFFF;border:1px solid #7F9DB9;';
        popUpMenu.onmouseover = revealPopUpMenu;
        popUpMenu.onmouseout = function () {
            popUpMenuTimer = setTimeout(function () { popUpMenu.style.display = 'none'; }, 1000);
        };
        popUpMenu.onclick = function () { popUpMenu.style.display = 'none'; };
        document.body.appendChild(popUpMenu);
        document.addEventListener('mousedown', function (e) {
            var anchor = document.getElementById(popUpMenu.anchorId);
            if (!popUpMenu.contains(e.target) && !(anchor && anchor.contains(e.target))) {
                popUpMenu.style.display = 'none';
            }
        });
    }
}
function togglePopUpMenu(items, anchorId) {
    revealPopUpMenu();
    if (popUpMenu.style.display == 'block' && popUpMenu.anchorId == anchorId) {
        popUpMenu.style.display = 'none';
        return;
    }
    var box = document.getElementById(anchorId.replace(/_a$/, '_buttonTable')).getBoundingClientRect();
    popUpMenu.innerHTML = items;
    var links = popUpMenu.getElementsByTagName('a');
    for (var i = 0; i < links.length; i++) {
        links[i].style.cssText = 'display:block;padding:2px 8px;white-space:nowrap;';
    }
    popUpMenu.anchorId = anchorId;
    popUpMenu.style.left = (box.left + window.pageXOffset) + 'px';
    popUpMenu.style.top = (box.bottom + window.pageYOffset) + 'px';
    popUpMenu.style.display = 'block';
}

/* Called by the groupBox tag's arrow: toggleClamShellBox(id, state), state 'open' or 'close' as
   last drawn. Shows or hides the div id, turns the arrow (image id + 'norgie') with its tooltip
   (page variables openArrow, closedArrow) and points the link at the new state. */
function toggleClamShellBox(id, state) {
    var opening = state == 'close';
    var arrow = document.getElementById(id + 'norgie');
    document.getElementById(id).style.display = opening ? 'block' : 'none';
    arrow.src = opening ? arrow.src.replace('group_norgie_closed.gif', 'group_norgie_open.gif')
        : arrow.src.replace('group_norgie_open.gif', 'group_norgie_closed.gif');
    if (typeof openArrow != 'undefined' && typeof closedArrow != 'undefined') {
        arrow.alt = arrow.title = opening ? openArrow : closedArrow;
    }
    arrow.parentNode.href = "javascript:toggleClamShellBox('" + id + "','" + (opening ? 'open' : 'close') + "')";
}

/* Called by the arrows of the norgie, groupCategoryItem, groupNorgieItem and listBoxItem tags:
   toggleClamShellMenu(id, state), state 'open' or 'closed' as last drawn. Shows or hides the div
   id, turns the arrow (image id + 'norgie') with its tooltip and points the link at the new state. */
function toggleClamShellMenu(id, state) {
    var opening = state == 'closed';
    var arrow = document.getElementById(id + 'norgie');
    document.getElementById(id).style.display = opening ? 'block' : 'none';
    arrow.src = opening ? arrow.src.replace('closed_arrow.gif', 'open_arrow.gif')
        : arrow.src.replace('open_arrow.gif', 'closed_arrow.gif');
    if (typeof openArrow != 'undefined' && typeof closedArrow != 'undefined') {
        arrow.alt = arrow.title = opening ? openArrow : closedArrow;
    }
    arrow.parentNode.href = "javascript:toggleClamShellMenu('" + id + "','" + (opening ? 'open' : 'closed') + "')";
}

/* Called by the help icons (openHelp('topic')) and by the norgie and picker links
   (top.setHelpTopicId('topic')): the help topic of the page, and the help window of a topic
   (the page's topic when none is given), under the application's /help/. */
var helpTopicId = '';
var helpRoot = (function () {
    var scripts = document.getElementsByTagName('script');
    var src = (document.currentScript || scripts[scripts.length - 1]).src;
    return src.substring(0, src.lastIndexOf('/js/'));
})();
function setHelpTopicId(topicId) {
    helpTopicId = topicId;
}
function openHelp(topicId) {
    return window.open(helpRoot + '/help/index.jsp?topic=' + encodeURIComponent(topicId || top.helpTopicId),
        'help', 'width=750,height=550,resizable=yes,scrollbars=yes');
}

/* Called by the dialog, selectListDialog and directorySearch tags: openPopWin(url, width, height)
   opens url in a pop-up window of that size, centred on this window. */
function openPopWin(url, width, height) {
    var left = window.screenX + Math.round((window.outerWidth - width) / 2);
    var top = window.screenY + Math.round((window.outerHeight - height) / 2);
    return window.open(url, 'popWin', 'width=' + width + ',height=' + height + ',left=' + left + ',top=' + top
        + ',resizable=yes,scrollbars=yes,status=no,toolbar=no,menubar=no,location=no');
}

/* Called by WebClientBean.getMenuJavaScript's tree script: var ROOT = new TreeMenu(title), groups
   new TreeItem(name, displayName, '', '', '', '', helpTopicId, '', '', open) and items
   new TreeItem(name, displayName, '', url, '', '', helpTopicId, groupHelpTopicId, onClick,
   onCloseTab, '', onCloseTabConfirm), nested with addMenuItem; document.write(ROOT) draws the
   tree. A group's title opens and closes it; an item links to its url, noting its help topic. */
function TreeMenu(title) {
    this.title = title;
    this.items = [];
}
TreeMenu.prototype.addMenuItem = function (item) {
    this.items.push(item);
};
TreeMenu.prototype.toString = function () {
    return '<div class="treeMenu"><div class="treeTitle">' + escapeHTML(this.title) + '</div><ul>'
        + this.items.join('') + '</ul></div>';
};
function TreeItem(name, displayName, title, url, target, text, helpTopicId, groupHelpTopicId, onClick, open) {
    this.name = name;
    this.displayName = displayName;
    this.url = url;
    this.helpTopicId = helpTopicId || groupHelpTopicId;
    this.onClick = onClick;
    this.open = open == 'true';
    this.items = [];
}
TreeItem.prototype.addMenuItem = TreeMenu.prototype.addMenuItem;
TreeItem.prototype.toString = function () {
    if (this.items.length == 0) {
        return '<li class="treeItem"><a href="' + escapeHTML(this.url) + '" onclick="'
            + escapeHTML("top.setHelpTopicId('" + escapeJSDynamicAJAX(this.helpTopicId) + "');" + this.onClick)
            + '">' + escapeHTML(this.displayName) + '</a></li>';
    }
    return '<li class="treeFolder"><a href="javascript:void(0);" onclick="return TreeItem.toggle(this);">'
        + escapeHTML(this.displayName) + '</a><ul' + (this.open ? '' : ' style="display:none"') + '>'
        + this.items.join('') + '</ul></li>';
};
TreeItem.toggle = function (link) {
    var list = link.nextSibling;
    list.style.display = list.style.display == 'none' ? '' : 'none';
    return false;
};

/* Called by the summaryList tag's script: xhrGet({url, handleAs: 'xml', load, error}) fetches url
   as an AJAX request and hands the answer (a document for 'xml', else the text) to
   load(data, ioargs), or the failure to error(e, ioargs). */
function xhrGet(args) {
    var req = new XMLHttpRequest();
    var ioargs = { args: args, xhr: req };
    req.onreadystatechange = function () {
        if (req.readyState != 4) return;
        if (req.status >= 200 && req.status < 300 && (args.handleAs != 'xml' || req.responseXML)) {
            args.load(args.handleAs == 'xml' ? req.responseXML : req.responseText, ioargs);
        } else if (args.error) {
            args.error(new Error('Request for ' + args.url + ' failed: ' + req.status), ioargs);
        }
    };
    req.open('GET', args.url, true);
    req.setRequestHeader('ASBAjax', 'true');
    req.send(null);
}

/* Called (on top) by the summaryList tag's script: getGrandchildText(element, name) is the text
   of element's first child element of that name ('' when there is none); escapeJSDynamicAJAX(text)
   makes text safe in a quoted script string of a javascript: link (escapeHTML(text), safe in
   markup, serves the tree menu); openPage(primaryTabName, tabName, tabDisplayName, url, helpTopicId,
   onCloseTab, onCloseTabConfirm) opens a summary's page, noting its help topic. */
function getGrandchildText(element, name) {
    var children = element.getElementsByTagName(name);
    return children.length > 0 ? children[0].textContent : '';
}
function escapeHTML(text) {
    return text == null ? '' : String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;')
        .replace(/>/g, '&gt;').replace(/"/g, '&quot;').replace(/'/g, '&#39;');
}
function escapeJSDynamicAJAX(text) {
    return text == null ? '' : String(text).replace(/\\/g, '\\\\').replace(/'/g, "\\'")
        .replace(/"/g, '\\"').replace(/\n/g, '\\n').replace(/\r/g, '\\r').replace(/%/g, '\\x25');
}
function openPage(primaryTabName, tabName, tabDisplayName, url, helpTopicId, onCloseTab, onCloseTabConfirm) {
    setHelpTopicId(helpTopicId);
    window.location.href = url;
}

// The paging links of PageablePickerListTag: bring the page in place, then tick the rows already
// in the selected box (its Remove button is id + "Remove").
function getPageablePickerList(href, id, formName, selectBoxName, key, allKey) {
    getPageableList(href, id, function () {
        pickerListPreSelect(formName, selectBoxName, key, allKey, id + "Remove", "secondaryLarge");
    });
}

// PickerListTag and PageablePickerListTag after their list (allKey defaults to key_all): the box
// named selectBoxName holds the choices of all pages; a row ticked by the tag joins it the first
// time it shows; the rows shown and the key_all box follow the box; all its options post with
// the form; the pageable tag passes its Remove button, active while the box holds anything. A row's
// value is "value|display".
function pickerListPreSelect(formName, selectBoxName, key, allKey, buttonId, buttonType) {
    var form = document.forms[formName], box = form.elements[selectBoxName];
    var rows = form.querySelectorAll("input[name='" + key + "']"), all = form.elements[allKey || key + "_all"];
    var chosen = {}, every = rows.length > 0, i;
    box.seen = box.seen || {};
    for (i = 0; i < box.options.length; i++) chosen[box.options[i].value] = true;
    for (i = 0; i < rows.length; i++) {
        var pair = rows[i].value.split("|"), value = pair.shift(), text = pair.length ? pair.join("|") : value;
        if (rows[i].checked && !box.seen[value] && !chosen[value]) {
            box.add(new Option(text, value));
            chosen[value] = true;
        }
        box.seen[value] = true;
        rows[i].checked = chosen[value] == true;
        if (!rows[i].checked) every = false;
    }
    if (all) all.checked = every;
    if (buttonId) disableButton(buttonId, buttonType, box.options.length > 0);
    if (!box.posts) {
        box.posts = true;
        form.addEventListener("submit", function () {
            for (var j = 0; j < box.options.length; j++) box.options[j].selected = true;
        });
    }
}

// Their row boxes: add the row to the box or take it out; the pageable tag passes its Remove
// button, active while the box holds anything.
function updateList(formName, selectBoxName, allKey, row, buttonId, buttonType) {
    var box = document.forms[formName].elements[selectBoxName];
    var pair = row.value.split("|"), value = pair.shift(), text = pair.length ? pair.join("|") : value;
    for (var i = box.options.length - 1; i >= 0; i--) if (box.options[i].value == value) box.remove(i);
    if (row.checked) box.add(new Option(text, value));
    pickerListPreSelect(formName, selectBoxName, row.name, allKey);
    if (buttonId) disableButton(buttonId, buttonType, box.options.length > 0);
}

// Their select-all box: tick or clear every row of the page and record each.
function updateAll(formName, allBox, key, selectBoxName, buttonId, buttonType) {
    var rows = document.forms[formName].querySelectorAll("input[name='" + key + "']"), on = allBox.checked;
    for (var i = 0; i < rows.length; i++) {
        rows[i].checked = on;
        updateList(formName, selectBoxName, allBox.name, rows[i], buttonId, buttonType);
    }
}

// Their Remove button: take the options picked in the box out and clear their rows.
function deleteFromList(formName, selectBoxName, allKey, key, buttonId, buttonType) {
    var box = document.forms[formName].elements[selectBoxName];
    for (var i = box.options.length - 1; i >= 0; i--) if (box.options[i].selected) box.remove(i);
    pickerListPreSelect(formName, selectBoxName, key, allKey);
    if (buttonId && box.options.length == 0) disableButton(buttonId, buttonType);
}

// PickerListTag with nothing to remove, and the picker functions above: show the button of that
// id inactive (its text and inactive edge images instead of its link); enable true shows it
// active again.
function disableButton(buttonId, buttonType, enable) {
    document.getElementById(buttonId + "_link").style.display = enable ? "block" : "none";
    document.getElementById(buttonId + "_txt").style.display = enable ? "none" : "block";
    var edges = [document.getElementById(buttonId + "_w"), document.getElementById(buttonId + "_e")];
    for (var i = 0; i < edges.length; i++)
        edges[i].src = edges[i].src.replace(/(_inactive|_ro)?_([we])\.gif$/, (enable ? "" : "_inactive") + "_$2.gif");
}

/* Called by the date and time tags' fields (validation="true") on change: validateDateString(field,
   dateType) and validateTimeString(field, dateType, displayName) report a value that is no date in
   the date type's form (ISO yyyy-mm-dd, EU dd-mm-yyyy, any other US mm-dd-yyyy) or no time
   hh:mm:ss (24-hour, or 1-12 with AM/PM), with the texts the calendar tag's script holds, and put
   the focus back; an empty field or its prompt passes. */
function calendarText(name, text) {
    return typeof window[name] == 'string' ? window[name] : text;
}
function reportCalendarError(field, message) {
    if (message == null) return true;
    alert(message);
    field.focus();
    return false;
}
function validateDateString(field, dateType) {
    var type = String(dateType).toUpperCase(), iso = type == 'ISO', eu = type == 'EU';
    var format = iso ? calendarText('isoFormat', 'yyyy-mm-dd')
        : eu ? calendarText('euroFormat', 'dd-mm-yyyy') : calendarText('usFormat', 'mm-dd-yyyy');
    var value = field.value.replace(/^\s+|\s+$/g, ''), parts = value.split(/[-\/.]/), message = null;
    if (value == '' || value == format) return true;
    var y = parts[iso ? 0 : 2], m = parts[iso || eu ? 1 : 0], d = parts[iso ? 2 : eu ? 0 : 1];
    var digits = /^\d+$/, last = new Date(y, m, 0).getDate();
    if (parts.length != 3)
        message = calendarText('invalid_dateFormat_acceptedFormat', 'The date is not valid. The accepted format is:') + ' ' + format;
    else if (y == '') message = calendarText('invalid_dateFormat_noYear', 'The date has no year.');
    else if (!digits.test(y)) message = calendarText('invalid_yearValue_allowedValues', 'The year is not valid. Allowed values are:') + ' 0-9';
    else if (y.length != 4) message = calendarText('invalid_dateFormat_year', 'The year of the date is not valid.');
    else if (m == '') message = calendarText('invalid_dateFormat_noMonth', 'The date has no month.');
    else if (!digits.test(m)) message = calendarText('invalid_month_allowedValues', 'The month is not valid. Allowed values are:') + ' 0-9';
    else if (m < 1 || m > 12) message = calendarText('invalid_month_allowedRangeIs', 'The month is out of range. The allowed range is:') + ' 1-12';
    else if (d == '') message = calendarText('invalid_dateFormat_noDay', 'The date has no day.');
    else if (!digits.test(d)) message = calendarText('invalidDay_allowedValues', 'The day is not valid. Allowed values are:') + ' 0-9';
    else if (d < 1 || d > last) message = calendarText('invalid_dayOfMonth_allowedRangeIs', 'The day of the month is out of range. The allowed range is:') + ' 1-' + last;
    return reportCalendarError(field, message);
}
function validateTimeString(field, dateType, displayName) {
    var value = field.value.replace(/^\s+|\s+$/g, ''), message = null;
    if (value == '' || value == 'hh:mm:ss') return true;
    var t = /^(\d{1,2}):(\d{1,2}):(\d{1,2})\s*([AaPp][Mm])?$/.exec(value);
    if (!t) message = calendarText('invalid_timeformat', 'The time is not valid. Use the format hh:mm:ss.');
    else if (t[4] && t[1] > 12 && t[1] < 24) message = calendarText('invalid_militaryNoAmPm', 'A 24-hour time cannot have AM or PM.');
    else if (t[1] > 23 || (t[4] && t[1] < 1))
        message = calendarText('invalid_hourRange_milHourRange', 'The hour is out of range. Hours run from 0 to 23, or from 1 to 12 with AM or PM.');
    else if (t[2] > 59) message = calendarText('invalid_minuteRange', 'The minutes are out of range. Minutes run from 0 to 59.');
    else if (t[3] > 59) message = calendarText('invalid_secondRange', 'The seconds are out of range. Seconds run from 0 to 59.');
    return reportCalendarError(field, message == null || !displayName ? message : displayName + ': ' + message);
}

/* Called by the triStateCheckBox tag's image: changeState(code, id[, callback]) shows the state that
   code names (Constants: 0 unchecked, 1 indeterminate, 2 checked) and makes the next click move on to
   the state after it (the image's onclick then calls the page's callback, as the tag's does). */
function changeState(code, id, callback) {
    var img = document.getElementById(id), next = (parseInt(code, 10) + 1) % 3;
    img.src = img.src.replace(/Checkbox-\w+\.gif/, 'Checkbox-' + ['Unchecked', 'Indeterminate', 'Checked'][parseInt(code, 10)] + '.gif');
    img.setAttribute('onclick', callback ? "{changeState('" + next + "', '" + id + "', '" + callback + "'); eval('" + callback + "()');}"
        : "changeState('" + next + "', '" + id + "');");
}
