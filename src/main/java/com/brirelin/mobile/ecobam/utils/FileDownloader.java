/*
 * Downloads a URL with HttpURLConnection and streams the response body into a local file in 1 MiB
 * chunks. It returns whether the whole copy finished; every failure is printed and reported as
 * false.
 */
package com.brirelin.mobile.ecobam.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * @param fileURL HTTP URL of the file to be downloaded
     * @param fileName file where the downloaded content is saved
     * @return true if the download succeeded
     */
    public static boolean downloadFile(String fileURL, File fileName) {
        boolean blRetour = false;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(fileURL);
            httpConn = (HttpURLConnection) url.openConnection();
            // For an error status, getInputStream throws FileNotFoundException or IOException
            // before the output file is opened, so no file is created in that case.
            httpConn.connect();

            try (InputStream inputStream = httpConn.getInputStream();
                 FileOutputStream outputStream = new FileOutputStream(fileName)) {
                int bytesRead = -1;
                byte[] buffer = new byte[MEGABYTE];
                // Copies until read returns -1. If the read fails partway, the partly written file
                // is left on disk and the method returns false.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                // Set only after the full copy; try-with-resources closes both streams before
                // finally disconnects.
                blRetour = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return blRetour;

    }
}
