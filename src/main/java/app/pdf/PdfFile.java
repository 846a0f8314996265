/*
 * Plain holder for an opened document: a pointer value, the file descriptor behind it, a
 * page-to-offset map, and a bookmark tree whose nodes list child bookmarks.
 */
package app.pdf;

import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;

public class PdfFile {
    public long documentPtr;
    public ParcelFileDescriptor descriptor;

    public final Map<Integer, Long> pageOffsets = new ArrayMap<>();

    public static class Meta {
    }


    public static class Bookmark {

        public String title;

        public long pageIndex;

        public List<Bookmark> children = new ArrayList<Bookmark>();
    }
}
