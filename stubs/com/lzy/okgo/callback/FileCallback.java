// Stand-in for OkGo (com.lzy.okgo): saves the response body as a file of the given name in the
// temporary-files folder (the app's cache folder on Android).
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends Callback<File> {
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty response body");
        // Saved to the temporary folder here; OkGo's FileCallback defaults to a download folder on
        // external storage.
        File file = new File(System.getProperty("java.io.tmpdir"), destFileName);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
