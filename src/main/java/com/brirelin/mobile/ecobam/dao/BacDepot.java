/*
 * Plain mutable record for one row of the ECOBAM_BAC_DEPOT table, with no logic or validation of
 * its own. BacDepotDao builds instances through the full constructor when reading a cursor and
 * refreshes existing ones through the setters. It reads the getters to bind insert and update
 * parameters, and writes the generated row id back through setId after an insert. Every field
 * therefore holds exactly what was last set, and any checking is left to the database constraints
 * declared by the DAO.
 */
package com.brirelin.mobile.ecobam.dao;

public class BacDepot {

    /**
     * Boxed Long so that null can mean the row has not been stored yet. When it is null, the DAO
     * leaves the first parameter unbound so SQLite assigns the rowid, and hasKey reports false.
     */
    private Long id;
    /**
     * The int keys default to 0 on an instance built with the no-argument constructor. Because the
     * DAO binds ints unconditionally into NOT NULL columns, an unset key is stored as 0, not
     * rejected.
     */
    private int clefBacDepot;
    private int clefInterventionBac;
    private int clefBon;
    private int clefOperationBacDepot;
    /**
     * Every String field maps to a TEXT NOT NULL column and is bound with bindString without a
     * null check. Each one must be non-null before insert or update, because Android's
     * SQLiteStatement rejects a null string with IllegalArgumentException.
     */
    private String libelleOperationBacDepot;
    private int clefBenneBacDepot;
    private int clefTypeContenantBacDepot;
    private int clefTypeBenneBacDepot;
    private String typeBenneBacDepot;
    private int clefCubageBenneBacDepot;
    /**
     * Stored in a REAL column, so the double survives a round trip through the table.
     */
    private double cubageBacDepot;
    private int clefUniteContenantBacDepot;
    private String libelleUniteBacDepot;
    private String numBacDepot;
    private String numPuceBacDepot;
    private int clefFournisseurBacDepot;
    private String libelleFournisseurBacDepot;
    private int clefArticleBacDepot;
    private String libelleArticleBacDepot;
    private String codeArticleBacDepot;
    private double qteBacDepot;
    /**
     * Persisted as INTEGER 1 or 0 and read back as true for any non-zero value.
     */
    private boolean isTransfertServeur ;

    /**
     * Leaves id null, ints 0, doubles 0.0, the boolean false and all strings null. The strings
     * must be set before the instance can be written.
     */
    public BacDepot() {
    }

    /**
     * Sets only the key; every other field keeps the defaults described for the no-argument
     * constructor.
     */
    public BacDepot(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches column offsets 0 to 22 in BacDepotDao.readEntity, which passes
     * values positionally. Swapping two parameters of the same type would silently swap their data
     * rather than fail to compile.
     */
    public BacDepot(Long id, int clefBacDepot, int clefInterventionBac, int clefBon, int clefOperationBacDepot, String libelleOperationBacDepot, int clefBenneBacDepot, int clefTypeContenantBacDepot, int clefTypeBenneBacDepot, String typeBenneBacDepot, int clefCubageBenneBacDepot, double cubageBacDepot, int clefUniteContenantBacDepot, String libelleUniteBacDepot, String numBacDepot, String numPuceBacDepot, int clefFournisseurBacDepot, String libelleFournisseurBacDepot, int clefArticleBacDepot, String libelleArticleBacDepot, String codeArticleBacDepot, double qteBacDepot, boolean isTransfertServeur) {
        this.id = id;
        this.clefBacDepot = clefBacDepot;
        this.clefInterventionBac = clefInterventionBac;
        this.clefBon = clefBon;
        this.clefOperationBacDepot = clefOperationBacDepot;
        this.libelleOperationBacDepot = libelleOperationBacDepot;
        this.clefBenneBacDepot = clefBenneBacDepot;
        this.clefTypeContenantBacDepot = clefTypeContenantBacDepot;
        this.clefTypeBenneBacDepot = clefTypeBenneBacDepot;
        this.typeBenneBacDepot = typeBenneBacDepot;
        this.clefCubageBenneBacDepot = clefCubageBenneBacDepot;
        this.cubageBacDepot = cubageBacDepot;
        this.clefUniteContenantBacDepot = clefUniteContenantBacDepot;
        this.libelleUniteBacDepot = libelleUniteBacDepot;
        this.numBacDepot = numBacDepot;
        this.numPuceBacDepot = numPuceBacDepot;
        this.clefFournisseurBacDepot = clefFournisseurBacDepot;
        this.libelleFournisseurBacDepot = libelleFournisseurBacDepot;
        this.clefArticleBacDepot = clefArticleBacDepot;
        this.libelleArticleBacDepot = libelleArticleBacDepot;
        this.codeArticleBacDepot = codeArticleBacDepot;
        this.qteBacDepot = qteBacDepot;
        this.isTransfertServeur = isTransfertServeur;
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

    public int getClefInterventionBac() {
        return clefInterventionBac;
    }

    public void setClefInterventionBac(int clefInterventionBac) {
        this.clefInterventionBac = clefInterventionBac;
    }

    public int getClefBon() {
        return clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }

    public int getClefOperationBacDepot() {
        return clefOperationBacDepot;
    }

    public void setClefOperationBacDepot(int clefOperationBacDepot) {
        this.clefOperationBacDepot = clefOperationBacDepot;
    }

    public String getLibelleOperationBacDepot() {
        return libelleOperationBacDepot;
    }

    public void setLibelleOperationBacDepot(String libelleOperationBacDepot) {
        this.libelleOperationBacDepot = libelleOperationBacDepot;
    }

    public int getClefBenneBacDepot() {
        return clefBenneBacDepot;
    }

    public void setClefBenneBacDepot(int clefBenneBacDepot) {
        this.clefBenneBacDepot = clefBenneBacDepot;
    }

    public int getClefTypeContenantBacDepot() {
        return clefTypeContenantBacDepot;
    }

    public void setClefTypeContenantBacDepot(int clefTypeContenantBacDepot) {
        this.clefTypeContenantBacDepot = clefTypeContenantBacDepot;
    }

    public int getClefTypeBenneBacDepot() {
        return clefTypeBenneBacDepot;
    }

    public void setClefTypeBenneBacDepot(int clefTypeBenneBacDepot) {
        this.clefTypeBenneBacDepot = clefTypeBenneBacDepot;
    }

    public String getTypeBenneBacDepot() {
        return typeBenneBacDepot;
    }

    public void setTypeBenneBacDepot(String typeBenneBacDepot) {
        this.typeBenneBacDepot = typeBenneBacDepot;
    }

    public int getClefCubageBenneBacDepot() {
        return clefCubageBenneBacDepot;
    }

    public void setClefCubageBenneBacDepot(int clefCubageBenneBacDepot) {
        this.clefCubageBenneBacDepot = clefCubageBenneBacDepot;
    }

    public double getCubageBacDepot() {
        return cubageBacDepot;
    }

    public void setCubageBacDepot(double cubageBacDepot) {
        this.cubageBacDepot = cubageBacDepot;
    }

    public int getClefUniteContenantBacDepot() {
        return clefUniteContenantBacDepot;
    }

    public void setClefUniteContenantBacDepot(int clefUniteContenantBacDepot) {
        this.clefUniteContenantBacDepot = clefUniteContenantBacDepot;
    }

    public String getLibelleUniteBacDepot() {
        return libelleUniteBacDepot;
    }

    public void setLibelleUniteBacDepot(String libelleUniteBacDepot) {
        this.libelleUniteBacDepot = libelleUniteBacDepot;
    }

    public String getNumBacDepot() {
        return numBacDepot;
    }

    public void setNumBacDepot(String numBacDepot) {
        this.numBacDepot = numBacDepot;
    }

    public String getNumPuceBacDepot() {
        return numPuceBacDepot;
    }

    public void setNumPuceBacDepot(String numPuceBacDepot) {
        this.numPuceBacDepot = numPuceBacDepot;
    }

    public int getClefFournisseurBacDepot() {
        return clefFournisseurBacDepot;
    }

    public void setClefFournisseurBacDepot(int clefFournisseurBacDepot) {
        this.clefFournisseurBacDepot = clefFournisseurBacDepot;
    }

    public String getLibelleFournisseurBacDepot() {
        return libelleFournisseurBacDepot;
    }

    public void setLibelleFournisseurBacDepot(String libelleFournisseurBacDepot) {
        this.libelleFournisseurBacDepot = libelleFournisseurBacDepot;
    }

    public int getClefArticleBacDepot() {
        return clefArticleBacDepot;
    }

    public void setClefArticleBacDepot(int clefArticleBacDepot) {
        this.clefArticleBacDepot = clefArticleBacDepot;
    }

    public String getLibelleArticleBacDepot() {
        return libelleArticleBacDepot;
    }

    public void setLibelleArticleBacDepot(String libelleArticleBacDepot) {
        this.libelleArticleBacDepot = libelleArticleBacDepot;
    }

    public String getCodeArticleBacDepot() {
        return codeArticleBacDepot;
    }

    public void setCodeArticleBacDepot(String codeArticleBacDepot) {
        this.codeArticleBacDepot = codeArticleBacDepot;
    }

    public double getQteBacDepot() {
        return qteBacDepot;
    }

    public void setQteBacDepot(double qteBacDepot) {
        this.qteBacDepot = qteBacDepot;
    }

    /**
     * Named getIsTransfertServeur rather than isTransfertServeur, and BacDepotDao calls it by this
     * name, so renaming it means changing both binding methods there.
     */
    public boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    /**
     * Also called by BacDepotDao.readEntity when refreshing an existing instance from a cursor.
     */
    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;

}
}
