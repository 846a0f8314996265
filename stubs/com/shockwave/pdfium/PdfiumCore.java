/*
 * Replacement for the native PDF core that the viewer library uses, which has no build for this
 * host. It opens the document with Apache PDFBox and keeps what the viewer asks for: the page count
 * and the outline.
 */
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import app.pdf.PdfFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

public class PdfiumCore {

    private final Map<Long, Document> documents = new HashMap<>();
    private long lastPtr;

    private static class Document {
        int pageCount;
        List<PdfFile.Bookmark> bookmarks;
    }

    /**
     * Opens the document behind the descriptor. A broken file or a wrong password throws an
     * IOException.
     */
    public PdfFile newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        Document document = new Document();
        // The stream is left open: the descriptor stays the PdfFile's until closeDocument.
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        try (PDDocument pdf = Loader.loadPDF(new RandomAccessReadBuffer(in), password)) {
            document.pageCount = pdf.getNumberOfPages();
            PDOutlineNode outline = pdf.getDocumentCatalog().getDocumentOutline();
            document.bookmarks = outline == null ? new ArrayList<PdfFile.Bookmark>() : bookmarks(pdf, outline);
        }
        PdfFile file = new PdfFile();
        file.descriptor = fd;
        file.documentPtr = ++lastPtr;
        documents.put(file.documentPtr, document);
        return file;
    }

    private static List<PdfFile.Bookmark> bookmarks(PDDocument pdf, PDOutlineNode node) throws IOException {
        List<PdfFile.Bookmark> list = new ArrayList<>();
        for (PDOutlineItem item : node.children()) {
            PdfFile.Bookmark bookmark = new PdfFile.Bookmark();
            bookmark.title = item.getTitle();
            PDPage page = item.findDestinationPage(pdf);
            bookmark.pageIndex = page == null ? -1 : pdf.getPages().indexOf(page);
            bookmark.children = bookmarks(pdf, item);
            list.add(bookmark);
        }
        return list;
    }

    public int getPageCount(PdfFile file) {
        return documents.get(file.documentPtr).pageCount;
    }

    public List<PdfFile.Bookmark> getTableOfContents(PdfFile file) {
        return documents.get(file.documentPtr).bookmarks;
    }

    public PdfFile.Meta getDocumentMeta(PdfFile file) {
        return new PdfFile.Meta();
    }

    /**
     * Forgets the document and closes its descriptor.
     */
    public void closeDocument(PdfFile file) {
        documents.remove(file.documentPtr);
        try {
            file.descriptor.close();
        } catch (IOException ignored) {
            // the document is gone either way
        }
    }
}
