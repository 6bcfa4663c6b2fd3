/*
 * Renders text as a QR code or a Code 39 barcode into a black-and-white bitmap with ZXing, then
 * saves it as fileName plus ".jpg" in the given directory. Both generators copy the encoded
 * BitMatrix into mBitmap pixel by pixel and pass it to generateCodeBarre. Encoding and file errors
 * are printed and never thrown to the caller.
 */
package com.brirelin.mobile.ecobam.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The bitmap is kept in a field; a failed encode clears it, so nothing is written for that call.
 */
public class CodeBarreUtil {

    Bitmap mBitmap;

    public void generateQRCode(String barcode, String directory, String fileName) {
        Writer writer = new QRCodeWriter();
        // The text is percent-escaped with Uri.encode before encoding, so the QR code holds the
        // escaped form; for example, a space becomes %20.
        barcode = Uri.encode(barcode, "ISO-8859-1");
        // QR images are always 350 by 350 pixels, whatever the length of the content.
        int WIDTH = 350;
        int HEIGHT = 350;
        try {
            BitMatrix matrix = writer.encode(barcode, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
            mBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < WIDTH; x++) {
                for (int y = 0; y < HEIGHT; y++) {
                    // A set matrix cell becomes a black pixel and a clear cell a white one.
                    mBitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException ex) {
            ex.printStackTrace();
            mBitmap = null;
        }

        if (mBitmap != null) {
            try {
                generateCodeBarre(mBitmap, directory, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void generateBarCode(String strNumber, String directory, String fileName, int width, int height) {
        Code39Writer writer = new Code39Writer();

        try {
            // The caller chooses the bitmap size, and the loops below read exactly width by height
            // cells from the matrix.
            BitMatrix matrix = writer.encode(strNumber, BarcodeFormat.CODE_39, width, height);
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    mBitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException ex) {
            ex.printStackTrace();
            mBitmap = null;
        }

        if (mBitmap != null) {
            try {
                generateCodeBarre(mBitmap, directory, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the file already exists, createNewFile leaves it in place and FileOutputStream truncates
     * and overwrites it. Quality 0 asks for the smallest, lowest-quality JPEG.
     */
    private void generateCodeBarre(Bitmap bitmap, String directory, String fileName) throws IOException {

        File file = new File(directory, fileName + ".jpg");
        file.createNewFile();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(bitmapdata);
            fos.flush();
        } finally {
            // Closing in finally releases the file handle even when the write fails.
            fos.close();
        }
    }
}
