// Tient lieu de pont-bascule (appareil qu'on ne peut pas avoir ici) : serveurs TCP et UDP sur la boucle locale.
package com.brirelin.mobile.ecobam.stub;

import com.brirelin.mobile.ecobam.utils.SocketCommunication;

import java.io.Closeable;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Repond a la trame de demande (donnee en hexa, comme ProtocolePontBascule.trameDemandePesee) par
 * la trame de pesee STX + poids + date + heure + drire, champs tels que donnes.
 * En TCP la trame arrive entre CR LF (fin de la trame precedente, puis la sienne) ; une autre
 * demande n'a pas de reponse ; apres setRupture(n), seuls les n premiers caracteres de la trame
 * partent, puis la connexion est rompue (RST). En UDP chaque datagramme est une trame ; un autre
 * datagramme est renvoye tel quel.
 */
public class Weighbridge implements Closeable {

    public static final String DEBUT_TRAME_HEXA = "02";

    private final String demande;
    private final String trame;
    private final ServerSocket serveurTcp;
    private final DatagramSocket serveurUdp;
    private volatile int rupture = -1;

    public Weighbridge(String demandeHexa, String poids, String date, String heure, String drire) throws Exception {
        demande = SocketCommunication.convertHexToString(demandeHexa);
        trame = SocketCommunication.convertHexToString(DEBUT_TRAME_HEXA) + poids + date + heure + drire;
        InetAddress boucle = InetAddress.getLoopbackAddress();
        serveurTcp = new ServerSocket(0, 5, boucle);
        serveurUdp = new DatagramSocket(0, boucle);
        demarrer(this::servirTcp);
        demarrer(this::servirUdp);
    }

    public String getTrame() {
        return trame;
    }

    public int getPortTcp() {
        return serveurTcp.getLocalPort();
    }

    public int getPortUdp() {
        return serveurUdp.getLocalPort();
    }

    public void setRupture(int n) {
        rupture = n;
    }

    private void servirTcp() {
        while (!serveurTcp.isClosed()) {
            try (Socket client = serveurTcp.accept()) {
                InputStream in = client.getInputStream();
                StringBuilder recu = new StringBuilder();
                int c;
                while (recu.length() < demande.length() && (c = in.read()) != -1) {
                    recu.append((char) c);
                }
                if (recu.toString().equals(demande)) {
                    String envoi = rupture < 0 ? trame + "\r\n" : trame.substring(0, rupture);
                    client.getOutputStream().write(("\r\n" + envoi).getBytes(StandardCharsets.ISO_8859_1));
                    client.setSoLinger(rupture >= 0, 0);
                }
            } catch (Exception e) {
                // serveur ferme ou client parti
            }
        }
    }

    private void servirUdp() {
        byte[] tampon = new byte[2048];
        while (!serveurUdp.isClosed()) {
            try {
                DatagramPacket paquet = new DatagramPacket(tampon, tampon.length);
                serveurUdp.receive(paquet);
                String recu = new String(paquet.getData(), 0, paquet.getLength(), StandardCharsets.ISO_8859_1);
                byte[] reponse = (recu.equals(demande) ? trame : recu).getBytes(StandardCharsets.ISO_8859_1);
                serveurUdp.send(new DatagramPacket(reponse, reponse.length, paquet.getSocketAddress()));
            } catch (Exception e) {
                // serveur ferme
            }
        }
    }

    private static void demarrer(Runnable r) {
        Thread t = new Thread(r, "Weighbridge");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() {
        try {
            serveurTcp.close();
        } catch (Exception e) {
            // deja ferme
        }
        serveurUdp.close();
    }
}
