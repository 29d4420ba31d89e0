/*
 * These tests drive Mattress end to end inside a Spring AnnotationConfigApplicationContext.
 * Refreshing the context makes Mattress map the EchoResource methods, and each test then calls
 * handleRequest directly with Spring's mock request and response. The context is started once
 * before all tests and closed after them. The cases cover argument conversion, entity reading by
 * type, content negotiation, Response-driven status and headers, a custom parameter provider bean,
 * each error status, and a start-up failure in a separate context.
 */
package org.evdetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.evdetec.api.MultiValuedMap;
import org.evdetec.api.annotations.HeaderParam;
import org.evdetec.api.annotations.HttpContext;
import org.evdetec.api.annotations.HttpEntity;
import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.api.annotations.PathParam;
import org.evdetec.api.annotations.QueryParam;
import org.evdetec.api.annotations.ResponseMediaType;
import org.evdetec.api.http.HttpMethod;
import org.evdetec.api.http.Response;
import org.evdetec.core.RequestContext;
import org.evdetec.core.RuntimeParameter;
import org.evdetec.core.annotations.InjectedParam;
import org.evdetec.core.exceptions.InvalidResourceMethodException;
import org.evdetec.core.http.BasicHeader;
import org.evdetec.core.providers.entity.ByteArrayHttpEntityReader;
import org.evdetec.core.providers.parameter.InjectedParameterProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class MattressTest {

    /**
     * The class path "echo" is joined with each method path, giving paths such as /echo/items/41.
     */
    @HttpResource
    @Path("echo")
    public static class EchoResource {

        @HttpResourceMethod
        @Path("items/{id}")
        public byte[] getItem(@PathParam("id") Long id) {
            // Adding one shows that the path variable arrived as a number: a request for 41
            // answers "item 42".
            return ("item " + (id + 1)).getBytes();
        }

        /**
         * Same path as getItem but DELETE; being void, it answers 204.
         */
        @HttpResourceMethod(HttpMethod.DELETE)
        @Path("items/{id}")
        public void deleteItem(@PathParam("id") Integer id) {
        }

        /**
         * ResponseMediaType restricts the writer to text/plain, so Accept application/json gets
         * 406.
         */
        @HttpResourceMethod
        @Path("search")
        @ResponseMediaType("text/plain")
        public byte[] search(@QueryParam("q") String q, @HeaderParam("X-Token") String token) {
            return (q + " " + token).getBytes();
        }

        @HttpResourceMethod
        @Path("page")
        public byte[] page(@QueryParam(value = "n", optional = true) Integer n) {
            // With optional set, a missing n arrives as null, and String.valueOf writes "null".
            return String.valueOf(n).getBytes();
        }

        @HttpResourceMethod(HttpMethod.POST)
        @Path("text")
        public byte[] postText(@HttpEntity String text) {
            return text.toUpperCase().getBytes();
        }

        @HttpResourceMethod(HttpMethod.POST)
        @Path("bytes")
        public byte[] postBytes(@HttpEntity byte[] bytes) {
            return new byte[] { (byte) bytes.length };
        }

        @HttpResourceMethod(HttpMethod.POST)
        @Path("stream")
        public byte[] postStream(@HttpEntity InputStream stream) throws IOException {
            return ByteArrayHttpEntityReader.readBytes(stream);
        }

        @HttpResourceMethod(HttpMethod.PUT)
        @Path("form")
        public byte[] putForm(@HttpEntity MultiValuedMap<String, String> form) {
            // The form "a=1&b=x&a=2" gives ["1", "2"] for "a", written back as "1,2".
            return StringUtils.join(form.get("a"), ",").getBytes();
        }

        @HttpResourceMethod
        @Path("created")
        public void created(@HttpContext Response response) {
            // The 201 set here replaces the 204 a void method would otherwise get, and Location is
            // copied onto the servlet response.
            response.setStatus(201);
            response.setHeaders(new BasicHeader("Location", "/echo/items/7"));
        }

        @HttpResourceMethod
        @Path("greeting")
        public byte[] greeting(@InjectedParam(beanName = "greeting", providerType = BeanParameterProvider.class) String greeting) {
            return greeting.getBytes();
        }

        @HttpResourceMethod
        @Path("fail")
        public byte[] fail() {
            // The exception reaches Mattress wrapped by reflection and is answered with 500.
            throw new IllegalStateException("failing on purpose");
        }
    }

    /**
     * Injects the bean named by the parameter's InjectedParam.
     */
    public static class BeanParameterProvider extends InjectedParameterProvider {

        /**
         * Filled by Spring because the provider is registered as a bean, which is also how
         * Mattress finds it among the ParameterProviders.
         */
        @Autowired
        private ApplicationContext context;

        @Override
        public Object obtainInstance(RuntimeParameter parameter, RequestContext requestContext,
                HttpServletRequest request, HttpServletResponse response) {
            // Returns the context bean named in the parameter's InjectedParam, here the "greeting"
            // string.
            return context.getBean(((InjectedParam) parameter.getAnnotation()).beanName());
        }

        @Override
        public boolean supportsType(Class<?> type) {
            // Only String parameters are accepted.
            return String.class.equals(type);
        }
    }

    /**
     * Registered only in the start-up failure test, never in the shared context.
     */
    @HttpResource
    public static class PostWithoutEntityResource {

        /**
         * A POST with no HttpEntity parameter, which the factory rejects when the context
         * refreshes.
         */
        @HttpResourceMethod(HttpMethod.POST)
        public void post(@QueryParam("q") String q) {
        }
    }

    private static AnnotationConfigApplicationContext context;

    private static Mattress mattress;

    @BeforeClass
    public static void startContext() {
        context = new AnnotationConfigApplicationContext();
        // Mattress is a bean itself, so it receives the ContextRefreshedEvent when refresh runs.
        context.register(Mattress.class, EchoResource.class, BeanParameterProvider.class);
        // The string "hello" is registered under the bean name "greeting".
        context.registerBean("greeting", String.class, "hello");
        context.refresh();
        mattress = context.getBean(Mattress.class);
    }

    @AfterClass
    public static void stopContext() {
        context.close();
    }

    private static MockHttpServletResponse send(MockHttpServletRequest request) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        mattress.handleRequest(request, response);
        return response;
    }

    /**
     * A null contentType leaves Content-Type unset, so Mattress reads the body as
     * application/octet-stream.
     */
    private static MockHttpServletResponse send(String method, String uri, String contentType, String body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(method, uri);
        request.setContentType(contentType);
        request.setContent(body.getBytes());
        return send(request);
    }

    @Test
    public void pathVariableBecomesLongAndByteArrayIsWritten() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/echo/items/41");
        // text/plain at q=0.5 ranks below application/json, so JSON is chosen even though it is
        // listed second.
        request.addHeader("Accept", "text/plain;q=0.5, application/json");
        MockHttpServletResponse response = send(request);
        assertEquals(200, response.getStatus());
        assertEquals("application/json", response.getContentType());
        assertEquals("item 42", response.getContentAsString());
    }

    @Test
    public void queryAndHeaderArgumentsWithinResponseMediaType() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/echo/search");
        // The repeated q yields "mattress" as the argument, and the lower-case "x-token" still
        // matches X-Token.
        request.setQueryString("q=mattress&q=other");
        request.addHeader("x-token", "secret");
        MockHttpServletResponse response = send(request);
        assertEquals(200, response.getStatus());
        assertEquals("text/plain", response.getContentType());
        assertEquals("mattress secret", response.getContentAsString());

        request = new MockHttpServletRequest("GET", "/echo/page");
        request.setQueryString("n=7");
        assertEquals("7", send(request).getContentAsString());
        response = send(new MockHttpServletRequest("GET", "/echo/page"));
        assertEquals(200, response.getStatus());
        assertEquals("null", response.getContentAsString());
    }

    @Test
    public void entitiesAreReadByType() throws Exception {
        assertEquals("HELLO", send("POST", "/echo/text", "text/plain", "hello").getContentAsString());
        // The byte[] reader takes image/png; the three body bytes give a length of 3.
        assertArrayEquals(new byte[] { 3 }, send("POST", "/echo/bytes", "image/png", "abc").getContentAsByteArray());
        // No Content-Type is treated as application/octet-stream, which the InputStream reader
        // takes.
        assertEquals("streamed", send("POST", "/echo/stream", null, "streamed").getContentAsString());
        assertEquals("1,2", send("PUT", "/echo/form", "application/x-www-form-urlencoded", "a=1&b=x&a=2").getContentAsString());
    }

    @Test
    public void httpContextResponseSetsStatusAndHeader() throws Exception {
        MockHttpServletResponse response = send(new MockHttpServletRequest("GET", "/echo/created"));
        assertEquals(201, response.getStatus());
        assertEquals("/echo/items/7", response.getHeader("Location"));
    }

    @Test
    public void injectedParamComesFromProviderBean() throws Exception {
        assertEquals("hello", send(new MockHttpServletRequest("GET", "/echo/greeting")).getContentAsString());
    }

    @Test
    public void statuses() throws Exception {
        assertEquals(204, send(new MockHttpServletRequest("DELETE", "/echo/items/1")).getStatus());
        // No pattern matches, so the result is 404 rather than 405.
        assertEquals(404, send(new MockHttpServletRequest("GET", "/nothing")).getStatus());
        assertEquals(405, send(new MockHttpServletRequest("PUT", "/echo/search")).getStatus());
        assertEquals(415, send("POST", "/echo/text", "application/json", "{}").getStatus());
        // An unparsable Content-Type gets the same 415 as an unsupported one.
        assertEquals(415, send("POST", "/echo/text", "no media type", "x").getStatus());
        MockHttpServletRequest notAcceptable = new MockHttpServletRequest("GET", "/echo/search");
        notAcceptable.addHeader("Accept", "application/json");
        assertEquals(406, send(notAcceptable).getStatus());
        // "abc" cannot become a Long, so the argument fails and the answer is 400.
        assertEquals(400, send(new MockHttpServletRequest("GET", "/echo/items/abc")).getStatus());
        // The required q is missing, which is also 400.
        assertEquals(400, send(new MockHttpServletRequest("GET", "/echo/search")).getStatus());
        assertEquals(500, send(new MockHttpServletRequest("GET", "/echo/fail")).getStatus());
    }

    @Test
    public void postWithoutHttpEntityStopsStartUp() {
        // The separate context is closed by try-with-resources even when refresh throws.
        try (AnnotationConfigApplicationContext bad = new AnnotationConfigApplicationContext()) {
            bad.register(Mattress.class, PostWithoutEntityResource.class);
            bad.refresh();
            fail("the context started");
        }
        catch (InvalidResourceMethodException e) {
            // The exception names the method that was rejected.
            assertEquals("post", e.getMethod().getName());
        }
    }
}
