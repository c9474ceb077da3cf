// Stand-in for the iText 7 class of this name (iText is not used here for its licence):
// the file that the PDF is written to. OpenPDF writes it (see com.itextpdf.layout.Document).
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {
    final OutputStream out;

    public PdfWriter(String filename) throws FileNotFoundException {
        out = new FileOutputStream(filename);
    }

    public OutputStream getOutputStream() {
        return out;
    }
}
