package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_NC; NCDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class NC {

    private Long id;
    private int clefNC;
    private String libelleNC;

    public NC() {
    }

    public NC(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order NCDao reads from the cursor: id, clefNC, libelleNC.
     */
    public NC(Long id, int clefNC, String libelleNC) {
        this.id = id;
        this.clefNC = clefNC;
        this.libelleNC = libelleNC;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefNC() {
        return clefNC;
    }

    public void setClefNC(int clefNC) {
        this.clefNC = clefNC;
    }

    public String getLibelleNC() {
        return libelleNC;
    }

    public void setLibelleNC(String libelleNC) {
        this.libelleNC = libelleNC;
    }

    /**
     * Spinners show the entity through toString.
     */
    @Override
    public String toString() {
        // A null libelleNC makes this return null.
        return libelleNC;
    }
}
