/*
 * Serializable settings record for one device connection. It holds serial-line parameters
 * defaulting to 9600 baud, 8 data bits, 1 stop bit and parity 0, an IP address and numeric port, a
 * code, a description, an untyped list and a ProtocolePontBascule. The list and protocol getters
 * create empty objects on first access, so callers never receive null from them. toString supplies
 * a display label.
 */
package com.brirelin.mobile.ecobam.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PontBascule implements Serializable {

    /**
     * A fixed version id keeps serialized instances compatible while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int clefPontBascule;
    private String codePont;
    private String description;
    /**
     * Raw List, so its element type is not checked.
     */
    private List listSociete;
    private ProtocolePontBascule protocole = null;
    private int baudRate = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = 0;
    /**
     * A text port, separate from the numeric portIp used with ip.
     */
    private String port = "";

    /**
     * The key as text, for example 42 becomes "42"; an unset key gives "0".
     */
    public String getClef() {
        return String.valueOf(clefPontBascule);
    }

    public void setClefPontBascule(int clefPontBascule) {
        this.clefPontBascule = clefPontBascule;
    }

    public int getClefPontBascule() {
        return this.clefPontBascule;
    }

    public String getCodePont() {
        return codePont;
    }

    public void setCodePont(String codePont) {
        this.codePont = codePont;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List getListSociete() {
        // Created on first access; setting null makes the next call create a new empty list. The
        // stored list is returned, so changes made by callers persist.
        if (listSociete == null) {
            listSociete = new ArrayList();
        }
        return listSociete;
    }

    public void setListSociete(List listSociete) {
        this.listSociete = listSociete;
    }

    public ProtocolePontBascule getProtocole() {
        // Same lazy rule: an unset or null protocol is replaced by a new ProtocolePontBascule,
        // which is kept and returned on later calls.
        if (protocole == null) {
            protocole = new ProtocolePontBascule();
        }
        return protocole;
    }

    public void setProtocole(ProtocolePontBascule protocole) {
        this.protocole = protocole;
    }



    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    private String ip = "";

    public String getIp() {
        // A null set through setIp is turned into "" and stored, so this getter never returns
        // null.
        if (ip == null) ip = "";
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private int portIp = 0;

    public int getPortIp() {
        return portIp;
    }

    /**
     * Despite its parameter name, this sets portIp and leaves port unchanged.
     */
    public void setPortIp(int port) {
        this.portIp = port;
    }

    @Override
    public String toString() {
        // The code is preferred, then the description, and "" otherwise, so the label is never
        // null; a null code with description "A" yields "A".
        if (codePont != null && !"".equals(codePont)) {
            return codePont;
        } else if (description != null && !"".equals(description)) {
            return description;
        } else {
            return "";
        }
    }
}
