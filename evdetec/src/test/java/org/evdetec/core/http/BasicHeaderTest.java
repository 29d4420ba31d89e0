/*
 * Checks that elements parsed from an Accept header value, once sorted with the quality
 * comparator, come out by descending q while elements of equal quality keep their input order.
 */
package org.evdetec.core.http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.evdetec.api.http.HeaderElement;
import org.evdetec.core.http.util.QualityBasedHeaderElementComparator;
import org.junit.Test;

public class BasicHeaderTest {

    @Test
    public void acceptElementsSortByQualityKeepingOrderOfEquals() {
        HeaderElement[] elements = new BasicHeader("Accept",
                "text/plain;q=0.5, application/json, text/html;q=0.8, application/xml, */*;q=oops").getElements();
        Arrays.sort(elements, QualityBasedHeaderElementComparator.getInstance());
        StringBuilder names = new StringBuilder();
        for (HeaderElement element : elements) {
            names.append(element.getName()).append(' ');
        }
        // Entries without q and the one with the unparseable q=oops sort together ahead of 0.8, in
        // input order, since Arrays.sort on objects is stable.
        assertEquals("application/json application/xml */* text/html text/plain ", names.toString());
        assertEquals("0.8", elements[3].getParameterByName("q").getValue());
    }
}
