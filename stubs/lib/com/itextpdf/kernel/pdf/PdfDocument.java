// Stand-in for the iText 7 class of this name (iText is not used here for its licence):
// a PDF document bound to its writer.
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfWriter getWriter() {
        return writer;
    }
}
