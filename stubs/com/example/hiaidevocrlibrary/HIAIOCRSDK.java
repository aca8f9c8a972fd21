/*
 * Stand-in for the phone's OCR engine com.example.hiaidevocrlibrary (not served by any registry):
 * hands the picture on to Debian's tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim), so
 * the text really comes from the picture. Answers on the calling thread; the command is the
 * system property ocr.tesseract (default "tesseract").
 */
package com.example.hiaidevocrlibrary;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HIAIOCRSDK {
    private static final HIAIOCRSDK ourInstance = new HIAIOCRSDK();

    public interface OnOCRResultListener {
        void result(boolean isOK, String msgText, List<HwOCRBean> hwOCRBeans);
    }

    public static HIAIOCRSDK getInstance() {
        return ourInstance;
    }

    public void OCRBitmap(Bitmap bitmap, OnOCRResultListener listener) {
        List<HwOCRBean> lines = new ArrayList<>();
        if (bitmap == null) {
            listener.result(false, "", lines);
            return;
        }
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png");
            try (OutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder(System.getProperty("ocr.tesseract", "tesseract"),
                    image.getAbsolutePath(), "stdout", "-l", "chi_sim")
                    .redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")))
                    .start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                listener.result(false, "", lines);
                return;
            }
            StringBuilder all = new StringBuilder();
            for (String line : new String(text.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                line = line.replace("\f", "").trim();
                if (!line.isEmpty()) {
                    lines.add(new HwOCRBean());
                    all.append(all.length() == 0 ? "" : "\n").append(line);
                }
            }
            listener.result(true, all.toString(), lines);
        } catch (Exception e) {
            Log.e("HIAIOCRSDK", "OCR failed", e);
            listener.result(false, "", lines);
        } finally {
            if (image != null) {
                image.delete();
            }
        }
    }
}
