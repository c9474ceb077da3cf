// Stand-in for the iText 7 class of this name (iText is not used here for its licence):
// a table whose cells fill it row by row.
package com.itextpdf.layout.element;

import java.util.ArrayList;
import java.util.List;

public class Table {
    private final int numColumns;
    private final List<String> cells = new ArrayList<>();

    public Table(int numColumns) {
        this.numColumns = numColumns;
    }

    public Table addCell(String content) {
        cells.add(content);
        return this;
    }

    public int getNumberOfColumns() {
        return numColumns;
    }

    public List<String> getCells() {
        return cells;
    }
}
