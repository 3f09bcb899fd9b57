/*
 * Stand-in for the offline recognizer library's Assets (edu.cmu.pocketsphinx), which is served by
 * no registry here. It copies the app's assets under sync/ into a folder of the app's files, so
 * that the decoder can open them by path.
 */
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Assets {

    private static final String SYNC_DIR = "sync";

    private final AssetManager assetManager;
    private final File externalDir;

    public Assets(Context context) throws IOException {
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            throw new IOException("No folder for the app's files");
        }
        assetManager = context.getAssets();
        externalDir = new File(filesDir, SYNC_DIR);
    }

    /** Copies every asset under sync/, folders included, and returns the folder it copied to. */
    public File syncAssets() throws IOException {
        copy(SYNC_DIR, externalDir);
        return externalDir;
    }

    private void copy(String assetPath, File target) throws IOException {
        String[] children = assetManager.list(assetPath);
        if (children != null && children.length > 0) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            for (String child : children) {
                copy(assetPath + "/" + child, new File(target, child));
            }
            return;
        }
        try (InputStream in = assetManager.open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
