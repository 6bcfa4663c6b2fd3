/*
 * Holds one row of the ECOBAM_VALUE_BAC_DEPOT table as a plain mutable object: a nullable database
 * id, three int keys and three strings. ValueBacDepotDao builds instances from cursor rows through
 * the seven-argument constructor or the setters. It reads them back through the getters when
 * binding insert and update statements.
 */
package com.brirelin.mobile.ecobam.dao;

public class ValueBacDepot {

    /**
     * Null means the object has no row yet. After an insert the DAO writes the SQLite row id here,
     * and hasKey treats a null id as having no key.
     */
    private Long id;
    private int clefBacDepot;
    private int indexBacDepot;
    private String numCuveBacDepot;
    private String numPuceBacDepot;
    private int clefTypeEtatBenne;
    private String numIDPuceBacDepot;

    public ValueBacDepot() {
    }

    public ValueBacDepot(Long id) {
        this.id = id;
    }

    /**
     * The argument order is the table's column order, id first and then columns 1 to 6, and
     * readEntity passes cursor values in that order. Reordering these parameters would silently
     * swap fields of the same type, such as the three strings.
     */
    public ValueBacDepot(Long id, int clefBacDepot, int indexBacDepot, String numCuveBacDepot, String numPuceBacDepot, int clefTypeEtatBenne, String numIDPuceBacDepot) {
        this.id = id;
        this.clefBacDepot = clefBacDepot;
        this.indexBacDepot = indexBacDepot;
        this.numCuveBacDepot = numCuveBacDepot;
        this.numPuceBacDepot = numPuceBacDepot;
        this.clefTypeEtatBenne = clefTypeEtatBenne;
        this.numIDPuceBacDepot = numIDPuceBacDepot;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefBacDepot() {
        return clefBacDepot;
    }

    public void setClefBacDepot(int clefBacDepot) {
        this.clefBacDepot = clefBacDepot;
    }

    public int getIndexBacDepot() {
        return indexBacDepot;
    }

    public void setIndexBacDepot(int indexBacDepot) {
        this.indexBacDepot = indexBacDepot;
    }

    public String getNumCuveBacDepot() {
        return numCuveBacDepot;
    }

    public void setNumCuveBacDepot(String numCuveBacDepot) {
        this.numCuveBacDepot = numCuveBacDepot;
    }

    public String getNumPuceBacDepot() {
        return numPuceBacDepot;
    }

    public void setNumPuceBacDepot(String numPuceBacDepot) {
        this.numPuceBacDepot = numPuceBacDepot;
    }

    public int getClefTypeEtatBenne() {
        return clefTypeEtatBenne;
    }

    public void setClefTypeEtatBenne(int clefTypeEtatBenne) {
        this.clefTypeEtatBenne = clefTypeEtatBenne;
    }

    public String getNumIDPuceBacDepot() {
        return numIDPuceBacDepot;
    }

    public void setNumIDPuceBacDepot(String numIDPuceBacDepot) {
        this.numIDPuceBacDepot = numIDPuceBacDepot;
    }
}
