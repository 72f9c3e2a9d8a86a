package com.eldaNia.mobilecircle.callbacks;

/**
 * Reads the server's XML replies into entities.
 */
final class XmlResponseParser {

    private XmlResponseParser() {
    }
}
