/*
 * Runs one fixed UDP exchange with a peer. Three hex-encoded frames are sent in order on a single
 * datagram socket. After each frame the code waits for one reply, but only the reply to the second
 * frame is returned. The host and port come from system properties, with defaults.
 * convertHexToString builds each frame, envoieMessage sends it and reads the reply, and the socket
 * is closed in a finally block whatever happens.
 */
package com.brirelin.mobile.ecobam.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

class UDPClient {

    public static String test() throws Exception {
        String messageRecu = "";
        DatagramSocket clientSocket = null;
        try {
            // Adresse et port du pont : reglables par proprietes systeme (tests, poste local).
            String ip = System.getProperty("ecobam.pont.udp.host", "192.168.5.10");
            // Integer.getInteger falls back to the default when the property is missing or is not
            // a valid integer.
            int port = Integer.getInteger("ecobam.pont.udp.port", 1701);
            BufferedReader inFromUser = new BufferedReader(new InputStreamReader(System.in));
            clientSocket = new DatagramSocket();
            InetAddress IPAddress = InetAddress.getByName(ip);
            System.out.println("Attemping to connect to " + IPAddress +
                    ") via UDP port 1701");

            // Each frame is a fixed hex string, turned into one char per pair of digits before it
            // is sent.
            String trame1 = "006401102F77312F7730303031002F6A312F62783239380010000701000000";
            trame1 =  convertHexToString(trame1);
            System.out.println("Envoi de la trame 1 : "+trame1);

            envoieMessage(trame1, IPAddress, port, clientSocket);

            String trame2 = "006401102F77312F7730303031002F6A312F777431303100200008000000";
            trame2 =  convertHexToString(trame2);
            System.out.println("Envoi de la trame 2 : "+trame2);
            // Only this reply is kept. Replies to the first and third frames are read and then
            // discarded, and a lost reply leaves messageRecu as an empty string.
            messageRecu = envoieMessage(trame2, IPAddress, port, clientSocket);

            String trame3 = "006401102F77312F7730303031002F6A312F62783239370010000901000000";
            trame3 =  convertHexToString(trame3);
            System.out.println("Envoi de la trame 3 : "+trame3);

            envoieMessage(trame3, IPAddress, port, clientSocket);
        } catch (UnknownHostException ex) {
            System.err.println(ex);
        } catch (IOException ex) {
            System.err.println(ex);
        } finally {
            if (clientSocket != null) {
                clientSocket.close();
            }
        }
        return messageRecu;
    }

    /**
     * Sends the message as one datagram and blocks up to 10 s for a single reply. It returns that
     * reply, or an empty string if none arrives.
     */
    public static String envoieMessage(String message, InetAddress IPAddress, int port, DatagramSocket clientSocket) throws Exception{
        String messageRecu = "";
        // receive truncates any reply longer than 2048 bytes to fit this buffer.
        byte[] incomingData = new byte[2048];
        byte[] data = message.getBytes();
        System.out.println("Sending data to " + data.length + " bytes to server.");
        DatagramPacket sendPacket = new DatagramPacket(data, data.length, IPAddress, port);
        clientSocket.send(sendPacket);
        DatagramPacket incomingPacket = new DatagramPacket(incomingData, incomingData.length);
        System.out.println("Waiting for return packet");
        // The timeout is set before receive, so it bounds this wait. A timeout is handled below,
        // while other I/O failures propagate to the caller.
        clientSocket.setSoTimeout(10000);

        try {
            clientSocket.receive(incomingPacket);
            // Using getLength decodes only the bytes actually received, one char per byte, not the
            // rest of the 2048-byte buffer.
            messageRecu = new String(incomingPacket.getData(), 0, incomingPacket.getLength(), StandardCharsets.ISO_8859_1);
            InetAddress responseAddress = incomingPacket.getAddress();
            int responsePort = incomingPacket.getPort();
            System.out.println("From server : " + responseAddress + ":" + responsePort);
            System.out.println("Message : ");
            System.out.println(messageRecu);
            System.out.println("**********************************************");
        } catch (SocketTimeoutException e) {
            //if there was a timeout, assume the packet was lost
            System.out.println("Timeout Occurred: Packet assumed lost");
        }
        return messageRecu;
    }

    /**
     * Converts each pair of hex digits to one char: "4142" gives "AB". A trailing odd digit is
     * ignored because the loop stops at length - 1, and a non-hex pair throws
     * NumberFormatException.
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        for( int i=0; i<hex.length()-1; i+=2 ){

            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char)decimal);

            temp.append(decimal);
        }
        return sb.toString();
    }

}
