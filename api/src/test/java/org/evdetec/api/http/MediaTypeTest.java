/*
 * Three JUnit tests check MediaType's parsing, its wildcard-aware compatibility test and its
 * natural ordering, using only the public API and the shared WILDCARD constant.
 */
package org.evdetec.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MediaTypeTest {

    @Test
    public void valueOfDropsParametersAndRejectsMalformedTypes() {
        // Case is ignored in type and subtype, and everything from the semicolon on is dropped
        // along with the spaces around it, so "Text/HTML ; charset=utf-8" equals text/html.
        assertEquals(new MediaType("text", "html"), MediaType.valueOf("Text/HTML ; charset=utf-8"));
        assertSame(MediaType.WILDCARD, MediaType.valueOf("*/*"));
        // An empty string yields null rather than an exception.
        assertNull(MediaType.valueOf(""));
        // Each string lacks a single slash between a non-empty primary type and subtype; fail
        // reports the offending string if valueOf accepts it.
        for (String malformed : new String[] { "text", "a/b/c", "/html" }) {
            try {
                MediaType.valueOf(malformed);
                fail(malformed);
            }
            catch (IllegalArgumentException e) {
                // expected
            }
        }
    }

    @Test
    public void isCompatibleHonoursWildcards() {
        MediaType xml = MediaType.valueOf("application/xml");
        assertTrue(xml.isCompatible(MediaType.WILDCARD));
        // Compatibility works in both directions: a subtype wildcard accepts any concrete type
        // with the same primary type.
        assertTrue(MediaType.valueOf("application/*").isCompatible(xml));
        assertTrue(xml.isCompatible(MediaType.valueOf("APPLICATION/XML")));
        assertFalse(xml.isCompatible(MediaType.valueOf("text/xml")));
        assertFalse(MediaType.valueOf("text/*").isCompatible(xml));
        // A null argument answers false rather than throwing.
        assertFalse(xml.isCompatible(null));
    }

    @Test
    public void orderingPutsWildcardsAfterConcreteTypes() {
        // Arrays.asList gives a fixed-size list, which Collections.sort can still reorder in
        // place.
        List<MediaType> types = Arrays.asList(MediaType.WILDCARD, MediaType.valueOf("text/*"),
                MediaType.valueOf("text/xml"), MediaType.valueOf("application/xml"));
        Collections.sort(types);
        // Concrete types come first (application/xml before text/xml), then the subtype wildcard,
        // then the full wildcard.
        assertEquals("[application/xml, text/xml, text/*, */*]", types.toString());
    }
}
