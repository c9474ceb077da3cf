// Stand-in for the iText 7 class of this name (iText is not used here for its licence): a line of text.
package com.itextpdf.layout.element;

public class Paragraph {
    private final String text;

    public Paragraph(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
