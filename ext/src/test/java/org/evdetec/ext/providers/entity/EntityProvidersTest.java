/*
 * Runs Mattress end to end against mock servlet requests to check each entity reader and writer
 * pair: JSON objects and arrays, XStream with aliases and replaced media types, JAXB, and JiBX.
 * Each test builds a fresh Spring context holding one resource bean and its providers, posts a
 * body through handleRequest, and inspects the status, content type and bytes of the response.
 * Resource methods change the entity they receive, so the response proves it was both read and
 * written. Several tests also check that a writer's getSize matches the byte count it actually
 * wrote.
 */
package org.evdetec.ext.providers.entity;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlRootElement;

import org.evdetec.Mattress;
import org.evdetec.api.annotations.HttpEntity;
import org.evdetec.api.annotations.HttpResource;
import org.evdetec.api.annotations.HttpResourceMethod;
import org.evdetec.api.annotations.Path;
import org.evdetec.api.http.HttpMethod;
import org.evdetec.api.http.MediaType;
import org.evdetec.ext.support.xstream.Aliaser;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.thoughtworks.xstream.XStream;

public class EntityProvidersTest {

    @HttpResource
    @Path("json")
    public static class JsonResource {

        @HttpResourceMethod(HttpMethod.POST)
        @Path("object")
        public JSONObject object(@HttpEntity JSONObject object) {
            // Upper-casing the name proves the reply is built from the parsed request body rather
            // than echoed.
            return new JSONObject().put("name", object.getString("name").toUpperCase());
        }

        @HttpResourceMethod(HttpMethod.POST)
        @Path("array")
        public JSONObject array(@HttpEntity JSONArray array) {
            return new JSONObject().put("length", array.length());
        }
    }

    /**
     * Has no accessors; XStream reads and writes the private field directly.
     */
    public static class Book {
        private String title;
    }

    @HttpResource
    @Path("books")
    public static class BookResource {

        @HttpResourceMethod(HttpMethod.POST)
        public Book post(@HttpEntity Book book) {
            book.title = book.title.toUpperCase();
            return book;
        }
    }

    @XmlRootElement(name = "note")
    public static class Note {
        public String text;
    }

    @HttpResource
    @Path("notes")
    public static class NoteResource {

        @HttpResourceMethod(HttpMethod.POST)
        public Note post(@HttpEntity Note note) {
            note.text += "!";
            return note;
        }
    }

    @HttpResource
    @Path("people")
    public static class PersonResource {

        @HttpResourceMethod(HttpMethod.POST)
        public Person post(@HttpEntity Person person) {
            return person;
        }
    }

    /**
     * A started context holding Mattress, the resource bean and the providers as beans.
     */
    private static Mattress mattress(Object resource, Object... providers) {
        // All beans are registered before refresh starts the context, and the Mattress bean is
        // fetched only afterwards.
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean("mattress", Mattress.class);
        context.getBeanFactory().registerSingleton("resource", resource);
        for (int i = 0; i < providers.length; i++) {
            // Numbered names keep the singleton names unique whatever the number of providers.
            context.getBeanFactory().registerSingleton("provider" + i, providers[i]);
        }
        context.refresh();
        return context.getBean(Mattress.class);
    }

    private static MockHttpServletResponse post(Mattress mattress, String uri, String contentType, byte[] body) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
        request.setContentType(contentType);
        request.setContent(body);
        MockHttpServletResponse response = new MockHttpServletResponse();
        // handleRequest fills status, headers and body into the mock response, which the caller
        // then inspects.
        mattress.handleRequest(request, response);
        return response;
    }

    private static MockHttpServletResponse post(Mattress mattress, String uri, String contentType, String body) throws Exception {
        // String bodies are always sent as UTF-8 bytes, whatever charset the content type names.
        return post(mattress, uri, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void jsonObjectsAndArrays() throws Exception {
        Mattress mattress = mattress(new JsonResource(), new JsonHttpEntityReader(), new JsonHttpEntityWriter());
        MockHttpServletResponse response = post(mattress, "/json/object", "application/json", "{\"name\":\"mattress\"}");
        assertEquals("application/json", response.getContentType());
        assertEquals("{\"name\":\"MATTRESS\"}", response.getContentAsString());
        assertEquals("{\"length\":2}", post(mattress, "/json/array", "application/json", "[1, 2]").getContentAsString());
        // A truncated JSON document is expected to give 400 rather than a server error.
        assertEquals(400, post(mattress, "/json/object", "application/json", "{\"name\"").getStatus());
    }

    @Test
    public void xstreamAliasesAndOverriddenMediaTypes() throws Exception {
        XStream xstream = new XStream();
        // Permits XStream to create Book instances when it reads a request.
        xstream.allowTypes(new Class[] { Book.class });
        // The alias lets the root element be written and read as book instead of the class name.
        Aliaser.setAliases(xstream, Collections.<String, Class<?>> singletonMap("book", Book.class));
        MediaType[] bookTypes = { MediaType.valueOf("application/vnd.book+xml") };
        XStreamHttpEntityReader reader = new XStreamHttpEntityReader(xstream);
        reader.setSupportedMediaTypes(bookTypes);
        XStreamHttpEntityWriter writer = new XStreamHttpEntityWriter(xstream);
        // Reader and writer get the same custom media type, which replaces the types they accept
        // and produce, as the 415 check below shows.
        writer.setSupportedMediaTypes(bookTypes);
        Mattress mattress = mattress(new BookResource(), reader, writer);

        String book = "<book><title>dune</title></book>";
        MockHttpServletResponse response = post(mattress, "/books", "application/vnd.book+xml", book);
        assertEquals("application/vnd.book+xml", response.getContentType());
        // XStream pretty-prints with newlines and two-space indentation.
        assertEquals("<book>\n  <title>DUNE</title>\n</book>", response.getContentAsString());
        Book written = new Book();
        written.title = "D\u00dcNE";
        response = post(mattress, "/books", "application/vnd.book+xml", "<book><title>d\u00fcne</title></book>");
        // The expected size is the byte length of the written response, so the non-ASCII letter
        // must be counted in encoded bytes, not characters.
        assertEquals(response.getContentAsByteArray().length, writer.getSize(written));
        // Plain application/xml is no longer among the reader's types, so the request is refused
        // as unsupported media.
        assertEquals(415, post(mattress, "/books", "application/xml", book).getStatus());
    }

    @Test
    public void jaxbReadsAndWritesItsType() throws Exception {
        JAXBContext jaxb = JAXBContext.newInstance(Note.class);
        // Reader and writer each get their own marshaller or unmarshaller from one JAXB context,
        // both bound to Note.
        JAXBHttpEntityWriter writer = new JAXBHttpEntityWriter(jaxb.createMarshaller(), Note.class);
        Mattress mattress = mattress(new NoteResource(), new JAXBHttpEntityReader(jaxb.createUnmarshaller(), Note.class), writer);
        MockHttpServletResponse response = post(mattress, "/notes", "text/xml", "<note><text>h\u00ef</text></note>");
        assertEquals("text/xml", response.getContentType());
        // The marshaller output carries the standalone declaration and no line breaks; the body is
        // decoded as UTF-8 to compare the non-ASCII character.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><note><text>h\u00ef!</text></note>",
                new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));
        Note written = new Note();
        written.text = "h\u00ef!";
        assertEquals(response.getContentAsByteArray().length, writer.getSize(written));
    }

    @Test
    public void jibxReadsWithTheRequestCharsetAndWritesWithTheResponseContentType() throws Exception {
        IBindingFactory factory = BindingDirectory.getFactory(Person.class);
        JiBXHttpEntityWriter writer = new JiBXHttpEntityWriter(factory.createMarshallingContext(), Person.class);
        // Reader and writer take separate contexts from the same binding factory.
        Mattress mattress = mattress(new PersonResource(), new JiBXHttpEntityReader(factory.createUnmarshallingContext(), Person.class), writer);
        byte[] latin1 = "<person><name>Zo\u00eb</name></person>".getBytes(StandardCharsets.ISO_8859_1);
        // The body is Latin-1 bytes and the header names ISO-8859-1, so the reader must decode
        // with the request charset to recover the name.
        MockHttpServletResponse response = post(mattress, "/people", "text/xml; charset=ISO-8859-1", latin1);
        // The response content type carries no charset, yet the body is written as UTF-8, as its
        // XML declaration states.
        assertEquals("text/xml", response.getContentType());
        String expected = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><person><name>Zo\u00eb</name></person>";
        assertEquals(expected, new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));
        Person written = new Person();
        written.name = "Zo\u00eb";
        assertEquals(response.getContentAsByteArray().length, writer.getSize(written));

        // a quoted charset is no legal charset name: the document is read in its own encoding
        response = post(mattress, "/people", "text/xml; charset='UTF-8'", "<person><name>Zo\u00eb</name></person>");
        // Both requests must produce identical output despite their different input encodings.
        assertEquals(expected, new String(response.getContentAsByteArray(), StandardCharsets.UTF_8));
    }
}
