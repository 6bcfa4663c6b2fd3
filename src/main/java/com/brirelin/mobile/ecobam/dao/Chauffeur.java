/*
 * Plain mutable entity for one row of ECOBAM_CHAUFFEUR. ChauffeurDao builds it with the full
 * constructor when reading rows and reads it back through the getters when binding insert or
 * update statements, so every field maps one-to-one onto a column.
 */
package com.brirelin.mobile.ecobam.dao;

import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

public class Chauffeur {

	/**
	 * Null means the row has not been inserted yet. hasKey then returns false, bindValues leaves
	 * the key unbound so SQLite picks the rowid, and updateKeyAfterInsert writes that rowid back
	 * here.
	 */
	@Id(autoincrement = true)
	private Long id;

	/**
	 * A primitive int can never be null, and its column is INTEGER NOT NULL; an unset value is
	 * stored as 0.
	 */
	@NotNull
	private int clefChauffeur;

	@NotNull
	private int clefSite;

	@NotNull
	private int clefUser;

	/**
	 * The column is TEXT NOT NULL and bindValues binds this with no null check, so saving while it
	 * is null makes the insert or update fail.
	 */
	@NotNull
	private String loginEDC2;

	@NotNull
	private String passwordEDC2;

	@NotNull
	private String nom;

	@NotNull
	private String prenom;

	@NotNull
	private String matricule;

	@NotNull
	private int distanceGeoloc;

	@NotNull
	private String nomSociete;

	/**
	 * Leaves id null, the ints at 0 and the strings null; set every string before saving.
	 */
	public Chauffeur() {
	}

	public Chauffeur(Long id) {
		this.id = id;
	}

	/**
	 * Parameter order matches column ordinals 0 to 10, which readEntity relies on when it passes
	 * cursor values positionally.
	 */
	public Chauffeur(Long id, int clefChauffeur, int clefSite, int clefUser,
					 String loginEDC2, String passwordEDC2, String nom,
					 String prenom, String matricule, int distanceGeoloc, String nomSociete) {
		this.id = id;
		this.clefChauffeur = clefChauffeur;
		this.clefSite = clefSite;
		this.clefUser = clefUser;
		this.loginEDC2 = loginEDC2;
		this.passwordEDC2 = passwordEDC2;
		this.nom = nom;
		this.prenom = prenom;
		this.matricule = matricule;
		this.distanceGeoloc = distanceGeoloc;
		this.nomSociete = nomSociete;
	}


	public Long getId() {
		return id;
	}

	/**
	 * updateKeyAfterInsert calls this with the new rowid; a non-null id makes hasKey true, so
	 * later saves update that row.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public int getClefChauffeur() {
		return clefChauffeur;
	}

	public void setClefChauffeur(int clefChauffeur) {
		this.clefChauffeur = clefChauffeur;
	}

	public int getClefSite() {
		return clefSite;
	}

	public void setClefSite(int clefSite) {
		this.clefSite = clefSite;
	}

	public int getClefUser() {
		return clefUser;
	}

	public void setClefUser(int clefUser) {
		this.clefUser = clefUser;
	}

	public String getLoginEDC2() {
		return loginEDC2;
	}

	public void setLoginEDC2(String loginEDC2) {
		this.loginEDC2 = loginEDC2;
	}

	public String getPasswordEDC2() {
		return passwordEDC2;
	}

	public void setPasswordEDC2(String passwordEDC2) {
		this.passwordEDC2 = passwordEDC2;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getMatricule() {
		return matricule;
	}

	public void setMatricule(String matricule) {
		this.matricule = matricule;
	}

	public int getDistanceGeoloc() {
		return distanceGeoloc;
	}

	public void setDistanceGeoloc(int distanceGeoloc) {
		this.distanceGeoloc = distanceGeoloc;
	}

	public String getNomSociete() {
		return nomSociete;
	}

	public void setNomSociete(String nomSociete) {
		this.nomSociete = nomSociete;
	}
}
