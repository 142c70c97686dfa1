/*
 * The script of the staticTabs tag (StaticTabsTag). Its tabs call
 *   staticTabs_currentPanel = selectPanel(index, staticTabs_currentPanel, panelId, url)
 * and its page calls moveTabToFront(focusTabIndex) once drawn; totalObjectIDs is its last tab index.
 */

// Bring tab index and its panel (the iframe panelId, loading url when it shows another page) to the
// front; returns the panel id, the new current panel.
function selectPanel(index, currentPanel, panelId, url) {
    var panel = document.getElementById(panelId);
    if (panel.getAttribute('src') != url) {
        panel.src = url;
    }
    moveTabToFront(index);
    return panelId;
}

// Draw tab index (-1: none) in front of the others: the edge and bridge images around it "on", its
// label marked selected, and its panel (the iframe at the same place) the only one shown.
function moveTabToFront(index) {
    var last = totalObjectIDs + 1;
    staticTabs_setImage('staticSpacer0', index == 0 ? 'wstab_left_on.gif' : 'wstab_left_off.gif');
    for (var i = 1; i < last; i++) {
        staticTabs_setImage('staticSpacer' + i, i == index ? 'wstab_bridge_off_on.gif'
            : i == index + 1 ? 'wstab_bridge_on_off.gif' : 'wstab_bridge_off_off.gif');
    }
    staticTabs_setImage('staticSpacer' + last, index == last - 1 ? 'wstab_right_on.gif' : 'wstab_right_off.gif');
    var panels = document.getElementById('mainTabs').getElementsByTagName('iframe');
    for (var i = 0; i < panels.length; i++) {
        panels[i].style.display = i == index ? 'block' : 'none';
        document.getElementById('staticTab' + i).className = i == index ? 'selected' : '';
    }
}

function staticTabs_setImage(id, name) {
    var image = document.getElementById(id);
    if (image) {
        image.src = image.src.replace(/wstab_\w+\.gif$/, name);
    }
}
