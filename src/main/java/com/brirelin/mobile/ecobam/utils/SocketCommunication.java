package com.brirelin.mobile.ecobam.utils;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SimpleDateFormat")
public class SocketCommunication {

    /**
     * Holds only the reply to the last request sent by a constructor, so earlier replies are
     * overwritten. Empty, null, "ERROR" or too short a reply makes getInfo return null.
     */
    String trameRetourPesee = "";

    // variables privees
    // variables indexées sur les trames standards ECOBAM
    private int debutIndexDate = 0;
    private int finIndexDate = 0;
    private int debutIndexHeure = 0;
    private int finIndexHeure = 0;
    private int debutIndexPoids;
    private int finIndexPoids;
    private int debutIndexDrire;
    private int finIndexDrire;
    private boolean deconnecte = false;

    public SocketCommunication() {

    }

    /**
     * Sends one weight request and keeps its reply. debutTrameHexa gives the bytes the reply must
     * start from, and an empty string turns that search off.
     */
    public SocketCommunication(String adresseIp, int port, String trameDemandePoids, int nbCaracRetourTramePoids, String debutTrameHexa)
            throws Exception {
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandePoids, nbCaracRetourTramePoids, debutTrameHexa);
    }

    /**
     * Sends the weight request, then the bin request on a new connection. Only the bin reply is
     * kept, and the weight reply is overwritten.
     */
    public SocketCommunication(String adresseIp, int port, String trameDemandePoids, int nbCaracRetourTramePoids, String debutTrameHexa, String trameDemandeBac, int nbCaracRetourTrameBac)
            throws Exception {
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandePoids, nbCaracRetourTramePoids, debutTrameHexa);
        // Leaves the device 400 ms between two connections. Each request opens and closes its own
        // socket.
        Thread.sleep(400);
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandeBac, nbCaracRetourTrameBac, "");
    }

    /**
     * Sends three requests in a row, weight, bin and then date. Only the date reply stays in
     * trameRetourPesee.
     */
    public SocketCommunication(String adresseIp, int port, String trameDemandePoids, int nbCaracRetourTramePoids, String debutTrameHexa, String trameDemandeBac, int nbCaracRetourTrameBac, String trameDemandeDate, int nbCaracRetourTameDate)
            throws Exception {
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandePoids, nbCaracRetourTramePoids, debutTrameHexa);
        Thread.sleep(400);
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandeBac, nbCaracRetourTrameBac, "");
        Thread.sleep(400);
        trameRetourPesee = socketCommunicationDemande(adresseIp, port, trameDemandeDate, nbCaracRetourTameDate, "");
    }

    /**
     * Sends three UDP requests over one socket and keeps only the second reply. Each request goes
     * through socketCommunicationUDPDemande, which ignores its arguments and runs the
     * UDPClient.test sequence.
     */
    public SocketCommunication(String ip, int port, String demandePoids, String demandeBac, String demandeDate) throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            socketCommunicationUDPDemande(demandePoids, ip, port, socket);
            trameRetourPesee = socketCommunicationUDPDemande(demandeBac, ip, port, socket);
            // Turns spaces in the reply into '0' so that space-padded numeric fields still parse.
            trameRetourPesee = trameRetourPesee.replaceAll(" ", "0");
            socketCommunicationUDPDemande(demandeDate, ip, port, socket);
        } finally {
            socket.close();
        }
    }

    /**
     * Ignores all of its parameters and returns the reply captured by UDPClient.test.
     */
    public String socketCommunicationUDPDemande(String demandePoids, String ip, int port, DatagramSocket socket) throws Exception{
        return UDPClient.test();
    }

    /**
     * Reads frames from a connection that only listens, with no request sent, until
     * nbCaracRetourTrameBac characters arrive, the peer closes, or a read times out. The result is
     * the frame cut to that length, the partial text on timeout, or "TIMEOUT" when the peer
     * closes.
     */
    public String socketCommunicationLecture(String adresseIp, int port, int nbCaracRetourTrameBac)
            throws Exception {
        System.out.println("IP : " + adresseIp);
        System.out.println("Port : " + port);
        String tramePoidGlobale = "";

        // connecte au server de socket
        Socket socketClient = null;
        socketClient = new Socket(adresseIp, port);
        System.out
                .println("Connexion au serveur de socket : " + adresseIp + ":" + port + " : OK");

        System.out.println("Demarrage de la lecture");
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        String buffer = null;
        setDeconnecte(false);

        try {
            inputStream = socketClient.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);
        } catch (Exception e) {
            // problemes a l'ouverture de la sortie vers le serveur
            e.printStackTrace();
            try {
                socketClient.close();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
            throw new Exception("ERREUR OUVERTURE STREAM LECTURE");
        }
        // The first read has no timeout, so it waits for the device for as long as needed. Once
        // any data has arrived, a gap of 300 ms ends the frame.
        do {
            try {
                if (tramePoidGlobale.length() > 0) {
                    socketClient.setSoTimeout(300);
                }
                buffer = readInputStream(bufferedInputStream);
                if (buffer != null) {
                    System.out.println(new SimpleDateFormat("hh:mm dd/MM/yy").format(new Date()) + " Retour du Serveur : " + buffer);
                    // readInputStream turns a read failure, including the 300 ms timeout, into
                    // this marker. Stopping here returns whatever part of the frame has arrived.
                    if (buffer.equals("TIMEOUTSECONDELECTURE")) {
                        System.out.println(new SimpleDateFormat("hh:mm dd/MM/yy").format(new Date()) + " Trame Retour incomplete : " + tramePoidGlobale);
                        setDeconnecte(true);
                        continue;
                    }
                    // le retour existe on le concatene avec la buffer
                    tramePoidGlobale = tramePoidGlobale + buffer;

                    // verification de la longueur de la trame recue
                    if (tramePoidGlobale.length() >= nbCaracRetourTrameBac) {
                        // la trame totale est bien arrivee on la coupe a la bonne
                        // longueur
                        tramePoidGlobale = tramePoidGlobale.substring(0, nbCaracRetourTrameBac);
                        System.out.println(new SimpleDateFormat("hh:mm dd/MM/yy").format(new Date()) + " Trame Retour complete : " + tramePoidGlobale);
                        System.out.println(new SimpleDateFormat("hh:mm dd/MM/yy").format(new Date()) + " Trame Retour complete HEXA : " + convertStringToHex(tramePoidGlobale));
                        setDeconnecte(true);
                    }
                    // continue jumps to the loop condition, so a frame that is complete or timed
                    // out ends the loop.
                    continue;
                } else {
                    //lecture terminée
                    System.out.println(new SimpleDateFormat("hh:mm dd/MM/yy").format(new Date()) + " Fermeture du serveur de socket : TIMEOUT");
                    tramePoidGlobale = "TIMEOUT";
                    setDeconnecte(true);
                    socketClient.close();
                    break;
                }
            } catch (IOException e) {
                // probleme lors de la lecture des info de cadence
                if (!isDeconnecte()) {
                    e.printStackTrace();
                    setDeconnecte(true);
                    try {
                        socketClient.close();
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
                throw new Exception("ERREUR DURANT LA LECTURE");
            }
        } while (!isDeconnecte());
        // Closing errors are only logged, so a frame that has already been received is still
        // returned.
        try {
            inputStream.close();
            bufferedInputStream.close();
            socketClient.close();
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        return tramePoidGlobale;
    }
    /**
     * Sends a hex-encoded frame over a new TCP connection, without waiting for any reply.
     */
    public static void socketCommunicationEcriture(String adresseIp, int port, String trameHexa) throws Exception {
        System.out.println("IP : " + adresseIp);
        System.out.println("Port : " + port);
        String trameEcriture = convertHexToString(trameHexa);
        Socket socketClient = null;
        PrintWriter socketPrintWriter;

        // connecte au server de socket
        socketClient = new Socket(adresseIp, port);
        System.out
                .println("Connexion au serveur de socket : " + adresseIp + ":" + port + " : OK");
        socketPrintWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                socketClient.getOutputStream(), StandardCharsets.ISO_8859_1)), true);
        // envoi de la trame
        socketPrintWriter.print(trameEcriture);
        socketPrintWriter.flush();
        if (socketPrintWriter.checkError()) {
            socketClient.close();
            throw new Exception("ERREUR DURANT L'ECRITURE");
        }
        System.out.println("Envoi trame : " + trameEcriture + " : OK");

        // fermeture connexion serveur
        socketClient.close();
    }

    /**
     * Same as socketCommunicationEcriture, but the text is sent as it is, with no hex decoding.
     */
    public static void socketCommunicationEcritureString(String adresseIp, int port, String trameEcriture) throws Exception {
        System.out.println("IP : " + adresseIp);
        System.out.println("Port : " + port);
        Socket socketClient = null;
        PrintWriter socketPrintWriter;

        // connecte au server de socket
        socketClient = new Socket(adresseIp, port);
        System.out
                .println("Connexion au serveur de socket : " + adresseIp + ":" + port + " : OK");
        socketPrintWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                socketClient.getOutputStream())), true);
        // envoi de la trame
        socketPrintWriter.print(trameEcriture);
        socketPrintWriter.flush();
        if (socketPrintWriter.checkError()) {
            socketClient.close();
            throw new Exception("ERREUR DURANT L'ECRITURE");
        }
        System.out.println("Envoi trame : " + trameEcriture + " : OK");

        // fermeture connexion serveur
        socketClient.close();
    }


    /**
     * Sends one request and reads until the reply reaches nbCaracRetourTrameBac characters from
     * the first occurrence of the start pattern, or the socket closes. The reply may be shorter
     * than expected if the peer closes first. A failed read, including the close by the 15 s
     * timer, throws.
     */
    public static String socketCommunicationDemande(String adresseIp, int port, String trameHexa, int nbCaracRetourTrameBac, String debutHexa)
            throws Exception {
        System.out.println("IP : " + adresseIp);
        System.out.println("Port : " + port);
        String trameDemande = convertHexToString(trameHexa);
        String debutTrame = convertHexToString(debutHexa);
        String tramePoidGlobale = "";

        Socket socketClient = null;
        PrintWriter socketPrintWriter;
        // connecte au server de socket
        socketClient = new Socket(adresseIp, port);
        System.out.println("Connexion au serveur de socket : " + adresseIp + ":" + port + " : OK");
        socketPrintWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socketClient.getOutputStream(), StandardCharsets.ISO_8859_1)), true);

        // envoi de la trame
        socketPrintWriter.print(trameDemande);
        socketPrintWriter.flush();

        System.out.println("Envoi trame : " + trameDemande + " : OK");
        // ferme la socket au bout de 15 secondes
        new TimeOutSocket(socketClient, 15000);

        System.out.println("Demarrage de la lecture");
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        String buffer = null;
        boolean fini = false;
        try {
            inputStream = socketClient.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream);
        } catch (Exception e) {
            // problemes a l'ouverture de la sortie vers le serveur
            e.printStackTrace();
            try {
                socketClient.close();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
            throw new Exception("ERREUR OUVERTURE STREAM LECTURE");
        }

        do {
            try {
                buffer = readInputStream(bufferedInputStream);
                if ("TIMEOUTSECONDELECTURE".equals(buffer)) {
                    throw new IOException(buffer);
                }
                if (buffer != null) {
                    System.out.println("Retour du Serveur : " + buffer);
                    tramePoidGlobale = tramePoidGlobale + buffer;
                    // verification de la longueur de la trame recue
                    boolean debutPresent = true;
                    // The pattern is searched for only once the buffer is at least as long as it.
                    // Until it is found, the length test cannot finish the frame.
                    if (debutTrame.length() > 0 && tramePoidGlobale.length() >= debutTrame.length()) {
                        debutPresent = tramePoidGlobale.indexOf(debutTrame) >= 0;
                        //on se positionne sur le bon debut de trame
                        if (debutPresent) {
                            // Drops the noise before the start of the frame. For example, with
                            // pattern "AB", "xxAB123" becomes "AB123".
                            tramePoidGlobale = tramePoidGlobale.substring(tramePoidGlobale.indexOf(debutTrame));
                            System.out.println("Debut de trame detecte : " + debutTrame);
                        }
                    }
                    if (tramePoidGlobale.length() >= nbCaracRetourTrameBac && debutPresent) {
                        // la trame totale est bien arrivee on la coupe a la bonne
                        // longueur
                        tramePoidGlobale = tramePoidGlobale.substring(0, nbCaracRetourTrameBac);
                        System.out.println("Trame Retour complete : " + tramePoidGlobale);
                        System.out.println("Trame Retour complete HEXA : " + convertStringToHex(tramePoidGlobale));
                        fini = true;
                    }
                    continue;
                } else {
                    // demande terminee d'ou fin
                    fini = true;
                    socketClient.close();
                    break;
                }
            } catch (IOException e) {
                // probleme lors de la lecture des info de cadence
                if (!fini) {
                    e.printStackTrace();
                    try {
                        socketClient.close();
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
                throw new Exception("ERREUR DURANT LA LECTURE");
            }
        } while (!fini);

        System.out.println("Deconnexion du serveur de socket");
        inputStream.close();
        bufferedInputStream.close();
        socketClient.close();

        return tramePoidGlobale;
    }

    /**
     * Blocks for one byte, then takes whatever is already buffered. null means end of stream. Any
     * exception becomes the "TIMEOUTSECONDELECTURE" marker instead of being thrown.
     */
    private static String readInputStream(BufferedInputStream inputStream) throws IOException {
        String returnCad;
        try {
            int cadence = inputStream.read();
            if (cadence == -1)
                return null;
            returnCad = "" + (char) cadence;
            int available = inputStream.available();
            if (available > 0) {
                byte[] suiteCadence = new byte[available];
                inputStream.read(suiteCadence);
                // One char per byte (ISO-8859-1), as for the first byte cast to a char.
                returnCad = returnCad + new String(suiteCadence, StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnCad = "TIMEOUTSECONDELECTURE";
        }
        return returnCad;
    }

    /**
     * Writes each char as lowercase hex followed by a space, with no zero padding. For example,
     * "A\n" gives "41 a ".
     */
    public static String convertStringToHex(String str) {
        char[] chars = str.toCharArray();
        StringBuffer hex = new StringBuffer(3 * (str.length()));
        for (int i = 0; i < chars.length; i++) {
            hex.append(Integer.toHexString(chars[i])).append(' ');
        }
        return hex.toString();
    }

    /**
     * Reads two hex digits per char. A trailing odd digit is ignored, so "41424" gives "AB". A
     * pair that is not hex throws NumberFormatException.
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
            temp.append(decimal);
        }
        return sb.toString();
    }

    /**
     * Permet de récuperer un élément de la trame de retour
     *
     * @param indexDebut index de début dans la trame
     * @param indexFin index de fin dans la trame
     * @return l'élément de la trame, ou null si la trame est vide, en erreur ou plus courte que indexFin
     */
    public String getInfo(int indexDebut, int indexFin) {
        if (trameRetourPesee == null || trameRetourPesee.equals("") || trameRetourPesee.equalsIgnoreCase("ERROR")
                || trameRetourPesee.length() < indexFin)
            return null;
        return trameRetourPesee.substring(indexDebut, indexFin);
    }

    /**
     * Permet de demander le poids du bac "insèré" sur la balance.
     *
     * @return poids du bac "insèré" sur la balance
     */
    public double DemandePoids() {
        // finIndexPoids at 0 means the weight field is not configured.
        if (finIndexPoids == 0) {
            return 0.0;
        }
        String result = "0";
        result = (getInfo(debutIndexPoids, finIndexPoids) != null) ? getInfo(debutIndexPoids, finIndexPoids) : "0";
        // A field with non-numeric text throws NumberFormatException.
        return Double.parseDouble(result);
    }

    /**
     * Permet de demander le numéro de DRIRE inscrit sur le bac en circulation.
     *
     * @return numéro de DRIRE inscrit sur le bac en circulation
     */
    public long DemandeInfoDrire() {
        // finIndexDrire at 0 means the field is not configured. The value is parsed as an int, so
        // it must fit in an int even though the method returns a long.
        if (finIndexDrire == 0) {
            return 0;
        }

        String result = "0";
        result = (getInfo(debutIndexDrire, finIndexDrire) != null) ? getInfo(debutIndexDrire, finIndexDrire) : "0";
        return Integer.parseInt(result);
    }

    /**
     * Permet de demander l'heure du locateur.
     *
     * @return l'heure du locateur
     */
    public int DemandeHeure() {
        // When the field is not configured, the phone's own clock is used as HHmm. For example,
        // 14:05 gives 1405.
        if (finIndexHeure == 0) {
            return Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date()));
        }
        String result = "0";
        result = (getInfo(debutIndexHeure, finIndexHeure) != null) ? getInfo(debutIndexHeure, finIndexHeure) : "0";

        // Removes the '.' and ':' separators. "14:05:30" becomes "140530", and its first four
        // digits give 1405.
        result = result.replaceAll("\\.", "").replaceAll(":", "").trim();
        if (result.length() == 6) {
            return Integer.parseInt(result.substring(0, 4));
        }
        return Integer.parseInt(result);
    }

    /**
     * Permet de demander la date du locateur.
     *
     * @return la date du locateur
     */
    public int DemandeDate() {
        // When the field is not configured, the phone date is used as ddMMyy. For example, 3 March
        // 2024 gives 30324, because the leading zero is lost when the value becomes an int.
        if (finIndexDate == 0) {
            return Integer.parseInt(new SimpleDateFormat("ddMMyy").format(new Date()));
        }
        String result = "0";
        result = (getInfo(debutIndexDate, finIndexDate) != null) ? getInfo(debutIndexDate, finIndexDate) : "0";

        result = result.replaceAll("\\.", "").replaceAll(":", "").trim();
        // Eight digits are read as ddMMyyyy and cut to ddMMyy. For example, "03.03.2024" becomes
        // 030324, which gives 30324.
        if (result.length() == 8) {
            return Integer.parseInt(result.substring(0, 4) + result.substring(6, 8));
        }
        return Integer.parseInt(result);
    }

    public String getRetour() {
        return trameRetourPesee;
    }

    /**
     * @return the debutIndexDate
     */
    public int getDebutIndexDate() {
        return debutIndexDate;
    }

    /**
     * @param debutIndexDate the debutIndexDate to set
     */
    public void setDebutIndexDate(int debutIndexDate) {
        this.debutIndexDate = debutIndexDate;
    }

    /**
     * @return the debutIndexDrire
     */
    public int getDebutIndexDrire() {
        return debutIndexDrire;
    }

    /**
     * @param debutIndexDrire the debutIndexDrire to set
     */
    public void setDebutIndexDrire(int debutIndexDrire) {
        this.debutIndexDrire = debutIndexDrire;
    }

    /**
     * @return the debutIndexHeure
     */
    public int getDebutIndexHeure() {
        return debutIndexHeure;
    }

    /**
     * @param debutIndexHeure the debutIndexHeure to set
     */
    public void setDebutIndexHeure(int debutIndexHeure) {
        this.debutIndexHeure = debutIndexHeure;
    }

    /**
     * @return the debutIndexPoids
     */
    public int getDebutIndexPoids() {
        return debutIndexPoids;
    }

    /**
     * @param debutIndexPoids the debutIndexPoids to set
     */
    public void setDebutIndexPoids(int debutIndexPoids) {
        this.debutIndexPoids = debutIndexPoids;
    }

    /**
     * @return the finIndexDate
     */
    public int getFinIndexDate() {
        return finIndexDate;
    }

    /**
     * @param finIndexDate the finIndexDate to set
     */
    public void setFinIndexDate(int finIndexDate) {
        this.finIndexDate = finIndexDate;
    }

    /**
     * @return the finIndexDrire
     */
    public int getFinIndexDrire() {
        return finIndexDrire;
    }

    /**
     * @param finIndexDrire the finIndexDrire to set
     */
    public void setFinIndexDrire(int finIndexDrire) {
        this.finIndexDrire = finIndexDrire;
    }

    /**
     * @return the finIndexHeure
     */
    public int getFinIndexHeure() {
        return finIndexHeure;
    }

    /**
     * @param finIndexHeure the finIndexHeure to set
     */
    public void setFinIndexHeure(int finIndexHeure) {
        this.finIndexHeure = finIndexHeure;
    }

    /**
     * @return the finIndexPoids
     */
    public int getFinIndexPoids() {
        return finIndexPoids;
    }

    /**
     * @param finIndexPoids the finIndexPoids to set
     */
    public void setFinIndexPoids(int finIndexPoids) {
        this.finIndexPoids = finIndexPoids;
    }

    /**
     * @return the deconnecte
     */
    public boolean isDeconnecte() {
        return deconnecte;
    }

    /**
     * @param deconnecte the deconnecte to set
     */
    public void setDeconnecte(boolean deconnecte) {
        this.deconnecte = deconnecte;
    }

    /**
     * Closes the socket after delta ms, then cancels the timer so its thread can end. The
     * TimeOutSocket object is never cancelled, so it fires even after a normal close.
     */
    static class TimeOutSocket {
        Timer timerFinSocket = new Timer();
        Socket socket = null;

        public TimeOutSocket(final Socket s, int delta) {
            socket = s;
            timerFinSocket.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        socket.close();
                        timerFinSocket.cancel();
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            }, delta);
        }

    }

}
