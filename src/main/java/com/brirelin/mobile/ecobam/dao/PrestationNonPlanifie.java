/*
 * Holds one row of ECOBAM_PRESTATION_NON_PLANIFIE as plain fields with getters and setters and no
 * logic of its own. PrestationNonPlanifieDao fills it through the full constructor or the setters
 * and reads it back through the getters.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_PRESTATION_NON_PLANIFIE; PrestationNonPlanifieDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class PrestationNonPlanifie {

    /**
     * Null until the row is inserted, after which the DAO writes the assigned _id here; a null id
     * on insert lets SQLite choose the key.
     */
    private Long id;
    private int clefOperation;
    /**
     * numeroBac, numeroPuceBac and date go to NOT NULL TEXT columns, so they must be set before
     * the entity is inserted.
     */
    private String numeroBac;
    private String numeroPuceBac;
    private int clefChauffeur;
    private int clefSite;
    private int clefUser;
    /**
     * Kept as text, not as a date type; the DAO stores and reads it as a string as is.
     */
    private String date;
    private int clefTypeContenant;
    private int clefTypeBenne;
    private int clefCubageBenne;
    /**
     * Stored as 1 or 0 in an INTEGER column and read back as true for any non-zero value.
     */
    private boolean isTransfertToServeur;

    /**
     * Leaves the int fields at 0, the strings at null and the flag false, so the strings need
     * setting before an insert.
     */
    public PrestationNonPlanifie() {
    }

    /**
     * Sets only the key; every other field keeps its default.
     */
    public PrestationNonPlanifie(Long id) {
        this.id = id;
    }

    /**
     * Called by the DAO's readEntity; the parameter order follows the column order, from _id at
     * position 0 to isTransfertToServeur at 11.
     */
    public PrestationNonPlanifie(Long id, int clefOperation, String numeroBac, String numeroPuceBac, int clefChauffeur, int clefSite, int clefUser, String date, int clefTypeContenant, int clefTypeBenne, int clefCubageBenne, boolean isTransfertToServeur) {
        this.id = id;
        this.clefOperation = clefOperation;
        this.numeroBac = numeroBac;
        this.numeroPuceBac = numeroPuceBac;
        this.clefChauffeur = clefChauffeur;
        this.clefSite = clefSite;
        this.clefUser = clefUser;
        this.date = date;
        this.clefTypeContenant = clefTypeContenant;
        this.clefTypeBenne = clefTypeBenne;
        this.clefCubageBenne = clefCubageBenne;
        this.isTransfertToServeur = isTransfertToServeur;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefOperation() {
        return clefOperation;
    }

    public void setClefOperation(int clefOperation) {
        this.clefOperation = clefOperation;
    }

    public String getNumeroBac() {
        return numeroBac;
    }

    public void setNumeroBac(String numeroBac) {
        this.numeroBac = numeroBac;
    }

    public String getNumeroPuceBac() {
        return numeroPuceBac;
    }

    public void setNumeroPuceBac(String numeroPuceBac) {
        this.numeroPuceBac = numeroPuceBac;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getClefTypeContenant() {
        return clefTypeContenant;
    }

    public void setClefTypeContenant(int clefTypeContenant) {
        this.clefTypeContenant = clefTypeContenant;
    }

    public int getClefTypeBenne() {
        return clefTypeBenne;
    }

    public void setClefTypeBenne(int clefTypeBenne) {
        this.clefTypeBenne = clefTypeBenne;
    }

    public int getClefCubageBenne() {
        return clefCubageBenne;
    }

    public void setClefCubageBenne(int clefCubageBenne) {
        this.clefCubageBenne = clefCubageBenne;
    }

    /**
     * The DAO's bindValues methods call this getIs name, so renaming it means changing them too.
     */
    public boolean getIsTransfertToServeur() {
        return isTransfertToServeur;
    }

    public void setIsTransfertToServeur(boolean isTransfertToServeur) {
        this.isTransfertToServeur = isTransfertToServeur;
    }
}
