/*
 * Drives SocketCommunication against a local Weighbridge, first over TCP with a request code, an
 * expected reply length and a start marker, then over UDP with a fixed frame. It checks both the
 * raw reply and the weight, date, time and drire fields read back from it. Every test that reads
 * fields first calls indexer, so the field offsets match the frame layout the Weighbridge sends.
 * setUp starts a fresh Weighbridge, and tearDown closes it and clears the two UDP system
 * properties, so no test's server or properties reach the next one.
 */
package com.brirelin.mobile.ecobam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brirelin.mobile.ecobam.stub.Weighbridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pesees demandees au pont-bascule de remplacement (stub Weighbridge) en TCP et en UDP.
 * Trame : STX(0) + poids(1-7) + date(7-17) + heure(17-25) + drire(25-33).
 */
public class SocketCommunicationTest {

    /**
     * The Weighbridge in setUp is built with this code; the test that sends "06" instead expects
     * an empty reply.
     */
    private static final String DEMANDE = "05";
    /**
     * Equals the end offset of the last field (drire ends at 33), so the reply is cut right after
     * drire.
     */
    private static final int TAILLE_RETOUR = 33;
    /** Trame 2 de UDPClient, celle dont la reponse est gardee. */
    private static final String DEMANDE_UDP = "006401102F77312F7730303031002F6A312F777431303100200008000000";

    private Weighbridge pont;

    @Before
    public void setUp() throws Exception {
        pont = new Weighbridge(DEMANDE, "  1250", "03.03.2024", "14:05:30", "12345678");
    }

    @After
    public void tearDown() {
        pont.close();
        System.clearProperty("ecobam.pont.udp.host");
        System.clearProperty("ecobam.pont.udp.port");
    }

    /**
     * Each pair acts as a substring range: weight 1..7 holds the six characters "  1250" after the
     * start byte, date 7..17 the ten characters of "03.03.2024", time 17..25 the eight of
     * "14:05:30" and drire 25..33 the eight of "12345678".
     */
    private static void indexer(SocketCommunication sc) {
        sc.setDebutIndexPoids(1);
        sc.setFinIndexPoids(7);
        sc.setDebutIndexDate(7);
        sc.setFinIndexDate(17);
        sc.setDebutIndexHeure(17);
        sc.setFinIndexHeure(25);
        sc.setDebutIndexDrire(25);
        sc.setFinIndexDrire(33);
    }

    @Test(timeout = 5000)
    public void demandeTcpRendLaTrameDepuisSonDebutCoupeeALaTailleEtLitLesChamps() throws Exception {
        SocketCommunication sc = new SocketCommunication("127.0.0.1", pont.getPortTcp(), DEMANDE,
                TAILLE_RETOUR, Weighbridge.DEBUT_TRAME_HEXA);
        indexer(sc);

        // le CR LF avant le STX et celui apres la trame sont ecartes
        assertEquals(pont.getTrame(), sc.getRetour());
        assertEquals(1250.0, sc.DemandePoids(), 0.0);
        assertEquals(30324, sc.DemandeDate()); // 03.03.2024 -> 030324
        assertEquals(1405, sc.DemandeHeure()); // 14:05:30 -> 1405
        assertEquals(12345678L, sc.DemandeInfoDrire());
    }

    @Test(timeout = 5000)
    public void demandeSansReponseDonneUnPoidsNul() throws Exception {
        SocketCommunication sc = new SocketCommunication("127.0.0.1", pont.getPortTcp(), "06",
                TAILLE_RETOUR, Weighbridge.DEBUT_TRAME_HEXA);
        indexer(sc);

        // With no frame the reply is the empty string, and the weight then reads as 0 instead of
        // throwing.
        assertEquals("", sc.getRetour());
        assertEquals(0.0, sc.DemandePoids(), 0.0);
    }

    @Test(timeout = 5000)
    public void trameCoupeeParLaFermetureDonneDesChampsManquantsNuls() throws Exception {
        pont.close();
        // Empty date, time and drire make the frame shorter than TAILLE_RETOUR; the weight must
        // still be read and the three missing fields must come back as 0.
        pont = new Weighbridge(DEMANDE, "  1250", "", "", ""); // le pont ferme apres le poids
        SocketCommunication sc = new SocketCommunication("127.0.0.1", pont.getPortTcp(), DEMANDE,
                TAILLE_RETOUR, Weighbridge.DEBUT_TRAME_HEXA);
        indexer(sc);

        assertEquals(1250.0, sc.DemandePoids(), 0.0);
        assertEquals(0, sc.DemandeDate());
        assertEquals(0, sc.DemandeHeure());
        assertEquals(0L, sc.DemandeInfoDrire());
    }

    @Test(timeout = 5000)
    public void connexionRompueEnCoursDeTrameEstUneErreur() throws Exception {
        // The Weighbridge is set to break the connection partway through the frame; the static
        // call must then throw with the read-error message instead of returning part of a frame.
        pont.setRupture(10);
        try {
            SocketCommunication.socketCommunicationDemande("127.0.0.1", pont.getPortTcp(), DEMANDE,
                    TAILLE_RETOUR, Weighbridge.DEBUT_TRAME_HEXA);
            fail("trame rendue malgre la rupture");
        } catch (Exception e) {
            assertEquals("ERREUR DURANT LA LECTURE", e.getMessage());
        }
    }

    @Test
    public void indexNonRegleDonneLeRepli() {
        // With no offsets set, the weight falls back to 0 and the date to today as ddMMyy parsed
        // to an int, so 3 March 2024 gives 30324, the leading zero lost.
        SocketCommunication sc = new SocketCommunication();

        assertEquals(0.0, sc.DemandePoids(), 0.0);
        assertEquals(Integer.parseInt(new SimpleDateFormat("ddMMyy").format(new Date())), sc.DemandeDate());
    }

    @Test(timeout = 5000)
    public void demandeUdpRendLaReponseDeLaTrame2AvecDesZerosPourLesEspaces() throws Exception {
        pont.close();
        // Rebuilt with the UDP frame as its request; the two system properties give its UDP
        // address and are cleared in tearDown.
        pont = new Weighbridge(DEMANDE_UDP, "  1250", "03.03.2024", "14:05:30", "12345678");
        System.setProperty("ecobam.pont.udp.host", "127.0.0.1");
        System.setProperty("ecobam.pont.udp.port", String.valueOf(pont.getPortUdp()));

        SocketCommunication sc = new SocketCommunication("127.0.0.1", pont.getPortUdp(), "", "", "");
        indexer(sc);

        // la reponse s'arrete a la fin du datagramme, sans le reste du tampon de 2048 octets
        assertEquals(pont.getTrame().replace(' ', '0'), sc.getRetour());
        // In the UDP reply the spaces of the weight become zeros, so "  1250" reads back as
        // "001250" and still parses to 1250.0.
        assertEquals("001250", sc.getInfo(1, 7));
        assertEquals(1250.0, sc.DemandePoids(), 0.0);
    }
}
