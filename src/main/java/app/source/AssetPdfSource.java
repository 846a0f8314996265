/*
 * Copies a bundled asset into the app's cache directory, then opens that copy read-only and passes
 * its file descriptor and the password to PdfiumCore. ParcelFileDescriptor.open needs a real file,
 * not an asset stream.
 */
package app.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.pdf.PdfFile;

import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetPdfSource {

    public final String assetPath;

    public PdfFile loadFromAssets(Context context, PdfiumCore core, String password) throws IOException {
        // The cache file is named after the asset path plus a suffix. A path with a slash needs
        // its subdirectories created first, or the output stream cannot open.
        File f = new File(context.getCacheDir(), assetPath + "-pdfview.pdf");
        if (assetPath.contains("/"))
            f.getParentFile().mkdirs();
        InputStream is = context.getAssets().open(assetPath);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int read;
            // copy the asset into the cache file
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
        } finally {
            // The nested finally still closes the output stream when closing the input throws.
            try {
                is.close();
            } finally {
                if (null != fos) {
                    fos.close();
                }
            }
        }
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        return core.newDocument(pfd, password);

    }


    public AssetPdfSource(String assetPath) {
        this.assetPath = assetPath;
    }
}
