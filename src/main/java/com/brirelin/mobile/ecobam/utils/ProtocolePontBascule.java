/*
 * Holds one named protocol's settings as a serializable set of plain properties: up to three
 * request strings, each paired with an expected return size, a list of TrameRetourProtocolePont
 * entries, read and write timeout values, character and limit settings, and a UDP flag. Nothing
 * here validates the values or relates them to each other, and callers read and write them through
 * the getters and setters in any order. The only logic is the lazily created list and a toString
 * that never returns null.
 */
package com.brirelin.mobile.ecobam.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtocolePontBascule implements Serializable {
	
	/**
	 * Held fixed, so serialized instances stay readable after compatible field changes. On
	 * deserialization the field initializers below do not run, so a field absent from the stream
	 * comes back as 0, false or null rather than its declared default.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String nomProtocole;
	/**
	 * Unlike trameDemandePesee2 and trameDemandePesee3, this has no initializer, so a new instance
	 * returns null here until setTrameDemandePesee is called.
	 */
	private String trameDemandePesee;
	/**
	 * Left null until first read; getListTrameRetourProtocolePont creates it on demand.
	 */
	private List<TrameRetourProtocolePont> listTrameRetourProtocolePont;
	private int trameRetourSize;
	/**
	 * Defaults to an empty string rather than null, as do the other String fields with
	 * initializers below.
	 */
	private String debutTrameRetour = "";
	private int paramSupp = 0;
	private int readIntervalTimeout;
	private int readTotalTimeoutConstant;
	private int readTotalTimeoutMultiplier;
	private int writeTotalTimeoutConstant;
	private int writeTotalTimeoutMultiplier;
	/**
	 * These settings start at the values shown (several int flags at 0 or 1, limits of 2048 and
	 * 512, character settings as short strings), and no method here checks their range or format.
	 */
	private int lectureSansConversionHexa = 0;
	private int dtrControlEnabled = 1;
	private int rtsControlEnabled = 1;
	private int abortOnError = 1;
	private int xOnLimit = 2048;
	private int xOffLimit = 512;
	private String xOnChar = "11";
	private String xOffChar = "13";
	private String errorChar = "0";
	private String eofChar = "0";
	private String evtChar = "0";
	/**
	 * The second and third request strings default to "" with return sizes of 0, so a fresh
	 * instance carries one unset primary request and two empty extra ones.
	 */
	private String trameDemandePesee2 = "";
	private int trameRetourSize2 = 0;
	private String trameDemandePesee3 = "";
	private int trameRetourSize3 = 0;
	private boolean UDP = false;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getNomProtocole() {
		return nomProtocole;
	}
	public void setNomProtocole(String nomProtocole) {
		this.nomProtocole = nomProtocole;
	}
	
	public String getTrameDemandePesee() {
		return trameDemandePesee;
	}
	public void setTrameDemandePesee(String trameDemandePesee) {
		this.trameDemandePesee = trameDemandePesee;
	}
	
	/**
	 * Returns the live list, so items the caller adds are stored in this object. If the field is
	 * null, including after setListTrameRetourProtocolePont(null) or after deserializing an
	 * instance whose list was never created, an empty ArrayList is created and kept, so the result
	 * is never null.
	 */
	public List<TrameRetourProtocolePont> getListTrameRetourProtocolePont() {
		if (listTrameRetourProtocolePont == null)
			listTrameRetourProtocolePont = new ArrayList<TrameRetourProtocolePont>();
		return listTrameRetourProtocolePont;
	}
	/**
	 * Stores the given reference without copying, so later changes to the caller's list show
	 * through this object.
	 */
	public void setListTrameRetourProtocolePont(List<TrameRetourProtocolePont> listTrameRetourProtocolePont) {
		this.listTrameRetourProtocolePont = listTrameRetourProtocolePont;
	}
	
	public int getTrameRetourSize() {
		return trameRetourSize;
	}
	public void setTrameRetourSize(int trameRetourSize) {
		this.trameRetourSize = trameRetourSize;
	}
	
	public String getDebutTrameRetour() {
		return debutTrameRetour;
	}
	public void setDebutTrameRetour(String debutTrameRetour) {
		this.debutTrameRetour = debutTrameRetour;
	}
	
	public int getReadIntervalTimeout() {
		return readIntervalTimeout;
	}
	public void setReadIntervalTimeout(int readIntervalTimeout) {
		this.readIntervalTimeout = readIntervalTimeout;
	}
	
	public int getReadTotalTimeoutConstant() {
		return readTotalTimeoutConstant;
	}
	public void setReadTotalTimeoutConstant(int readTotalTimeoutConstant) {
		this.readTotalTimeoutConstant = readTotalTimeoutConstant;
	}
	
	public int getReadTotalTimeoutMultiplier() {
		return readTotalTimeoutMultiplier;
	}
	public void setReadTotalTimeoutMultiplier(int readTotalTimeoutMultiplier) {
		this.readTotalTimeoutMultiplier = readTotalTimeoutMultiplier;
	}
	
	public int getWriteTotalTimeoutConstant() {
		return writeTotalTimeoutConstant;
	}
	public void setWriteTotalTimeoutConstant(int writeTotalTimeoutConstant) {
		this.writeTotalTimeoutConstant = writeTotalTimeoutConstant;
	}
	
	public int getWriteTotalTimeoutMultiplier() {
		return writeTotalTimeoutMultiplier;
	}
	public void setWriteTotalTimeoutMultiplier(int writeTotalTimeoutMultiplier) {
		this.writeTotalTimeoutMultiplier = writeTotalTimeoutMultiplier;
	}
	
	
	/**
	 * Falls back to "" when no name is set, so display code never gets null; for example, an
	 * instance whose setNomProtocole was never called prints as an empty string.
	 */
	public String toString(){
		return nomProtocole != null ? nomProtocole : "";
	}
	
	public int getAbortOnError() {
		return abortOnError;
	}
	public void setAbortOnError(int abortOnError) {
		this.abortOnError = abortOnError;
	}
	
	public int getDtrControlEnabled() {
		return dtrControlEnabled;
	}
	public void setDtrControlEnabled(int dtrControlEnabled) {
		this.dtrControlEnabled = dtrControlEnabled;
	}
	
	public String getEofChar() {
		return eofChar;
	}
	public void setEofChar(String eofChar) {
		this.eofChar = eofChar;
	}
	
	public String getErrorChar() {
		return errorChar;
	}
	public void setErrorChar(String errorChar) {
		this.errorChar = errorChar;
	}
	
	public String getEvtChar() {
		return evtChar;
	}
	public void setEvtChar(String evtChar) {
		this.evtChar = evtChar;
	}
	
	public int getLectureSansConversionHexa() {
		return lectureSansConversionHexa;
	}
	public void setLectureSansConversionHexa(int lectureSansConversionHexa) {
		this.lectureSansConversionHexa = lectureSansConversionHexa;
	}
	public int getParamSupp() {
		return paramSupp;
	}
	public void setParamSupp(int paramSupp) {
		this.paramSupp = paramSupp;
	}
	
	public int getRtsControlEnabled() {
		return rtsControlEnabled;
	}
	public void setRtsControlEnabled(int rtsControlEnabled) {
		this.rtsControlEnabled = rtsControlEnabled;
	}
	
	public String getXOffChar() {
		return xOffChar;
	}
	public void setXOffChar(String xOffChar) {
		this.xOffChar = xOffChar;
	}
	
	public int getXOffLimit() {
		return xOffLimit;
	}
	public void setXOffLimit(int xOffLimit) {
		this.xOffLimit = xOffLimit;
	}
	
	public String getXOnChar() {
		return xOnChar;
	}
	public void setXOnChar(String xOnChar) {
		this.xOnChar = xOnChar;
	}
	
	public int getXOnLimit() {
		return xOnLimit;
	}
	public void setXOnLimit(int xOnLimit) {
		this.xOnLimit = xOnLimit;
	}
	public String getTrameDemandePesee2() {
		return trameDemandePesee2;
	}
	public void setTrameDemandePesee2(String trameDemandePesee2) {
		this.trameDemandePesee2 = trameDemandePesee2;
	}
	public int getTrameRetourSize2() {
		return trameRetourSize2;
	}
	public void setTrameRetourSize2(int trameRetourSize2) {
		this.trameRetourSize2 = trameRetourSize2;
	}
	public String getTrameDemandePesee3() {
		return trameDemandePesee3;
	}
	public void setTrameDemandePesee3(String trameDemandePesee3) {
		this.trameDemandePesee3 = trameDemandePesee3;
	}
	public int getTrameRetourSize3() {
		return trameRetourSize3;
	}
	public void setTrameRetourSize3(int trameRetourSize3) {
		this.trameRetourSize3 = trameRetourSize3;
	}
	/**
	 * Defaults to false; the getter uses the is prefix and the setter copies its parameter into
	 * the upper-case field UDP.
	 */
	public boolean isUDP() {
		return UDP;
	}
	public void setUDP(boolean uDP) {
		UDP = uDP;
	}
	
	
}
