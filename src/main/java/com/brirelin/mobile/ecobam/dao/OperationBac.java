package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_OPERATION_BAC; OperationBacDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class OperationBac {

    private Long id;
    private int clefOperationBac;
    private String libelle;

    public OperationBac() {
    }

    public OperationBac(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the columns OperationBacDao reads: id, clefOperationBac, libelle.
     */
    public OperationBac(Long id, int clefOperationBac, String libelle) {
        this.id = id;
        this.clefOperationBac = clefOperationBac;
        this.libelle = libelle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefOperationBac() {
        return clefOperationBac;
    }

    public void setClefOperationBac(int clefOperationBac) {
        this.clefOperationBac = clefOperationBac;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * Spinners show the entity through toString.
     */
    @Override
    public String toString() {
        // Returns null while libelle is unset.
        return libelle;
    }
}
