/*
 * Reads a whole file from the APK's assets folder into a String.
 */
package com.example.lihanqing.truckdriver.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    /**
     * 读取assets下文件的文本
     */
    public static String getAssetContent(Context context, String fileName) {
        // try-with-resources closes the stream on both the normal and the failing path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1, so files of any length are read
            // whole.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes as UTF-8, so other encodings come out garbled.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file returns null, so callers must check for it.
            return null;
        }
    }
}
