/*
 * Offers a static parseText method that returns null for every input.
 */
package com.cyvalio.kubolo.wxapi;

import org.w3c.dom.Document;

public class DocumentHelper {

    public DocumentHelper() {
    }

    public static Document parseText(String text) {
        return null;
    }
}
