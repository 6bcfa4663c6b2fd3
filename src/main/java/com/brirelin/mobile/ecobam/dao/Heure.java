/*
 * Holds one record as plain mutable state: an optional Long id plus ten values, namely three
 * numeric keys, a java.util.Date, four time strings and two boolean flags. HeureDao reads and
 * writes every field through these accessors. The full constructor takes the values in the same
 * order as the table columns, so a field added here needs matching changes there.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Objet métier des heures de conduite des chauffeurs
 */
public class Heure {

  /**
   * Null until the row is inserted. HeureDao then leaves the key column unbound so SQLite picks
   * the row id, and writes that id back here.
   */
  private Long id;
  private int clefHeure;
  private int clefChauffeur;
  /**
   * Persisted as epoch milliseconds through getTime(), so it must be non-null before saving, or
   * binding throws a NullPointerException.
   */
  private java.util.Date dateCourant;
  private String heureDebut;
  private boolean isPause;
  private String heureDebutPause;
  private String heureFinPause;
  private String heureFin;
  private boolean isTransfertServeur;
  private long clefCamion;

  /**
   * Leaves id, dateCourant and the four strings null and the numbers zero or false, so those
   * references must be set before the object is saved.
   */
  public Heure() {
  }

  public Heure(Long id) {
    this.id = id;
  }

  /**
   * Parameter order is the column order 0 to 10 that HeureDao.readEntity passes in.
   */
  public Heure(Long id, int clefHeure, int clefChauffeur, java.util.Date dateCourant, String heureDebut, boolean isPause, String heureDebutPause, String heureFinPause, String heureFin, boolean isTransfertServeur, long clefCamion) {
    this.id = id;
    this.clefHeure = clefHeure;
    this.clefChauffeur = clefChauffeur;
    this.dateCourant = dateCourant;
    this.heureDebut = heureDebut;
    this.isPause = isPause;
    this.heureDebutPause = heureDebutPause;
    this.heureFinPause = heureFinPause;
    this.heureFin = heureFin;
    this.isTransfertServeur = isTransfertServeur;
    this.clefCamion = clefCamion;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public int getClefHeure() {
    return clefHeure;
  }

  public void setClefHeure(int clefHeure) {
    this.clefHeure = clefHeure;
  }

  public int getClefChauffeur() {
    return clefChauffeur;
  }

  public void setClefChauffeur(int clefChauffeur) {
    this.clefChauffeur = clefChauffeur;
  }

  public java.util.Date getDateCourant() {
    return dateCourant;
  }

  public void setDateCourant(java.util.Date dateCourant) {
    this.dateCourant = dateCourant;
  }

  public String getHeureDebut() {
    return heureDebut;
  }

  public void setHeureDebut(String heureDebut) {
    this.heureDebut = heureDebut;
  }

  public boolean getIsPause() {
    return isPause;
  }

  public void setIsPause(boolean isPause) {
    this.isPause = isPause;
  }

  public String getHeureDebutPause() {
    return heureDebutPause;
  }

  public void setHeureDebutPause(String heureDebutPause) {
    this.heureDebutPause = heureDebutPause;
  }

  public String getHeureFinPause() {
    return heureFinPause;
  }

  public void setHeureFinPause(String heureFinPause) {
    this.heureFinPause = heureFinPause;
  }

  public String getHeureFin() {
    return heureFin;
  }

  public void setHeureFin(String heureFin) {
    this.heureFin = heureFin;
  }

  public boolean getIsTransfertServeur() {
    return isTransfertServeur;
  }

  public void setIsTransfertServeur(boolean isTransfertServeur) {
    this.isTransfertServeur = isTransfertServeur;
  }

  public long getClefCamion() {
    return clefCamion;
  }

  public void setClefCamion(long clefCamion) {
    this.clefCamion = clefCamion;
  }

}
