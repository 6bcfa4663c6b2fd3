package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_TYPE_ETAT_BENNE; TypeEtatBenneDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class TypeEtatBenne {

    /**
     * Null until inserted; the DAO then sets it to the SQLite rowid.
     */
    private Long id;
    private int clefTypeEtatBenne;
    /**
     * Must be non-null before insert or update, since its column is NOT NULL.
     */
    private String libelleTypeEtatBenne;

    public TypeEtatBenne() {
    }

    public TypeEtatBenne(Long id) {
        this.id = id;
    }

    public TypeEtatBenne(Long id, int clefTypeEtatBenne, String libelleTypeEtatBenne) {
        this.id = id;
        this.clefTypeEtatBenne = clefTypeEtatBenne;
        this.libelleTypeEtatBenne = libelleTypeEtatBenne;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefTypeEtatBenne() {
        return clefTypeEtatBenne;
    }

    public void setClefTypeEtatBenne(int clefTypeEtatBenne) {
        this.clefTypeEtatBenne = clefTypeEtatBenne;
    }

    public String getLibelleTypeEtatBenne() {
        return libelleTypeEtatBenne;
    }

    public void setLibelleTypeEtatBenne(String libelleTypeEtatBenne) {
        this.libelleTypeEtatBenne = libelleTypeEtatBenne;
    }

    /**
     * Spinners show the entity through toString.
     */
    @Override
    public String toString() {
        // A null label makes this return null rather than an empty string.
        return libelleTypeEtatBenne;
    }
}
