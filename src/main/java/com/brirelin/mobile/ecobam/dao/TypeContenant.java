/*
 * Holds one row of ECOBAM_TYPE_CONTENANT as plain fields with getters and setters, filled and read
 * by TypeContenantDao. It also builds a text label from three of its fields.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_TYPE_CONTENANT; TypeContenantDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class TypeContenant {

    /**
     * Null until TypeContenantDao stores the row and writes back the _id that SQLite assigned.
     */
    private Long id;
    private int clefTypeContenant;
    private int clefTypeBenne;
    /**
     * type, cubage and libelleUnite are NOT NULL TEXT columns and also make up the toString label,
     * so they must be set before an insert.
     */
    private String type;
    private int clefCubageBenne;
    private String cubage;
    private int clefUnite;
    private String libelleUnite;

    /**
     * Leaves the ints at 0 and the strings at null, which toString would show as the word null.
     */
    public TypeContenant() {
    }

    public TypeContenant(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order read by the DAO's readEntity, _id first and
     * libelleUnite last.
     */
    public TypeContenant(Long id, int clefTypeContenant, int clefTypeBenne, String type, int clefCubageBenne, String cubage, int clefUnite, String libelleUnite) {
        this.id = id;
        this.clefTypeContenant = clefTypeContenant;
        this.clefTypeBenne = clefTypeBenne;
        this.type = type;
        this.clefCubageBenne = clefCubageBenne;
        this.cubage = cubage;
        this.clefUnite = clefUnite;
        this.libelleUnite = libelleUnite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClefCubageBenne() {
        return clefCubageBenne;
    }

    public void setClefCubageBenne(int clefCubageBenne) {
        this.clefCubageBenne = clefCubageBenne;
    }

    public String getCubage() {
        return cubage;
    }

    public void setCubage(String cubage) {
        this.cubage = cubage;
    }

    public int getClefUnite() {
        return clefUnite;
    }

    public void setClefUnite(int clefUnite) {
        this.clefUnite = clefUnite;
    }

    public String getLibelleUnite() {
        return libelleUnite;
    }

    public void setLibelleUnite(String libelleUnite) {
        this.libelleUnite = libelleUnite;
    }

    /**
     * Spinners show the entity through toString.
     */
    @Override
    public String toString() {
        // Joins three fields with single spaces: type A, cubage 10 and libelleUnite m3 give "A 10
        // m3"; a null field appears as null.
        return type + " " + cubage + " " + libelleUnite;
    }
}
