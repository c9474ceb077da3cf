// Stand-in for the iText 7 class of this name (iText is not used here for its licence):
// the page content of a PdfDocument, laid out and written by OpenPDF.
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;

public class Document {
    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public Document(PdfDocument pdf) {
        com.lowagie.text.pdf.PdfWriter.getInstance(document, pdf.getWriter().getOutputStream());
        document.open();
    }

    public Document add(Paragraph paragraph) {
        document.add(new com.lowagie.text.Paragraph(paragraph.getText()));
        return this;
    }

    public Document add(Table table) {
        com.lowagie.text.pdf.PdfPTable pdfTable = new com.lowagie.text.pdf.PdfPTable(table.getNumberOfColumns());
        for (String cell : table.getCells()) {
            pdfTable.addCell(cell);
        }
        document.add(pdfTable);
        return this;
    }

    public void close() {
        document.close();
    }
}
