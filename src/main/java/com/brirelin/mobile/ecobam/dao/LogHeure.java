/*
 * Plain data holder for one row of table ECOBAM_LOG_HEURE, holding the strings champs,
 * valeurSaisie, dateSaisie and heureSaisie, a latitude/longitude pair and a transfer flag, all
 * read and written by LogHeureDao. Every field except id maps to a NOT NULL column, so the four
 * strings must be set before an insert, while a null id lets the database assign one that the DAO
 * then writes back through setId.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Java Class for Log heure
 *
 */
public class LogHeure {
	/**
	 * Primary key; null until the row is inserted.
	 */
	private Long id;
	private String champs;
	private String valeurSaisie;
	private String dateSaisie;
	private String heureSaisie;
	private double latitudeCourant;
	private double longitudeCourant;
	/**
	 * Stored as 1 or 0 and read back as true for any nonzero value.
	 */
	private boolean isTransfertToServeur;

	public LogHeure() {
	}

	public LogHeure(Long id, String champs, String valeurSaisie,
			String dateSaisie, String heureSaisie, double latitudeCourant,
			double longitudeCourant, boolean isTransfertToServeur) {
		this.id = id;
		this.champs = champs;
		this.valeurSaisie = valeurSaisie;
		this.dateSaisie = dateSaisie;
		this.heureSaisie = heureSaisie;
		this.latitudeCourant = latitudeCourant;
		this.longitudeCourant = longitudeCourant;
		this.isTransfertToServeur = isTransfertToServeur;
	}

	/**
	 * Leaves the four strings null, so they must all be set before LogHeureDao binds them to NOT
	 * NULL columns.
	 */
	public LogHeure(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChamps() {
		return champs;
	}

	public void setChamps(String champs) {
		this.champs = champs;
	}

	public String getValeurSaisie() {
		return valeurSaisie;
	}

	public void setValeurSaisie(String valeurSaisie) {
		this.valeurSaisie = valeurSaisie;
	}

	public String getDateSaisie() {
		return dateSaisie;
	}

	public void setDateSaisie(String dateSaisie) {
		this.dateSaisie = dateSaisie;
	}

	public String getHeureSaisie() {
		return heureSaisie;
	}

	public void setHeureSaisie(String heureSaisie) {
		this.heureSaisie = heureSaisie;
	}

	public double getLatitudeCourant() {
		return latitudeCourant;
	}

	public void setLatitudeCourant(double latitudeCourant) {
		this.latitudeCourant = latitudeCourant;
	}

	public double getLongitudeCourant() {
		return longitudeCourant;
	}

	public void setLongitudeCourant(double longitudeCourant) {
		this.longitudeCourant = longitudeCourant;
	}

	public boolean getIsTransfertToServeur() {
		return isTransfertToServeur;
	}

	public void setIsTransfertToServeur(boolean isTransfertToServeur) {
		this.isTransfertToServeur = isTransfertToServeur;
	}
}
