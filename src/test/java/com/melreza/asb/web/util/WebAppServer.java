package com.melreza.asb.web.util;

import java.util.Collections;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Serves the web application in-process, as `mvn jetty:run` does, once for all tests.
 */
public final class WebAppServer
{
    public static final String CONTEXT = "/ibm/iis/console";

    private static String baseUrl;

    private WebAppServer()
    {
    }

    /** Starts the server on first use; returns http://127.0.0.1:port/ibm/iis/console. */
    public static synchronized String url() throws Exception
    {
        if (baseUrl == null)
        {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            server.addConnector(connector);
            WebAppContext webApp = new WebAppContext();
            webApp.setContextPath(CONTEXT);
            // the application's pages, the stand-ins' pages, then the pages that only tests use
            webApp.setBaseResource(new ResourceCollection(
                    new String[] { "src/main/webapp", "stubs/src/main/webapp", "src/test/webapp" }));
            webApp.setParentLoaderPriority(true);
            // test-only Struts mappings (src/test/webapp/WEB-INF/struts-config-test.xml)
            webApp.setOverrideDescriptor("src/test/webapp/WEB-INF/web-test.xml");
            // the TLDs in the Struts jars (e.g. the Tiles tags), found in WEB-INF/lib under jetty:run
            webApp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
            // JSP support, as the plugin gives it to `mvn jetty:run`
            webApp.setAttribute("org.eclipse.jetty.containerInitializers",
                    Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            webApp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
            webApp.addBean(new ServletContainerInitializersStarter(webApp), true);
            webApp.getSecurityHandler().setLoginService(
                    new HashLoginService("console", "stubs/src/main/resources/realm.properties"));
            server.setHandler(webApp);
            server.start();
            baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + CONTEXT;
        }
        return baseUrl;
    }
}
