/*
 * Checks that generateQRCode writes <name>.jpg into the given folder for a short text, and that a
 * text too long to encode leaves no file under the new name.
 */
package com.brirelin.mobile.ecobam.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CodeBarreUtilTest {

    @Test
    public void unCodeQuiNePeutEtreGenereNeReprendPasLImagePrecedente() {
        File dossier = Environment.getExternalStorageDirectory();
        dossier.mkdirs();
        CodeBarreUtil codeBarreUtil = new CodeBarreUtil();

        codeBarreUtil.generateQRCode("BON-1001", dossier.getPath(), "qr_1001");
        assertTrue(new File(dossier, "qr_1001.jpg").exists());

        // 3000 caracteres ne tiennent pas dans un QR code
        codeBarreUtil.generateQRCode(new String(new char[3000]).replace('\0', 'x'), dossier.getPath(), "qr_long");
        // No file means the failed call wrote nothing, not even a copy of the earlier QR image.
        assertFalse(new File(dossier, "qr_long.jpg").exists());
    }
}
