/*
 * Drives the simple application through its Spring XML context, sending mock GET and POST requests
 * to the mattress bean and checking status codes, content types and XStream-written XML bodies.
 * The context is created once before all tests and closed after them, so the tests share its
 * beans.
 */
package org.evdetec.examples.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.evdetec.Mattress;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.thoughtworks.xstream.XStream;

public class SimpleApplicationTest {

    /**
     * Shared by all tests; set in startContext and closed in stopContext.
     */
    private static ClassPathXmlApplicationContext context;

    @BeforeClass
    public static void startContext() {
        context = new ClassPathXmlApplicationContext("simple-context.xml");
    }

    @AfterClass
    public static void stopContext() {
        context.close();
    }

    private static MockHttpServletResponse send(String method, String uri, String contentType, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
        request.setContentType(contentType);
        // A null body leaves the request without content, as the GET requests here need.
        if (body != null) {
            request.setContent(body.getBytes("UTF-8"));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The bean is looked up from the shared context on every call.
        context.getBean("mattress", Mattress.class).handleRequest(request, response);
        return response;
    }

    @Test
    public void getSimpleModel() throws Exception {
        MockHttpServletResponse response = send("GET", "/simpleModel/42", null, null);
        assertEquals(200, response.getStatus());
        assertEquals("application/xml", response.getContentType());
        // The root element is the fully qualified class name, and the two fields follow with
        // two-space indentation.
        assertEquals("<org.evdetec.examples.simple.SimpleModel>\n  <id>42</id>\n  <something>profileId=1234</something>\n"
                + "</org.evdetec.examples.simple.SimpleModel>", response.getContentAsString());
        // Parsing the body back with the context's own XStream bean checks that the written XML
        // reads back to an equal model, with equals and hashCode compared as well.
        SimpleModel model = (SimpleModel) context.getBean(XStream.class).fromXML(response.getContentAsString());
        assertEquals(new SimpleModel(42L, "profileId=1234"), model);
        assertEquals(new SimpleModel(42L, "profileId=1234").hashCode(), model.hashCode());
        assertFalse(new SimpleModel().equals(model));
        // A non-numeric id is expected to fail inside the application and give 500, not 400 or
        // 404.
        assertEquals(500, send("GET", "/simpleModel/abc", null, null).getStatus());
    }

    @Test
    public void postSimpleModel() throws Exception {
        String xml = "<org.evdetec.examples.simple.SimpleModel><id>5</id><something>new</something></org.evdetec.examples.simple.SimpleModel>";
        // Posting valid XML is answered with 204, no content.
        assertEquals(204, send("POST", "/simpleModel", "application/xml", xml).getStatus());
        // The same body under a JSON content type is expected to be refused with 415.
        assertEquals(415, send("POST", "/simpleModel", "application/json", xml).getStatus());
    }

    @Test
    public void getMappings() throws Exception {
        MockHttpServletResponse response = send("GET", "/mappings", null, null);
        assertEquals(200, response.getStatus());
        String body = response.getContentAsString();
        // The mappings body lists each path template next to the signature of the method it routes
        // to, so this check ties /simpleModel/{id} to getSimpleModel.
        assertTrue(body, body.contains("<string>/simpleModel/{id}</string>\n    <string>public org.evdetec.examples.simple.SimpleModel "
                + "org.evdetec.examples.simple.SimpleResourceBean.getSimpleModel(java.lang.String)</string>"));
        assertTrue(body, body.contains("<string>/simpleModel</string>"));
        assertTrue(body, body.contains("<string>/mappings</string>"));
    }
}
