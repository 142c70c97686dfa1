package com.melreza.asb.web.util;

import com.melreza.acs.registration.ASBServer;
import com.melreza.acs.registration.RegistrationService;
import com.melreza.acs.registration.RegistrationServiceFactory;
import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Group;
import com.melreza.acs.security.directory.Role;
import com.melreza.acs.security.directory.User;
import com.melreza.acs.web.AdvancedSearchObject;
import com.melreza.acs.web.BrowseTabObject;
import com.melreza.acs.web.CustomTabObject;
import com.melreza.acs.web.DefaultPageObject;
import com.melreza.acs.web.GroupObject;
import com.melreza.acs.web.HistoryTabObject;
import com.melreza.acs.web.HomeSummaryObject;
import com.melreza.acs.web.ItemObject;
import com.melreza.acs.web.ModuleObject;
import com.melreza.acs.web.SearchTabObject;
import com.melreza.acs.web.SimpleSearchObject;
import com.melreza.acs.web.WebClientService;
import com.melreza.acs.web.WebDisplayObject;
import com.melreza.acs.web.WebServiceException;
import com.melreza.acs.web.resources.Constants;
import com.melreza.asb.util.common.UUID;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.SecurityHelper;
import com.melreza.asb.util.security.Session;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionFactory;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.web.util.resources.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class WebClientBean {
	public static final String NO_TAB_DISPLAY_NAME = "** NO TAB **";
	// max history entry per user per primary tab
	private final static int MAX_HISTORY = 40;
	private LogHelper log;

	/**
	* Return a sorted array of TabData objects.
	*
	* @param primaryTabName The name of the primary tab to get the left pane for
	* @param request The HttpServletRequest to capture user info
	* @return A sorted array of TabData objects that represent the left pane
	*/
	public TabData[] getLeftPaneTabs(String primaryTabName, HttpServletRequest request) {
		TabData[] tabData = null;
		ArrayList tabDataList;
		CacheObject cacheObject;
		BrowseTabObject browseTab;
		SearchTabObject searchTab;
		HistoryTabObject historyTab;
		CustomTabObject [] customTabs;
		boolean foundBrowseTab = false;
		int displaySequence;
		ArrayList sequenceList = new ArrayList();

		try{
			// first retrieve from cache
			cacheObject = getCachedObject(request, "ASB_LEFT_TAB" + primaryTabName);

			if (cacheObject != null) {
				tabData = (TabData[]) cacheObject.getObject(); 
			}
			
			// if not found, get from web service
			if (tabData == null) {
				// Get module tab data
				WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
				ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);
				if (modules != null) {
					tabDataList = new ArrayList();
					for (int i = 0; i < modules.length; i++) {
						if (ASBWebUtils.isUserInRoles(request, modules[i].getAccessRoles())) {
							browseTab = modules[i].getBrowseTab();
							searchTab = modules[i].getSearchTab();
							historyTab = modules[i].getHistoryTab();
							customTabs = modules[i].getCustomTabs();
							if (browseTab != null && !foundBrowseTab && ASBWebUtils.isUserInRoles(request, browseTab.getAccessRoles())) {
								foundBrowseTab = true;
								displaySequence = browseTab.getDisplaySequence();
								tabDataList.add(insertDisplaySequence(sequenceList, displaySequence), new TabData(browseTab.getName(), browseTab.getDisplayName(), browseTab.getUrl(), browseTab.getDescription(), browseTab.getHelpTopicId()));
							}
							if (searchTab != null && ASBWebUtils.isUserInRoles(request, searchTab.getAccessRoles())) {
								displaySequence = searchTab.getDisplaySequence();
								tabDataList.add(insertDisplaySequence(sequenceList, displaySequence), new TabData(searchTab.getName(), searchTab.getDisplayName(), searchTab.getUrl(), searchTab.getDescription(), searchTab.getHelpTopicId()));
							}
							if (historyTab != null && ASBWebUtils.isUserInRoles(request, historyTab.getAccessRoles())) {
								displaySequence = historyTab.getDisplaySequence();
								tabDataList.add(insertDisplaySequence(sequenceList, displaySequence), new TabData(historyTab.getName(), historyTab.getDisplayName(), historyTab.getUrl(), historyTab.getDescription(), historyTab.getHelpTopicId()));
							}
							if (customTabs != null) {
								for (int j = 0; j < customTabs.length; j++) {
									if (ASBWebUtils.isUserInRoles(request, customTabs[j].getAccessRoles())) {
										displaySequence = customTabs[j].getDisplaySequence();
										tabDataList.add(insertDisplaySequence(sequenceList, displaySequence), new TabData(customTabs[j].getName(), customTabs[j].getDisplayName(), customTabs[j].getUrl(), customTabs[j].getDescription(), customTabs[j].getHelpTopicId()));
									}
								}
							}
						}
					}
					tabData = (TabData[]) tabDataList.toArray(new TabData[tabDataList.size()]);
					cacheObject = new CacheObject(tabData);
					putCachedObject(request, "ASB_LEFT_TAB" + primaryTabName, cacheObject);
				}
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_LEFT_PANE, e);
		}

		return tabData;
	}

	/**
	* Generate the javascript that represents the left navigation menu
	*
	* @param request The HttpServletRequest to capture user info
	* @param primaryTabName The name of the primary tab to get the data for
	*
	* @return The string representing the javascript for the left navigation pane
	*/
	public String getMenuJavaScript(HttpServletRequest request, String primaryTabName) {
		Hashtable folderList = new Hashtable();
		Hashtable pendingGroups = new Hashtable();	// group -> {parent folder, declaration} not written yet

		StringBuffer strBuf = new StringBuffer("<script language=\"JavaScript1.2\">\n");

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);

			strBuf.append("var ROOT = new TreeMenu('" + escapeJavaScriptString(primaryTabName) + " Topics');\n");  // Menu Topics header

			if (modules != null) {
				for (int i = 0; i < modules.length; i++) {
					BrowseTabObject browseTab = modules[i].getBrowseTab();
					if (browseTab != null) {
						GroupObject[] groups = browseTab.getGroups();
						for (int j = 0; j < groups.length; j++) {
							ItemObject[] items = groups[j].getItems();
							String varDisplayName = groups[j].getDisplayName();
							String varName = replaceNonWordChar(groups[j].getName());
							String varParentFolder = replaceNonWordChar(groups[j].getParentFolder());

							StringBuffer grpStrBuf = new StringBuffer();
							StringBuffer itemStrBuf = new StringBuffer();

							if (groups[j].isDisplayed()) {
								Hashtable subFolderList = (Hashtable)folderList.get(varParentFolder);
								if (subFolderList == null) {
									subFolderList = new Hashtable();
								}
								String tmpVarName = (String) subFolderList.get(varName);
								if (tmpVarName == null) {
									grpStrBuf.append("var " + varName + " = new TreeItem(\"" + varName + "\",\"" + varDisplayName);

									// Don't do anything for the title and text area
									grpStrBuf.append("\",\"\",\"\",\"\",\"\",\"" + groups[j].getHelpTopicId() + "\",\"\",\"\",\"");

									grpStrBuf.append(groups[j].isOpen() + "\");\n");
									grpStrBuf.append(varParentFolder + ".addMenuItem(" + varName + ");\n");
									pendingGroups.put(varName, new String[] {varParentFolder, grpStrBuf.toString()});
								}
							} else {
								varName = varParentFolder;
							}

							if (items != null) {
								for (int k = 0; k < items.length; k++) {
									if (ASBWebUtils.isUserInRoles(request, items[k].getAccessRoles())) {
										String url = groups[j].getUrl();
										url += (url.indexOf("?") > 0) ? "&" : "?";
										url += "submitAction=" + items[k].getAction() + "&tabName=" + items[k].getName() + "&xmetaItemId=" + items[k].getItemId() + "&key=" + items[k].getKey() + "&multiplePicker=" + (new Boolean(items[k].isMultiple())).toString() + "&url=" + items[k].getUrl();

										itemStrBuf.append(varName + ".addMenuItem(new TreeItem(\"" + items[k].getName() + "\",\"");
										itemStrBuf.append(items[k].getDisplayName() + "\",\"\",\"" + url + "\",\"\",\"\",\"");

										// left tab help topic override 
										if (items[k].getHelpTopicId() != null) {
											itemStrBuf.append(items[k].getHelpTopicId());
										}

										itemStrBuf.append("\",\"");

										// browse tab help topic
										if (groups[j].getHelpTopicId() != null) {
											itemStrBuf.append(groups[j].getHelpTopicId());
										}

										itemStrBuf.append("\",\"");
										if (items[k].getOnClick() != null) {
											itemStrBuf.append(items[k].getOnClick());
										}

										itemStrBuf.append("\",\"");
										if (items[k].getOnCloseTab() != null) {
											itemStrBuf.append(items[k].getOnCloseTab());
										}

										itemStrBuf.append("\",\"\",\"");

										if (items[k].getOnCloseTabConfirm() != null) {
										itemStrBuf.append(items[k].getOnCloseTabConfirm());
										}

										itemStrBuf.append("\"));\n");
									}
								}
							}

							// only create the group if there are items visible for this user,
							// with the folders above it that are not created yet (outermost first)
							if (itemStrBuf.length() > 0) {
								grpStrBuf = new StringBuffer();
								String folder = varName;
								String[] group = (String[]) pendingGroups.remove(folder);
								while (group != null) {
									grpStrBuf.insert(0, group[1]);
									Hashtable subFolderList = (Hashtable)folderList.get(group[0]);
									if (subFolderList == null) {
										subFolderList = new Hashtable();
									}
									subFolderList.put(folder, folder);
									folderList.put(group[0], subFolderList);
									folder = group[0];
									group = (String[]) pendingGroups.remove(folder);
								}
								strBuf.append(grpStrBuf);
								strBuf.append(itemStrBuf);
							}
						}
					}
				}
			}
			strBuf.append("document.write(ROOT);\n");
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GENERATE_JAVASCRIPT_MENU, e.toString());
		}
		strBuf.append("</script>\n");
		
		return strBuf.toString();
	}

	/**
	* Return an array of TabData objects containing the primary tabs
	*
	* @param request The HttpServletRequest to capture user info
	* @return The array of TabData objects containing the primary tabs
	*/
	public TabData[] getPrimaryTabs(HttpServletRequest request) {
		TabData[] tabData = null;
		CacheObject cacheObject;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			WebDisplayObject[] webDisplays = webClientService.getPrimaryTabs();
			if (webDisplays != null) {
				ArrayList tabDataList = new ArrayList();

				for (int i = 0; i < webDisplays.length; i++) {
					if (ASBWebUtils.isUserInRoles(request, webDisplays[i].getAccessRoles())) {
						if(!webDisplays[i].getDisplayName().equals(NO_TAB_DISPLAY_NAME)) {
							tabDataList.add(new TabData(webDisplays[i].getName(), webDisplays[i].getDisplayName(), webDisplays[i].getUrl(), webDisplays[i].getDescription(), webDisplays[i].getHelpTopicId()));
						}
					}
				}
				tabData = (TabData[]) tabDataList.toArray(new TabData[tabDataList.size()]);
				cacheObject = new CacheObject(tabData);
				putCachedObject(request, "ASB_PRIMARY_TAB", cacheObject);

				// cache the web client properties (used for help) in the session
				Hashtable ht = webClientService.getAllProperties();
				cacheObject = new CacheObject(ht);
				putCachedObject(request, "HELP", cacheObject);
			}
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_PRIMARY_TABS, e.toString());
		}
		
		return tabData;
	}

	/**
	* Return the appropriate search tab data objects for the primary tab name
	*
	* @param primaryTabName The name of the primary tab name
	* @return The search tab data for this primary tab name
	*/
	public SearchTabData getSearchTab(String primaryTabName) {
		SearchTabData searchTabData = null;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);
			if (modules != null) {
				for (int i = 0; i < modules.length; i++) {
					SearchTabObject searchTab = modules[i].getSearchTab();
					if (searchTab != null) {
						SimpleSearchObject simpleSearch = searchTab.getSimpleSearch();
						SimpleSearchData simpleSearchData = new SimpleSearchData();
						AdvancedSearchObject advancedSearch = searchTab.getAdvancedSearch();
						AdvancedSearchData advancedSearchData = null;

						simpleSearchData.setName(simpleSearch.getName());
						simpleSearchData.setDisplayName(simpleSearch.getDisplayName());
						simpleSearchData.setDescription(simpleSearch.getDescription());
						simpleSearchData.setUrl(simpleSearch.getUrl());
						simpleSearchData.setKey(simpleSearch.getKey());
						simpleSearchData.setAction(simpleSearch.getAction());
						simpleSearchData.setHelpTopicId(simpleSearch.getHelpTopicId());
						simpleSearchData.setOnCloseTab(simpleSearch.getOnCloseTab());
						simpleSearchData.setOnCloseTabConfirm(simpleSearch.getOnCloseTabConfirm());

						if (advancedSearch != null) {
							advancedSearchData = new AdvancedSearchData();
							advancedSearchData.setDisplayName(advancedSearch.getDisplayName());
							advancedSearchData.setName(advancedSearch.getName());
							advancedSearchData.setDescription(advancedSearch.getDescription());
							advancedSearchData.setUrl(advancedSearch.getUrl());
							advancedSearchData.setAction(advancedSearch.getAction());
							advancedSearchData.setFormUrl(advancedSearch.getFormUrl());
							advancedSearchData.setOnSubmit(advancedSearch.getOnSubmit());
							advancedSearchData.setHelpTopicId(advancedSearch.getHelpTopicId());
							advancedSearchData.setOnCloseTab(advancedSearch.getOnCloseTab());
							advancedSearchData.setOnCloseTabConfirm(advancedSearch.getOnCloseTabConfirm());
						}
						searchTabData = new SearchTabData();
						searchTabData.setName(searchTab.getName());
						searchTabData.setDisplayName(searchTab.getDisplayName());
						searchTabData.setDescription(searchTab.getDescription());
						searchTabData.setUrl(searchTab.getUrl());
						searchTabData.setHelpTopicId(searchTab.getHelpTopicId());
						searchTabData.setSimpleSearchData(simpleSearchData);
						searchTabData.setAdvancedSearchData(advancedSearchData);

						break;
					}
				}
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_SEARCH_TAB, new Object[]{primaryTabName, e.toString()});
		}

		return searchTabData;
	}

	/**
	* Return the specified custom tab data object
	*
	* @param primaryTabName The name of the primary tab to search for
	* @param customTabName The name of the custom tab name
	* @return The custom tab data for this custom tab name
	*/
	public CustomTabData getCustomTabData(String primaryTabName, String customTabName) {
		CustomTabData customTabData = null;
		boolean foundCustomTab = false;

		try{
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);
			if (modules != null) {
				for (int i = 0; i < modules.length && !foundCustomTab; i++) {
					CustomTabObject[] customTabObjects = modules[i].getCustomTabs();
					if (customTabObjects != null && customTabObjects.length > 0) {
						for (int j = 0; j < customTabObjects.length; j++) {
							if (customTabName == null || customTabName.equals("") || customTabName.equals(customTabObjects[j].getName())) {
								customTabData = new CustomTabData();
								customTabData.setName(customTabObjects[j].getName());
								customTabData.setDisplayName(customTabObjects[j].getDisplayName());
								customTabData.setDescription(customTabObjects[j].getDescription());
								customTabData.setUrl(customTabObjects[j].getUrl());
								customTabData.setHelpTopicId(customTabObjects[j].getHelpTopicId());
								customTabData.setContentUrl(customTabObjects[j].getContentUrl());
								foundCustomTab = true;
								break;
							}
						}
					}
				}
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_CUSTOM_TAB, new Object[]{primaryTabName, customTabName, e.toString()});
		}

		return customTabData;
	}

	public void addHistory(HttpServletRequest request, String primaryTabName, String secondaryTabName, String secondaryTabDisplayName, String historyDisplayName, String historyUrl, String historyDescription, String helpTopicId) {
		String[] historyData = new String[6];
		historyData[0] = secondaryTabName;		// secondary tab name
		historyData[1] = secondaryTabDisplayName;	// secondary tab display name
		historyData[2] = historyDisplayName;		// history display name
		historyData[3] = historyUrl;			// history url
		historyData[4] = historyDescription;		// history description
		historyData[5] = helpTopicId;			// help topic

		addHistory(request, primaryTabName, historyData);
	}

	/**
	* Add a history entry for the specified primary tab
	*
	* @param request The HttpServletRequest to capture user info
	* @param primaryTabName The name of the primary tab
	* @param historyData The String array representing the history data
	*/
	private void addHistory(HttpServletRequest request, String primaryTabName, String[] historyData) {

		int maxHistory = MAX_HISTORY; // default to MAX_HISTORY, overriden by property
		String historySizeKey = "ASB_HISTORY_SIZE" + primaryTabName;
		ArrayList historyList;
		CacheObject historySizeObject;
	
		if (historyData == null) {
			return;
		}

		try {
			String historyKey = getHistoryKey(primaryTabName);
			
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);

			// get max history size from cache (session)
			historySizeObject = (CacheObject) session.getCachedObject(historySizeKey, sessionId);

			if (historySizeObject != null && historySizeObject.getObject() != null) {
				maxHistory = ((Integer) historySizeObject.getObject()).intValue();
			}
			else {
				// get max history property from web services
				WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
				if (webClientService != null) {
					maxHistory = webClientService.getMaxHistory(primaryTabName);
				}

				// cache history size in httpsession
				historySizeObject = new CacheObject(new Integer(maxHistory));
				session.putCachedObject(historySizeKey, historySizeObject, sessionId);
			}

			historyList = (ArrayList) session.getCachedObject(historyKey, sessionId);
			if (historyList == null) {
				historyList = new ArrayList();
			}
			historyList.add(0, historyData);

			if (historyList.size() > maxHistory) {
				for (int i = maxHistory; i < historyList.size(); i++){ 
					historyList.remove(i);
				}
			}
			session.putCachedObject(historyKey, historyList, sessionId);
		} catch (WebServiceException wse) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wse);
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (RemoteException re) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, re);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		}
	}

	/**
	* Clear the history for a primary tab
	*
	* @param request The HttpServletRequest to capture user info
	* @param primaryTabName The name of the primary tab
	*/
	public void clearHistory(HttpServletRequest request, String primaryTabName) {
		try {
			String historyKey = getHistoryKey(primaryTabName);
			
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);

			// set history to null
			session.putCachedObject(historyKey, null, sessionId);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		}
	}

	/**
	* Get the array of HistoryData objects that represent the user's history
	* for the specified primary tab
	*
	* @param request The HttpServletRequest to capture user info
	* @param primaryTabName The name of the primary tab
	* @return The array of HistoryData objects that represent the user's history
	*/
	public ArrayList getHistoryCache(HttpServletRequest request, String primaryTabName) {
		String historyKey = getHistoryKey(primaryTabName);
		ArrayList historyList = null;
		String[] params;
		try{
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);

			historyList = (ArrayList) session.getCachedObject(historyKey, sessionId);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		}

		// Convert history list from String[] to HistoryData
		if (historyList != null) {
			ArrayList historyDataList = new ArrayList();
			String secondaryTabName;
			String secondaryTabDisplayName;
			String historyDisplayName;
			String historyUrl;
			String historyDescription;
			String helpTopicId;

			params = new String[6];
			for (int i = 0; i < historyList.size(); i++){
				params = (String[]) historyList.get(i);
				secondaryTabName = params[0];
				secondaryTabDisplayName = params[1];
				historyDisplayName = params[2];
				historyUrl = params[3];
				historyDescription = params[4];
				helpTopicId = params[5];

				HistoryData historyData = new HistoryData(secondaryTabName, secondaryTabDisplayName, historyDisplayName, historyUrl, historyDescription, helpTopicId);

				historyDataList.add(historyData);
			}
			historyList = historyDataList;
		}

		return historyList;
	}

	/**
	* Get the HTML content of the specified HTML file
	*
	* @param request The HttpServletRequest
	* @param contentUrl The url to the HTML file
	* @return The HTML content contained in the HTML file
	*/
	public String getHtmlContents(HttpServletRequest request, String contentUrl) {
		try {
			request.setCharacterEncoding("UTF-8");
		} catch (UnsupportedEncodingException uee){
			uee.printStackTrace();
		}
		StringBuffer strBuf = new StringBuffer();
		BufferedReader rdr = null;

		try {
			if (!contentUrl.startsWith("/")) {
				contentUrl = "/" + contentUrl;
			}

			// IMPORTANT: We need to pass along the cookie so that users  
			//            don't have to log in again within the same session. 
			Cookie[] cookies = request.getCookies();
			String cookieStr = "";
			for (int i = 0; cookies != null && i < cookies.length; i++){
				if (!cookieStr.equals("")){
					cookieStr += ";";
				}
				cookieStr += cookies[i].getName() + "=" + cookies[i].getValue();
			}


			URL url = new URL(request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + contentUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);

			if (!cookieStr.equals("")){
				urlConnection.setRequestProperty("Cookie", cookieStr);
			}

			rdr = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

			String inputLine;
			while ((inputLine = rdr.readLine()) != null) {
				strBuf.append(inputLine + "\n");
			}
			rdr.close();
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_HTML_CONTENTS, new Object[]{contentUrl, e.toString()});
			if (rdr != null) {
				try{rdr.close();}catch(IOException ioe){}
			}
		}
		
		return strBuf.toString();
	}

	/**
	* Return the default tab data for the specified primary tab name
	*
	* @param request The HttpServletRequest to capture user info
	* @param primaryTabName The name of the primary tab to search for
	* @return TabData The TabData representing the default tab
	*/
	public TabData getDefaultPageOfPrimaryTab(HttpServletRequest request, String primaryTabName) {
		TabData tabData = null;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);
			if (modules != null) {
				for (int i = 0; i < modules.length; i++) {
					DefaultPageObject defaultPage = modules[i].getDefaultPage();
					if (defaultPage != null && ASBWebUtils.isUserInRoles(request, defaultPage.getAccessRoles())) {
						tabData = new TabData(defaultPage.getName(), defaultPage.getDisplayName(), defaultPage.getUrl(), defaultPage.getDescription(), defaultPage.getHelpTopicId());
						tabData.setClosable(defaultPage.isClosable());
						break;
					}
				}
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_DEFAULT_TAB, new Object[]{primaryTabName, e.toString()});
		}
		
		return tabData;
	}

	/**
	* Insert a display sequence into the sorted list of the display sequences of the tabs so far
	*
	* @param sequenceList The sorted display sequences of the tabs so far
	* @param displaySequence The display sequence of the next tab
	* @return The index of the next tab that keeps the tabs sorted (after tabs of equal sequence)
	*/
	private int insertDisplaySequence(ArrayList sequenceList, int displaySequence) {
		int index = 0;

		while (index < sequenceList.size() && ((Integer) sequenceList.get(index)).intValue() <= displaySequence) {
			index++;
		}
		sequenceList.add(index, new Integer(displaySequence));

		return index;
	}

	/**
	* Return a string with \W characters replaced with _
	*
	* @param oldString The old string that needs \W characters replaced
	* @return The new string with \W characters replaced
	*/
	private String replaceNonWordChar(String oldString) {
		String newString;

		if (oldString == null || oldString.equals("")) {
			newString = "";
		} else {
			newString = oldString.replaceAll("\\W", "_");
		}

		return newString;
	}

	/**
	* Return a string that can be placed inside a quoted JavaScript string literal
	*
	* @param value The string to place inside the literal
	* @return The string with all characters other than letters, digits and spaces written as unicode escapes
	*/
	private String escapeJavaScriptString(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_') {
				buf.append(c);
			} else {
				String hex = Integer.toHexString(c);
				buf.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					buf.append('0');
				}
				buf.append(hex);
			}
		}
		return buf.toString();
	}

	/**
	* Return the HttpSession key for history for the specified primary tab name
	*
	* @param primaryTabName The name of the primary tab
	* @return The key for the HttpSession for the specified primary tab name
	*/
	private String getHistoryKey(String primaryTabName) {
		return "ASB_History" + replaceNonWordChar(primaryTabName);
	}

	/**
	* Return an array of User objects with the specified first and last name
	*
	* @param firstName The first name of the user
	* @param lastName The last name of the user
	* @return The array of User objects
	*/
	public User[] getUsersByName(String firstName, String lastName) {
		User[] users = null;

		try {
			DirectoryService directoryService = DirectoryServiceHelper.getInstance().getDirectoryService();
			users = directoryService.findUsersByName(firstName, lastName);
		} catch (DirectoryServiceHelperException dshe) {
			getLogger().error(Strings.E_NO_DIRECTORY_SERVICE, dshe);
		} catch (RemoteException re) {
			getLogger().error(Strings.E_FINDING_GROUP_OR_USER_NAME, re);
		}

		return users;
	}

	/**
	* Return an array of Group objects matching groupName
	*
	* @param groupName The group name to search for
	* @return The array of Group objects
	*/
	public Group[] getGroupsByName(String groupName) {
		Group[] groups = null;

		try {
			DirectoryService directoryService = DirectoryServiceHelper.getInstance().getDirectoryService();
			groups = directoryService.findGroupsByName(groupName);
		} catch (DirectoryServiceHelperException dshe) {
			getLogger().error(Strings.E_NO_DIRECTORY_SERVICE, dshe);
		} catch (RemoteException re) {
			getLogger().error(Strings.E_FINDING_GROUP_OR_USER_NAME, re);
		}

		return groups;
	}

	/**
	* Return a new universally unique identifier
	*
	* @return A new universally unique identifier
	*/
	public String getNewSessionId() {
		return UUID.randomUUID().toString();
	}

	/**
	* Return an array of LinkData objects of summary lists that can be displayed
	* for the specified user
	*
	* @param request The HttpServletRequest to capture user info
	* @return The array of LinkData objects
	*/
	public LinkData[] getSummaryList(HttpServletRequest request) {
		LinkData[] summaryList = null;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			WebDisplayObject[] userSummaryList = webClientService.getSummaryList();

			if (userSummaryList != null) {
				ArrayList arryList = new ArrayList();

				for (int i = 0; i < userSummaryList.length; i++) {
					if (ASBWebUtils.isUserInRoles(request, userSummaryList[i].getAccessRoles())) {
						arryList.add(new LinkData(userSummaryList[i].getName(), userSummaryList[i].getDisplayName(), userSummaryList[i].getUrl(), userSummaryList[i].getDescription(), userSummaryList[i].getHelpTopicId()));
					}
				}
				summaryList = (LinkData[]) arryList.toArray(new LinkData[arryList.size()]);
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_SUMMARY_LIST, new Object[]{e.toString()});
		}
		
		return summaryList;
	}

	/**
	* Return an array of LinkData objects of summary pages that can be displayed for the
	* specified user
	*
	* @param request The HttpServletRequest to capture user info
	* @return The array of LinkData objects
	*/
	public LinkData[] getSummaryPages(HttpServletRequest request) {
		LinkData[] summaryPages = null;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			WebDisplayObject[] userSummaryPages = webClientService.getSummaryPages();

			if (userSummaryPages != null) {
				ArrayList arryList = new ArrayList();
				for (int i = 0; i < userSummaryPages.length; i++) {
					if (ASBWebUtils.isUserInRoles(request, userSummaryPages[i].getAccessRoles())) {
						arryList.add(new LinkData(userSummaryPages[i].getName(), userSummaryPages[i].getDisplayName(), userSummaryPages[i].getUrl(), userSummaryPages[i].getDescription(), userSummaryPages[i].getHelpTopicId()));
					}
				}
				summaryPages = (LinkData[]) arryList.toArray(new LinkData[arryList.size()]);
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_SUMMARY_PAGES, new Object[]{e.toString()});
		}
		
		return summaryPages;
	}

	/**
	* Return a HomeSummaryData object that represents the user's summary information
	*
	* @param request The HttpServletRequest to capture user info
	* @param username The name of the user
	* @return The HomeSummaryData object
	*/
	public HomeSummaryData getUserSummaries(HttpServletRequest request, String username) {
		HomeSummaryData homeSummaryData = null;

		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			HomeSummaryObject homeSummaryObject = webClientService.getUserSummaries(username);
			if (homeSummaryObject != null) {
				LinkData[] summaryList = new LinkData[0];
				LinkData[] summaryPages = new LinkData[0];
				WebDisplayObject[] userSummaryPages = homeSummaryObject.getSummaryPages();
				WebDisplayObject[] userSummaryList = homeSummaryObject.getSummaryList();

				homeSummaryData = new HomeSummaryData();
				if (userSummaryPages != null) {
					summaryPages = new LinkData[userSummaryPages.length];
					for (int i = 0; i < userSummaryPages.length; i++) {
						summaryPages[i] = new LinkData(userSummaryPages[i].getName(), userSummaryPages[i].getDisplayName(), userSummaryPages[i].getUrl(), userSummaryPages[i].getDescription(), userSummaryPages[i].getHelpTopicId());
					}
				}
				if (userSummaryList != null) {
					summaryList  = new LinkData[userSummaryList.length];
					for (int i = 0; i < userSummaryList.length; i++) {
						summaryList[i] = new LinkData(userSummaryList[i].getName(), userSummaryList[i].getDisplayName(), userSummaryList[i].getUrl(), userSummaryList[i].getDescription(), userSummaryList[i].getHelpTopicId());
					}
				}
				homeSummaryData.setSummaryList(summaryList);
				homeSummaryData.setSummaryPages(summaryPages);
			}
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_GET_USER_SUMMARY_PAGES, new Object[]{username, e.toString()});
		}
		
		return homeSummaryData;
	}

	public void setUserSummaries(String username, String [] theList, String [] thePages){
		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			webClientService.setUserSummaries(username, theList, thePages);
		} catch (WebClientServiceHelperException wshe) {
			getLogger().error(Strings.E_NO_SESSION_SERVICE, wshe);
		} catch (Exception e) {
			getLogger().error(Strings.E_FAILED_TO_SET_SUMMARY_LIST, new Object[]{username, e.toString()});
		}
	}

	public void putCachedObject(HttpServletRequest request, String key, CacheObject object) {
		try {
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);
			session.putCachedObject(key, object, sessionId);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		}
	}

	public CacheObject getCachedObject(HttpServletRequest request, String key) {
		CacheObject object = null;

		try {
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);
			object = (CacheObject) session.getCachedObject(key, sessionId);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		} catch (ClassCastException e) {
			// ignore
		}

		return(object);
	}

	public Serializable getCachedValue(HttpServletRequest request, String key) {

		try {
			// Retrieve SessionId from UserPrinicpal
			Principal principal = request.getUserPrincipal();
			SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(principal);
			// Get Session
			Session session = SessionFactory.newInstance().newSession(log);

			return session.getCachedObject(key, sessionId);
		} catch (SessionExpiredException see) {
			getLogger().error(Strings.E_SESSION_EXPIRED, see);
		}

		return null;
	}

	public String getASBVersion(){
		try{
			RegistrationServiceFactory factory = new RegistrationServiceFactory();
			RegistrationService registrationService = factory.getImplementation();
			ASBServer asbServer = registrationService.getASBServerConfiguration();
			return asbServer.getVersion();
		} catch(Exception e) {
			getLogger().error(Strings.E_UNEXPECTED_EXCEPTION, e);
		}

		return "";
	}

	/**
	* Returns an array containing the id and name of all defined Roles.
	*
	* @return The string array containing the id and name of all defined Roles
	*/
	public String[][] getAllRoles() throws Exception{
		return getRoles(getDirectoryService().findRolesByName("*"));
	}

	private LogHelper getLogger() {
		if (log == null) {
			log = WebLogHelper.newLogHelper();
		}

		return log;
	}

	private DirectoryService getDirectoryService() throws Exception {
		return new DirectoryServiceFactory().getImplementation();
	}

	private String[][] getRoles(Role[] roles) {
		String[][] data = null;

		if ((roles != null) && (roles.length > 0)) {
			data = new String[roles.length][3];
			if ((roles != null) && (roles.length > 0)) {
				for (int i = 0; i < roles.length; i++) {
					data[i][0] = roles[i].getRoleId();
					data[i][1] = "false";
					data[i][2] = roles[i].getName();
				}
			}
		} else if(getLogger().isDebugEnabled(Constants.WEB_LOG_CATEGORY)) {
			getLogger().debug(Strings.D_MSG, Strings.D_NO_ROLES_FOUND);
		}
		return data;
	}

	/**
	* Returns the value of a web client service property.
	*
	* @param key A <code>String</code> value that is the name of a property 
	* @return The value of the property
	*/
	public String getProperty(String key)  throws Exception {
		WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
		return webClientService.getProperty(key);
	}

	/**
	* Return an array of possible action prefixes for all modules which the current
	* user has access to.
	*
	* @param request The HttpServletRequest
	* @return The array of possible module prefixes corresponding to module names, 
	*   application names and module layoutURL root elements.
	*/
	public String[] getPossibleTouchPrefixes(HttpServletRequest request) {
		ArrayList results = new ArrayList();
		try {
			WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
			WebDisplayObject[] webDisplays = webClientService.getPrimaryTabs();
			int maxDisplayObject = (webDisplays != null) ? webDisplays.length : 0;

			for (int i = 0; i < maxDisplayObject; i++) {
				WebDisplayObject webDisplayObject = webDisplays[i];
		
				// check if user has the role to access this display object
				if (ASBWebUtils.isUserInRoles(request, webDisplayObject.getAccessRoles())) {
					String primaryTabName = webDisplayObject.getName();
					ModuleObject[] modules = webClientService.getModulesByPrimaryTabName(primaryTabName);
					int maxModule = (modules != null) ? modules.length : 0;

					for (int j = 0; j < maxModule; j++) {
						ModuleObject module = modules[j];
						String moduleName = module.getName();
						String appName = module.getAppName();
						String layoutUrl = module.getUrl();

						if ((appName != null) && (!results.contains(appName))) {
							results.add(appName);
						}

						if ((moduleName != null) && (!results.contains(moduleName))) {
							results.add(moduleName);
						}

						if (layoutUrl != null)
						{
							if(layoutUrl.startsWith("/")) 
							{ 
								layoutUrl = layoutUrl.substring(1); 
							}
							
							int slashIndex = (layoutUrl.indexOf("/", 0) > 0) ? layoutUrl.indexOf("/", 0) : layoutUrl.length();
							String prefix = layoutUrl.substring(0, slashIndex);

							if ((prefix.length() > 0) && (!results.contains(prefix))) {
								results.add(prefix);
							}
						}
					}
				}
			}

		} catch (Exception e) {
			System.out.println("Exception getting module touch prefixes: " + e);
			e.printStackTrace();
		}

		return (String[]) results.toArray(new String[results.size()]);
	}
}
