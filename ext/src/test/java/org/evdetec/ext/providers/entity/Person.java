package org.evdetec.ext.providers.entity;

/**
 * Bound to XML by the JiBX binding compiler at build time (src/test/config/binding.xml).
 */
public class Person {

    String name;

}
