/*
 * The calendar of the calendar tag on pages outside the console's frames (the tag adds this script
 * and styles/pop_up.css to such a page). popupCalendar(dateField, timeField or false, dateType)
 * shows a modal calendar over the page with the texts and settings of the tag's script (i18nMonth,
 * i18nDay, i18nTimeTags, altPrevMonth, altNextMonth, buttonCancel, buttonOK, the date formats,
 * dayofweek, display_monthYearFormat). It opens on the field's day (else today); a click chooses a
 * day; OK writes it into dateField in the date type's form (ISO yyyy-mm-dd, EU dd-mm-yyyy, any
 * other US mm-dd-yyyy) and, with a time field, the chosen hour, minute and second as hh:mm:ss.
 */
function popupCalendar(dateField, timeField, type) {
    type = String(type || dateType).toUpperCase();
    var iso = type == 'ISO', eu = type == 'EU', now = new Date();
    var p = dateField.value.split('-'), y = +p[iso ? 0 : 2], m = p[iso || eu ? 1 : 0] - 1, d = +p[iso ? 2 : eu ? 0 : 1];
    var chosen = p.length == 3 && y > 999 && m >= 0 && m < 12 && d >= 1 && d <= new Date(y, m + 1, 0).getDate()
        ? new Date(y, m, d) : new Date(now.getFullYear(), now.getMonth(), now.getDate());
    var shown = new Date(chosen.getFullYear(), chosen.getMonth(), 1);
    var t = timeField && /^(\d{1,2}):(\d{1,2}):(\d{1,2})$/.exec(timeField.value);
    var time = t ? [+t[1], +t[2], +t[3]] : [now.getHours(), now.getMinutes(), now.getSeconds()];

    function el(parent, tag, className, text) {
        var e = document.createElement(tag);
        if (className) e.className = className;
        if (text != null) e.appendChild(document.createTextNode(text));
        if (parent) parent.appendChild(e);
        return e;
    }
    function two(n) { return (n < 10 ? '0' : '') + n; }
    function close() { document.body.removeChild(mask); }

    var mask = el(document.body, 'div', 'calendarMask');
    var box = el(mask, 'div', 'calendarPopup');
    box.setAttribute('role', 'dialog');
    el(box, 'div', 'calendarTitle', i18nTimeTags[6]);
    var head = el(box, 'div', 'calendarHeader');
    var prev = el(head, 'button', 'calendarPrev', '<');
    var title = el(head, 'span', 'calendarMonth');
    var next = el(head, 'button', 'calendarNext', '>');
    prev.type = next.type = 'button';
    prev.title = altPrevMonth;
    next.title = altNextMonth;
    prev.onclick = function () { shown.setMonth(shown.getMonth() - 1); draw(); };
    next.onclick = function () { shown.setMonth(shown.getMonth() + 1); draw(); };
    var table = el(box, 'table', 'calendarDays'), row = el(el(table, 'thead'), 'tr'), body = el(table, 'tbody');
    for (var i = 0; i < 7; i++) el(row, 'th', null, i18nDay[i]);

    var selects = [];
    if (timeField) {
        var timeRow = el(box, 'div', 'calendarTime');
        for (var k = 0; k < 3; k++) {
            var label = el(timeRow, 'label', null, i18nTimeTags[k] + ' ');
            var select = el(label, 'select');
            for (var n = 0; n < (k ? 60 : 24); n++) el(select, 'option', null, two(n)).value = n;
            select.value = time[k];
            selects.push(select);
        }
    }
    var buttons = el(box, 'div', 'calendarButtons');
    var today = el(buttons, 'button', null, i18nTimeTags[3]);
    var ok = el(buttons, 'button', null, i18nTimeTags[5]);
    var cancel = el(buttons, 'button', null, i18nTimeTags[4]);
    today.type = ok.type = cancel.type = 'button';
    ok.title = buttonOK;
    cancel.title = buttonCancel;
    today.onclick = function () {
        var n = new Date();
        chosen = new Date(n.getFullYear(), n.getMonth(), n.getDate());
        shown = new Date(n.getFullYear(), n.getMonth(), 1);
        var hms = [n.getHours(), n.getMinutes(), n.getSeconds()];
        for (var k = 0; k < selects.length; k++) selects[k].value = hms[k];
        draw();
    };
    cancel.onclick = close;
    ok.onclick = function () {
        var dd = two(chosen.getDate()), mm = two(chosen.getMonth() + 1), yyyy = chosen.getFullYear();
        dateField.value = iso ? yyyy + '-' + mm + '-' + dd : eu ? dd + '-' + mm + '-' + yyyy : mm + '-' + dd + '-' + yyyy;
        dateField.className = 'field';
        if (timeField) {
            timeField.value = two(+selects[0].value) + ':' + two(+selects[1].value) + ':' + two(+selects[2].value);
            timeField.className = 'field';
        }
        close();
    };

    // The month shown: its weeks from the locale's first weekday (dayofweek, 0 = Sunday).
    function draw() {
        title.innerHTML = '';
        title.appendChild(document.createTextNode(display_monthYearFormat
            .replace('MMMM', i18nMonth[shown.getMonth()]).replace('yyyy', shown.getFullYear())));
        body.innerHTML = '';
        var first = (shown.getDay() - dayofweek + 7) % 7;
        var days = new Date(shown.getFullYear(), shown.getMonth() + 1, 0).getDate();
        for (var cell = 0; cell < first + days; cell++) {
            if (cell % 7 == 0) row = el(body, 'tr');
            var day = cell - first + 1, td = el(row, 'td', null, day > 0 ? day : '');
            if (day < 1) continue;
            var date = new Date(shown.getFullYear(), shown.getMonth(), day);
            td.className = date.getTime() == chosen.getTime() ? 'calendarDay calendarChosen' : 'calendarDay';
            td.onclick = (function (date) { return function () { chosen = date; draw(); }; })(date);
        }
    }
    draw();
    ok.focus();
}
