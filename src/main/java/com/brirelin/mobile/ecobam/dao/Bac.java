/*
 * Holds one record as plain mutable fields: int keys, String labels and numbers, boolean flags,
 * one double, and a date kept as a String. There is no logic beyond get and set. An instance can
 * be built empty, with only an id, or with every field through the long constructor, whose
 * parameters follow the field order exactly. No setter checks its value, so nulls and any int or
 * double pass through unchanged.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * Entity for one row of ECOBAM_BAC; BacDao maps each field to a column by fixed position, so
 * field order here must match the Properties indexes there.
 */
public class Bac {

    /**
     * This is the only boxed field: null means no row id yet. Every int and boolean below starts
     * at 0 or false rather than null when left unset.
     */
    private Long id;
    /**
     * The clef* fields are plain ints, so an unset key cannot be told apart from a key whose value
     * is 0.
     */
    private int clefBac;
    private int clefInterventionBac;
    private int clefBon;
    private int clefOperationBac;
    /**
     * Each libelle* field is stored as given. Nothing here keeps it in step with the clef* value
     * beside it, so changing one leaves the other stale.
     */
    private String libelleOperationBac;
    private int clefBenneBac;
    private int clefTypeContenantBac;
    private int clefTypeBenneBac;
    private String typeBenneBac;
    private int clefCubageBenneBac;
    /**
     * This is the only floating-point field. A double stores values such as 0.1 only
     * approximately, so exact equality checks on it can fail.
     */
    private double cubageBac;
    private int clefUniteContenantBac;
    private String libelleUniteBac;
    /**
     * numBacRetrait and numBacDepose are separate from the numeroBac* fields further down. The
     * class links none of them, so each must be set on its own.
     */
    private String numBacRetrait;
    private String numBacDepose;
    private int clefFournisseurBac;
    private String libelleFournisseurBac;
    private int clefArticleBac;
    private String libelleArticleBac;
    private String codeArticleBac;
    /**
     * Read back through getSelectionneBac rather than an is-prefixed accessor.
     */
    private boolean selectionneBac;
    private int clefOperationLivraisonBac;
    private String libelleOperationLivraisonBac;
    private String codeOperationLivraisonBac;
    /**
     * Kept as text: no format is checked or parsed, so any string, null included, is stored as
     * given.
     */
    private String dateBac;
    /**
     * depot, retrait and echange are three independent flags. Nothing stops more than one of them,
     * or none, from being true at once.
     */
    private boolean depot;
    private boolean retrait;
    private boolean echange;
    /**
     * The Livre, Retire and Traite suffixes recur in three parallel groups: numeroBac*,
     * numeroPuceBac* and numeroIDPuceBac*. Each is a nullable String.
     */
    private String numeroBacLivre;
    private String numeroBacRetire;
    private String numeroBacTraite;
    private String numeroPuceBacLivre;
    private String numeroPuceBacRetire;
    private String numeroPuceBacTraite;
    /**
     * Fields named isX get accessors named getIsX and setIsX, so code reading them must use those
     * exact names.
     */
    private boolean isBacPlein;
    private boolean isCamionPlein;
    private boolean isTransfertServeur;
    /**
     * Two separate int keys, one for the Depose side and one for the Retire side, each 0 until
     * set.
     */
    private int clefTypeEtatBenneDepose;
    private int clefTypeEtatBenneRetire;
    private String numeroIDPuceBacLivre;
    private String numeroIDPuceBacRetire;
    private String numeroIDPuceBacTraite;

    /**
     * Leaves id null and every other field at its default, ready to be filled through the setters.
     */
    public Bac() {
    }

    /**
     * Sets only the id; every other field keeps its default of null, 0, 0.0 or false.
     */
    public Bac(Long id) {
        this.id = id;
    }

    /**
     * Takes all 43 values positionally, in field order. Many neighbouring parameters share a type,
     * such as runs of int or String. Swapping two of them therefore still compiles and silently
     * stores values in the wrong fields.
     */
    public Bac(Long id, int clefBac, int clefInterventionBac, int clefBon, int clefOperationBac, String libelleOperationBac, int clefBenneBac, int clefTypeContenantBac, int clefTypeBenneBac, String typeBenneBac, int clefCubageBenneBac, double cubageBac, int clefUniteContenantBac, String libelleUniteBac, String numBacRetrait, String numBacDepose, int clefFournisseurBac, String libelleFournisseurBac, int clefArticleBac, String libelleArticleBac, String codeArticleBac, boolean selectionneBac, int clefOperationLivraisonBac, String libelleOperationLivraisonBac, String codeOperationLivraisonBac, String dateBac, boolean depot, boolean retrait, boolean echange, String numeroBacLivre, String numeroBacRetire, String numeroBacTraite, String numeroPuceBacLivre, String numeroPuceBacRetire, String numeroPuceBacTraite, boolean isBacPlein, boolean isCamionPlein, boolean isTransfertServeur, int clefTypeEtatBenneDepose, int clefTypeEtatBenneRetire, String numeroIDPuceBacLivre, String numeroIDPuceBacRetire, String numeroIDPuceBacTraite) {
        this.id = id;
        this.clefBac = clefBac;
        this.clefInterventionBac = clefInterventionBac;
        this.clefBon = clefBon;
        this.clefOperationBac = clefOperationBac;
        this.libelleOperationBac = libelleOperationBac;
        this.clefBenneBac = clefBenneBac;
        this.clefTypeContenantBac = clefTypeContenantBac;
        this.clefTypeBenneBac = clefTypeBenneBac;
        this.typeBenneBac = typeBenneBac;
        this.clefCubageBenneBac = clefCubageBenneBac;
        this.cubageBac = cubageBac;
        this.clefUniteContenantBac = clefUniteContenantBac;
        this.libelleUniteBac = libelleUniteBac;
        this.numBacRetrait = numBacRetrait;
        this.numBacDepose = numBacDepose;
        this.clefFournisseurBac = clefFournisseurBac;
        this.libelleFournisseurBac = libelleFournisseurBac;
        this.clefArticleBac = clefArticleBac;
        this.libelleArticleBac = libelleArticleBac;
        this.codeArticleBac = codeArticleBac;
        this.selectionneBac = selectionneBac;
        this.clefOperationLivraisonBac = clefOperationLivraisonBac;
        this.libelleOperationLivraisonBac = libelleOperationLivraisonBac;
        this.codeOperationLivraisonBac = codeOperationLivraisonBac;
        this.dateBac = dateBac;
        this.depot = depot;
        this.retrait = retrait;
        this.echange = echange;
        this.numeroBacLivre = numeroBacLivre;
        this.numeroBacRetire = numeroBacRetire;
        this.numeroBacTraite = numeroBacTraite;
        this.numeroPuceBacLivre = numeroPuceBacLivre;
        this.numeroPuceBacRetire = numeroPuceBacRetire;
        this.numeroPuceBacTraite = numeroPuceBacTraite;
        this.isBacPlein = isBacPlein;
        this.isCamionPlein = isCamionPlein;
        this.isTransfertServeur = isTransfertServeur;
        this.clefTypeEtatBenneDepose = clefTypeEtatBenneDepose;
        this.clefTypeEtatBenneRetire = clefTypeEtatBenneRetire;
        this.numeroIDPuceBacLivre = numeroIDPuceBacLivre;
        this.numeroIDPuceBacRetire = numeroIDPuceBacRetire;
        this.numeroIDPuceBacTraite = numeroIDPuceBacTraite;
    }

    /**
     * Returns null for an object that was never given an id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the object back into the no-id state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getClefBac() {
        return clefBac;
    }

    /**
     * Changing clefBac leaves id untouched. The two are separate keys, one an int and the other a
     * nullable Long.
     */
    public void setClefBac(int clefBac) {
        this.clefBac = clefBac;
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

    public int getClefOperationBac() {
        return clefOperationBac;
    }

    public void setClefOperationBac(int clefOperationBac) {
        this.clefOperationBac = clefOperationBac;
    }

    public String getLibelleOperationBac() {
        return libelleOperationBac;
    }

    public void setLibelleOperationBac(String libelleOperationBac) {
        this.libelleOperationBac = libelleOperationBac;
    }

    public int getClefBenneBac() {
        return clefBenneBac;
    }

    public void setClefBenneBac(int clefBenneBac) {
        this.clefBenneBac = clefBenneBac;
    }

    public int getClefTypeContenantBac() {
        return clefTypeContenantBac;
    }

    public void setClefTypeContenantBac(int clefTypeContenantBac) {
        this.clefTypeContenantBac = clefTypeContenantBac;
    }

    public int getClefTypeBenneBac() {
        return clefTypeBenneBac;
    }

    public void setClefTypeBenneBac(int clefTypeBenneBac) {
        this.clefTypeBenneBac = clefTypeBenneBac;
    }

    public String getTypeBenneBac() {
        return typeBenneBac;
    }

    public void setTypeBenneBac(String typeBenneBac) {
        this.typeBenneBac = typeBenneBac;
    }

    public int getClefCubageBenneBac() {
        return clefCubageBenneBac;
    }

    public void setClefCubageBenneBac(int clefCubageBenneBac) {
        this.clefCubageBenneBac = clefCubageBenneBac;
    }

    /**
     * Returns the stored double exactly, with no rounding or unit conversion.
     */
    public double getCubageBac() {
        return cubageBac;
    }

    /**
     * Any double is accepted, including negative values and NaN.
     */
    public void setCubageBac(double cubageBac) {
        this.cubageBac = cubageBac;
    }

    public int getClefUniteContenantBac() {
        return clefUniteContenantBac;
    }

    public void setClefUniteContenantBac(int clefUniteContenantBac) {
        this.clefUniteContenantBac = clefUniteContenantBac;
    }

    public String getLibelleUniteBac() {
        return libelleUniteBac;
    }

    public void setLibelleUniteBac(String libelleUniteBac) {
        this.libelleUniteBac = libelleUniteBac;
    }

    public String getNumBacRetrait() {
        return numBacRetrait;
    }

    public void setNumBacRetrait(String numBacRetrait) {
        this.numBacRetrait = numBacRetrait;
    }

    public String getNumBacDepose() {
        return numBacDepose;
    }

    public void setNumBacDepose(String numBacDepose) {
        this.numBacDepose = numBacDepose;
    }

    public int getClefFournisseurBac() {
        return clefFournisseurBac;
    }

    public void setClefFournisseurBac(int clefFournisseurBac) {
        this.clefFournisseurBac = clefFournisseurBac;
    }

    public String getLibelleFournisseurBac() {
        return libelleFournisseurBac;
    }

    public void setLibelleFournisseurBac(String libelleFournisseurBac) {
        this.libelleFournisseurBac = libelleFournisseurBac;
    }

    public int getClefArticleBac() {
        return clefArticleBac;
    }

    public void setClefArticleBac(int clefArticleBac) {
        this.clefArticleBac = clefArticleBac;
    }

    public String getLibelleArticleBac() {
        return libelleArticleBac;
    }

    public void setLibelleArticleBac(String libelleArticleBac) {
        this.libelleArticleBac = libelleArticleBac;
    }

    public String getCodeArticleBac() {
        return codeArticleBac;
    }

    public void setCodeArticleBac(String codeArticleBac) {
        this.codeArticleBac = codeArticleBac;
    }

    /**
     * Boolean accessors in this class all use the get prefix, for example getDepot and
     * getIsBacPlein.
     */
    public boolean getSelectionneBac() {
        return selectionneBac;
    }

    /**
     * Only this object changes; nothing here writes the new selection anywhere else.
     */
    public void setSelectionneBac(boolean selectionneBac) {
        this.selectionneBac = selectionneBac;
    }

    public int getClefOperationLivraisonBac() {
        return clefOperationLivraisonBac;
    }

    public void setClefOperationLivraisonBac(int clefOperationLivraisonBac) {
        this.clefOperationLivraisonBac = clefOperationLivraisonBac;
    }

    public String getLibelleOperationLivraisonBac() {
        return libelleOperationLivraisonBac;
    }

    public void setLibelleOperationLivraisonBac(String libelleOperationLivraisonBac) {
        this.libelleOperationLivraisonBac = libelleOperationLivraisonBac;
    }

    public String getCodeOperationLivraisonBac() {
        return codeOperationLivraisonBac;
    }

    public void setCodeOperationLivraisonBac(String codeOperationLivraisonBac) {
        this.codeOperationLivraisonBac = codeOperationLivraisonBac;
    }

    /**
     * Returns the raw date text, so callers must parse it themselves.
     */
    public String getDateBac() {
        return dateBac;
    }

    public void setDateBac(String dateBac) {
        this.dateBac = dateBac;
    }

    /**
     * getDepot, getRetrait and getEchange each read one flag only; none is derived from the
     * others.
     */
    public boolean getDepot() {
        return depot;
    }

    public void setDepot(boolean depot) {
        this.depot = depot;
    }

    public boolean getRetrait() {
        return retrait;
    }

    public void setRetrait(boolean retrait) {
        this.retrait = retrait;
    }

    public boolean getEchange() {
        return echange;
    }

    public void setEchange(boolean echange) {
        this.echange = echange;
    }

    public String getNumeroBacLivre() {
        return numeroBacLivre;
    }

    public void setNumeroBacLivre(String numeroBacLivre) {
        this.numeroBacLivre = numeroBacLivre;
    }

    public String getNumeroBacRetire() {
        return numeroBacRetire;
    }

    public void setNumeroBacRetire(String numeroBacRetire) {
        this.numeroBacRetire = numeroBacRetire;
    }

    public String getNumeroBacTraite() {
        return numeroBacTraite;
    }

    public void setNumeroBacTraite(String numeroBacTraite) {
        this.numeroBacTraite = numeroBacTraite;
    }

    public String getNumeroPuceBacLivre() {
        return numeroPuceBacLivre;
    }

    public void setNumeroPuceBacLivre(String numeroPuceBacLivre) {
        this.numeroPuceBacLivre = numeroPuceBacLivre;
    }

    public String getNumeroPuceBacRetire() {
        return numeroPuceBacRetire;
    }

    public void setNumeroPuceBacRetire(String numeroPuceBacRetire) {
        this.numeroPuceBacRetire = numeroPuceBacRetire;
    }

    public String getNumeroPuceBacTraite() {
        return numeroPuceBacTraite;
    }

    public void setNumeroPuceBacTraite(String numeroPuceBacTraite) {
        this.numeroPuceBacTraite = numeroPuceBacTraite;
    }

    public boolean getIsBacPlein() {
        return isBacPlein;
    }

    /**
     * Independent of isCamionPlein: setting one never changes the other.
     */
    public void setIsBacPlein(boolean isBacPlein) {
        this.isBacPlein = isBacPlein;
    }

    public boolean getIsCamionPlein() {
        return isCamionPlein;
    }

    public void setIsCamionPlein(boolean isCamionPlein) {
        this.isCamionPlein = isCamionPlein;
    }

    /**
     * isTransfertServeur is only a stored flag; setting it triggers nothing in this class.
     */
    public boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    public int getClefTypeEtatBenneDepose() {
        return clefTypeEtatBenneDepose;
    }

    public void setClefTypeEtatBenneDepose(int clefTypeEtatBenneDepose) {
        this.clefTypeEtatBenneDepose = clefTypeEtatBenneDepose;
    }

    public int getClefTypeEtatBenneRetire() {
        return clefTypeEtatBenneRetire;
    }

    public void setClefTypeEtatBenneRetire(int clefTypeEtatBenneRetire) {
        this.clefTypeEtatBenneRetire = clefTypeEtatBenneRetire;
    }

    /**
     * The numeroIDPuce fields are independent of the numeroPuce fields above, so setting one group
     * leaves the other untouched.
     */
    public String getNumeroIDPuceBacLivre() {
        return numeroIDPuceBacLivre;
    }

    public void setNumeroIDPuceBacLivre(String numeroIDPuceBacLivre) {
        this.numeroIDPuceBacLivre = numeroIDPuceBacLivre;
    }

    public String getNumeroIDPuceBacRetire() {
        return numeroIDPuceBacRetire;
    }

    public void setNumeroIDPuceBacRetire(String numeroIDPuceBacRetire) {
        this.numeroIDPuceBacRetire = numeroIDPuceBacRetire;
    }

    public String getNumeroIDPuceBacTraite() {
        return numeroIDPuceBacTraite;
    }

    /**
     * Like every other setter, this one stores its argument without any check, so null is
     * accepted.
     */
    public void setNumeroIDPuceBacTraite(String numeroIDPuceBacTraite) {
        this.numeroIDPuceBacTraite = numeroIDPuceBacTraite;
    }
}
