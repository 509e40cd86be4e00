/*
 * Two URL helpers: one takes the file extension from a URL's last path segment, and the other
 * streams the URL's body into a local file over HttpURLConnection.
 */
package com.mitatix.shell_library.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileHelper {

    /**
     * The extension of the URL's file with its dot, so ".../logo.png?v=2" gives ".png". A URL
     * whose file has no extension gives "".
     */
    public static String getFileSuffix(String url) {
        // Drops the query and fragment first, so that a dot in them can't be taken for the
        // extension.
        String path = url.replaceFirst("[?#].*", "");
        // With no slash, lastIndexOf gives -1 and the whole path is kept; "a/b.tar.gz" ends as
        // ".gz", because only the last dot counts.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Writes what the URL serves to the file, replacing it. An answer other than 2xx throws.
     */
    public static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Integer division keeps 200 to 299; a reply with no valid status (-1) gives 0 and
            // also throws.
            if (code / 100 != 2) {
                throw new IOException(String.format("Download of %s answered %d", url, code));
            }
            InputStream in = connection.getInputStream();
            // FileOutputStream truncates an existing file, so an earlier download is replaced, not
            // appended to.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
