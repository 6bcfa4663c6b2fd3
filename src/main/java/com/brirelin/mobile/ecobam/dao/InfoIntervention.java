/*
 * Holds one record as plain mutable state: an optional Long id, two int keys, three strings, two
 * doubles and one boolean flag. Unlike Heure, it keeps its date and time as strings rather than a
 * Date. InfoInterventionDao fills and reads every field, and the full constructor takes them in
 * the table's column order.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Entities mapped to table "ECOBAM_INFO_MOUVEMENT".
 */
public class InfoIntervention {

  /**
   * Stays null until inserted. InfoInterventionDao then writes the row id assigned by SQLite back
   * into it.
   */
  private Long id;
  private int clefBon;
  private int clefInterventionBac;
  /**
   * The three strings are bound without null checks into NOT NULL columns, so each must be set
   * before saving.
   */
  private String nameImage;
  private String dateHorodatage;
  private String heureHorodatage;
  private double xHorodatage;
  private double yHorodatage;
  private boolean isTransfertServeur;

  /**
   * Leaves the id and the three strings null and the numbers zero or false.
   */
  public InfoIntervention() {
  }

  public InfoIntervention(Long id) {
    this.id = id;
  }

  public InfoIntervention(Long id, int clefBon, int clefInterventionBac, String nameImage, String dateHorodatage, String heureHorodatage, double xHorodatage, double yHorodatage, boolean isTransfertServeur) {
    this.id = id;
    this.clefBon = clefBon;
    this.clefInterventionBac = clefInterventionBac;
    this.nameImage = nameImage;
    this.dateHorodatage = dateHorodatage;
    this.heureHorodatage = heureHorodatage;
    this.xHorodatage = xHorodatage;
    this.yHorodatage = yHorodatage;
    this.isTransfertServeur = isTransfertServeur;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public int getClefBon() {
    return clefBon;
  }

  public void setClefBon(int clefBon) {
    this.clefBon = clefBon;
  }

  public int getClefInterventionBac() {
    return clefInterventionBac;
  }

  public void setClefInterventionBac(int clefInterventionBac) {
    this.clefInterventionBac = clefInterventionBac;
  }

  public String getNameImage() {
    return nameImage;
  }

  public void setNameImage(String nameImage) {
    this.nameImage = nameImage;
  }

  public String getDateHorodatage() {
    return dateHorodatage;
  }

  public void setDateHorodatage(String dateHorodatage) {
    this.dateHorodatage = dateHorodatage;
  }

  public String getHeureHorodatage() {
    return heureHorodatage;
  }

  public void setHeureHorodatage(String heureHorodatage) {
    this.heureHorodatage = heureHorodatage;
  }

  public double getXHorodatage() {
    return xHorodatage;
  }

  public void setXHorodatage(double xHorodatage) {
    this.xHorodatage = xHorodatage;
  }

  public double getYHorodatage() {
    return yHorodatage;
  }

  public void setYHorodatage(double yHorodatage) {
    this.yHorodatage = yHorodatage;
  }

  public boolean getIsTransfertServeur() {
    return isTransfertServeur;
  }

  public void setIsTransfertServeur(boolean isTransfertServeur) {
    this.isTransfertServeur = isTransfertServeur;
  }

}
