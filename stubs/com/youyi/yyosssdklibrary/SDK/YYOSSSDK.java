/*
 * Stand-in for the cloud file store client com.youyi.yyosssdklibrary (its store is not served
 * here): a small working replacement where the store is any HTTP server, its base URL the system
 * property yyoss.url (default http://localhost:8080, e.g. python3 -m http.server 8080 in stubs/,
 * which holds the sample pack poetry_poetry). A search asks the store for the name: found gives one
 * FileBean, missing an empty list, no answer false. It answers off the main thread.
 */
package com.youyi.yyosssdklibrary.SDK;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class YYOSSSDK {
    private static final YYOSSSDK ourInstance = new YYOSSSDK();

    public enum FileEnum {File}

    public interface OnOssSearchListener {
        void result(boolean isSuccess, String message, List<FileBean> fileBeans);
    }

    public static class FileBean {
        private final String url;
        private final String fileName;

        FileBean(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public static YYOSSSDK getInstance() {
        return ourInstance;
    }

    public void searchList(FileEnum fileEnum, final String name, final OnOssSearchListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileBean> found = new ArrayList<>();
                try {
                    String url = System.getProperty("yyoss.url", "http://localhost:8080") + "/" + URLEncoder.encode(name, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        found.add(new FileBean(url, name));
                    } else if (code != HttpURLConnection.HTTP_NOT_FOUND) {
                        listener.result(false, "HTTP " + code, found);
                        return;
                    }
                    listener.result(true, "", found);
                } catch (Exception e) {
                    listener.result(false, String.valueOf(e.getMessage()), found);
                }
            }
        }).start();
    }
}
