/*
 * Serializable pair of an integer id and a name, with an empty constructor and getters and setters
 * for both fields.
 */
package com.brirelin.mobile.ecobam.utils;

import java.io.Serializable;

public class TypeInfoProtocole implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nomInfo;
    private int id;

    public TypeInfoProtocole() {

    }

    public TypeInfoProtocole(int id, String nomInfo) {
        this.id = id;
        // The name goes through its setter here, so any override of setNomInfo also applies at
        // construction.
        setNomInfo(nomInfo);
    }

    public String getNomInfo() {
        return nomInfo;
    }

    public void setNomInfo(String nomInfo) {
        this.nomInfo = nomInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
