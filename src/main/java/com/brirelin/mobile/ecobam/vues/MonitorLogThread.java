/*
 * Runs logcat once in dump mode (-d, so it exits after printing) for this process's id only. It
 * collects every line with a newline after each and stores the text in SessionUserUtils. Any
 * failure leaves the stored log as it was.
 */
package com.brirelin.mobile.ecobam.vues;

import com.brirelin.mobile.ecobam.utils.SessionUserUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Lit le journal (logcat) du processus de l'application dans la session.
 */
public class MonitorLogThread extends Thread {

    @Override
    public void run() {
        try {
            Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "--pid=" + android.os.Process.myPid() });
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String ligne;
            while ((ligne = reader.readLine()) != null) {
                log.append(ligne).append("\n");
            }
            reader.close();
            SessionUserUtils.setLogContent(log.toString());
        } catch (Exception e) {
            // logcat indisponible : pas de journal
        }
    }
}
