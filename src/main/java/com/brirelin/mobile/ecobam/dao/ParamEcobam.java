package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_PARAM_ECOBAM; ParamEcobamDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class ParamEcobam {

    /**
     * Null until the row is inserted; the DAO then stores the SQLite rowid here, and a null id is
     * what hasKey reports as not yet saved.
     */
    private Long id;
    private int clefParamEcobam;
    /**
     * Must be non-null before insert or update, since PARAM is NOT NULL.
     */
    private String param;
    private boolean actif;

    public ParamEcobam() {
    }

    public ParamEcobam(Long id) {
        this.id = id;
    }

    public ParamEcobam(Long id, int clefParamEcobam, String param, boolean actif) {
        this.id = id;
        this.clefParamEcobam = clefParamEcobam;
        this.param = param;
        this.actif = actif;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefParamEcobam() {
        return clefParamEcobam;
    }

    public void setClefParamEcobam(int clefParamEcobam) {
        this.clefParamEcobam = clefParamEcobam;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public boolean getActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }
}
