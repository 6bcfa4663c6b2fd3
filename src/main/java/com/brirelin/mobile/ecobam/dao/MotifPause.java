/*
 * Small data holder pairing an integer clefMotifPause with its text libelleMotifPause, plus an
 * optional Long id, whose toString returns only the label.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Java Class for Motif pause.
 */
public class MotifPause {
	private Long id;
	private int clefMotifPause;
	private String libelleMotifPause;
	
	public MotifPause() {
	}

	public MotifPause(Long id, int clefMotifPause, String libelleMotifPause) {
		this.id = id;
		this.clefMotifPause = clefMotifPause;
		this.libelleMotifPause = libelleMotifPause;
	}

	public MotifPause(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getClefMotifPause() {
		return clefMotifPause;
	}

	public void setClefMotifPause(int clefMotifPause) {
		this.clefMotifPause = clefMotifPause;
	}

	public String getLibelleMotifPause() {
		return libelleMotifPause;
	}

	public void setLibelleMotifPause(String libelleMotifPause) {
		this.libelleMotifPause = libelleMotifPause;
	}
	
	   /**
	    * Returns just the label, so anything that renders items through toString shows
	    * libelleMotifPause, or null if the label was never set.
	    */
	   @Override
	    public String toString() {
	        return libelleMotifPause;
	    }
}
