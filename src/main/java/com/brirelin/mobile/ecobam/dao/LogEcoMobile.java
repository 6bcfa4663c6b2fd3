/*
 * Plain data holder for one GPS-stamped log row of table ECOBAM_LOG, which LogEcoMobileDao fills
 * from a cursor and reads back when binding insert or update statements. Primitive fields map to
 * NOT NULL columns, while the boxed Long, Double and Integer fields may be null and are then
 * stored as SQL NULL. The id stays null until the entity is inserted, and then the DAO writes the
 * generated row id back through setId.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Java Class for Log eco mobile
 */
public class LogEcoMobile {
	/**
	 * Primary key; null means the row is not stored yet, so an insert leaves the choice of row id
	 * to SQLite.
	 */
	private Long id;
	private String heureLog;
	private double coordGPSLat;
	private double coordGPSLong;
	private int clefTypeOperation;
	/**
	 * Persisted as 1 or 0 in IS_TRANSFERT_SERVEUR and restored as true for any nonzero stored
	 * value.
	 */
	private boolean isTransfertServeur;
	private int clefBon;
	/**
	 * Optional, like precision, dateLogString, deviceID, typeUser, clefChauffeur and version: a
	 * null here leaves the matching column NULL instead of writing 0 or an empty value.
	 */
	private Double vitesse;
	private Double precision;
	private String dateLogString;
	private String deviceID;
	private String typeUser;
	private Integer clefChauffeur;
	private String version;
	
	public LogEcoMobile() {
	}


	/**
	 * Argument order is the column order of ECOBAM_LOG, which readEntity relies on when it builds
	 * an entity straight from a cursor row.
	 */
	public LogEcoMobile(Long id, String heureLog, double coordGPSLat,
			double coordGPSLong, int clefTypeOperation, boolean isTransfertServeur,
			int clefBon, Double vitesse, Double precision, String dateLogString,
			String deviceID, String typeUser, Integer clefChauffeur, String version) {
		this.id = id;
		this.heureLog = heureLog;
		this.coordGPSLat = coordGPSLat;
		this.coordGPSLong = coordGPSLong;
		this.clefTypeOperation = clefTypeOperation;
		this.isTransfertServeur = isTransfertServeur;
		this.clefBon = clefBon;
		this.vitesse = vitesse;
		this.precision = precision;
		this.dateLogString = dateLogString;
		this.deviceID = deviceID;
		this.typeUser = typeUser;
		this.clefChauffeur = clefChauffeur;
		this.version = version;
	}


	/**
	 * Sets only the key; every other field keeps its Java default, so heureLog stays null and must
	 * be set before the DAO binds it to its NOT NULL column.
	 */
	public LogEcoMobile(Long id) {
		this.id = id;
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public String getHeureLog() {
		return heureLog;
	}


	public void setHeureLog(String heureLog) {
		this.heureLog = heureLog;
	}


	public double getCoordGPSLat() {
		return coordGPSLat;
	}


	public void setCoordGPSLat(double coordGPSLat) {
		this.coordGPSLat = coordGPSLat;
	}


	public double getCoordGPSLong() {
		return coordGPSLong;
	}


	public void setCoordGPSLong(double coordGPSLong) {
		this.coordGPSLong = coordGPSLong;
	}


	public int getClefTypeOperation() {
		return clefTypeOperation;
	}


	public void setClefTypeOperation(int clefTypeOperation) {
		this.clefTypeOperation = clefTypeOperation;
	}


	public boolean getIsTransfertServeur() {
		return isTransfertServeur;
	}


	public void setIsTransfertServeur(boolean isTransfertServeur) {
		this.isTransfertServeur = isTransfertServeur;
	}


	public int getClefBon() {
		return clefBon;
	}


	public void setClefBon(int clefBon) {
		this.clefBon = clefBon;
	}


	public Double getVitesse() {
		return vitesse;
	}


	public void setVitesse(Double vitesse) {
		this.vitesse = vitesse;
	}


	public Double getPrecision() {
		return precision;
	}


	public void setPrecision(Double precision) {
		this.precision = precision;
	}


	public String getDateLogString() {
		return dateLogString;
	}


	public void setDateLogString(String dateLogString) {
		this.dateLogString = dateLogString;
	}


	public String getDeviceID() {
		return deviceID;
	}


	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}


	public String getTypeUser() {
		return typeUser;
	}


	public void setTypeUser(String typeUser) {
		this.typeUser = typeUser;
	}


	public Integer getClefChauffeur() {
		return clefChauffeur;
	}


	public void setClefChauffeur(Integer clefChauffeur) {
		this.clefChauffeur = clefChauffeur;
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}
	
}
