/*
 * Holds one record as plain mutable fields and does nothing beyond storing and returning values.
 * An object is created empty, with only id, or with every field at once through the long
 * constructor, and is then read and changed through one getter and one setter per field. No method
 * checks, converts or derives anything, so strings such as date or heureDebut keep exactly the
 * text the caller supplied. Fields that are never set keep the Java defaults: null for String and
 * Long, 0 for int and long, 0.0 for double and false for boolean. Nothing is synchronized, so an
 * instance shared across threads needs outside coordination.
 */
package com.brirelin.mobile.ecobam.dao;

/**
 * equals and hashCode are not overridden, so two instances with identical field values still
 * compare unequal and act as different keys in a HashMap or HashSet.
 */
public class InterventionBac {

    /**
     * id is the only field that is a boxed type, so it alone can be null; it is null after the
     * no-argument constructor until setId or another constructor assigns it.
     */
    private Long id;
    /**
     * The int fields start at 0 when not assigned, so an object alone cannot show whether a value
     * of 0 was set on purpose or never set.
     */
    private int clefInterventionBac;
    /**
     * Dates and times are kept as raw strings with no format enforced, so comparing them as
     * strings orders them by characters, not by time; for example "9:00" sorts after "10:00"
     * because '9' is greater than '1'.
     */
    private String dateCommande;
    private String date;
    private String heureDebut;
    private String heureFin;
    private int clefBon;
    private String numBon;
    private int clefClient;
    private String nomClient;
    private String codeClient;
    private String clientAdresse1;
    private String clientAdresse2;
    private String clientAdresse3;
    private String clientCP;
    private String clientVille;
    private int clefChantier;
    private String infoChantiers;
    private String chantiersAdresse1;
    private String chantiersAdresse2;
    private String chantiersAdresse3;
    private String chantiersCP;
    private String chantiersVille;
    private String chantiersTel;
    private String responsableChantier;
    private String numChantier;
    private String numChantier2;
    private int clefMateriel;
    private String immatriculationMateriel;
    private String numParcMateriel;
    /**
     * The boolean flags start false unless a constructor or setter sets them, so false also means
     * never set.
     */
    private boolean isAutre;
    private int clefArticleAutre;
    private String libelleArticleAutre;
    private String infoIntervention;
    private String signePar;
    private boolean isEnCours;
    private int clefTypeOperation;
    private int clefMotifPause;
    private boolean isPrestationTerminee;
    private boolean isTransfertServeur;
    private int clefSite;
    private String nomSite;
    private int clefSiteCA;
    private String nomSiteCA;
    private String chantiersComplementAdresse1;
    private String chantiersComplementAdresse2;
    private String nonConformite;
    /**
     * clefNCListe is a long while the other clef fields are int; an int passed to its setter or
     * the full constructor widens without loss.
     */
    private long clefNCListe;
    /**
     * The coordinates are doubles with no range check, and an unset coordinate reads as 0.0, which
     * looks the same as a real zero.
     */
    private double coordonneX;
    private double coordonneY;

    /**
     * Leaves every field at its default, so callers must fill the object through the setters
     * before reading values that matter.
     */
    public InterventionBac() {
    }

    /**
     * Sets only id and leaves every other field at its default; passing null gives the same state
     * as the no-argument constructor.
     */
    public InterventionBac(Long id) {
        this.id = id;
    }

    /**
     * Takes one argument per field, fifty in all, in the same order the fields are declared. Many
     * neighbouring parameters are Strings, such as clientAdresse1 through clientVille, so two
     * swapped arguments still compile and silently land in each other's fields. Callers must
     * follow the exact order. The primitive parameters cannot be null, while id and every String
     * may be.
     */
    public InterventionBac(Long id, int clefInterventionBac, String dateCommande, String date, String heureDebut, String heureFin, int clefBon, String numBon, int clefClient, String nomClient, String codeClient, String clientAdresse1, String clientAdresse2, String clientAdresse3, String clientCP, String clientVille, int clefChantier, String infoChantiers, String chantiersAdresse1, String chantiersAdresse2, String chantiersAdresse3, String chantiersCP, String chantiersVille, String chantiersTel, String responsableChantier, String numChantier, String numChantier2, int clefMateriel, String immatriculationMateriel, String numParcMateriel, boolean isAutre, int clefArticleAutre, String libelleArticleAutre, String infoIntervention, String signePar, boolean isEnCours, int clefTypeOperation, int clefMotifPause, boolean isPrestationTerminee, boolean isTransfertServeur, int clefSite, String nomSite, int clefSiteCA, String nomSiteCA, String chantiersComplementAdresse1, String chantiersComplementAdresse2, String nonConformite, long clefNCListe, double coordonneX, double coordonneY) {
        // Each assignment stores the argument as given, and String references are kept rather than
        // copied; Strings are immutable, so this cannot let the caller alter them later.
        this.id = id;
        this.clefInterventionBac = clefInterventionBac;
        this.dateCommande = dateCommande;
        this.date = date;
        this.heureDebut = heureDebut;
        this.heureFin = heureFin;
        this.clefBon = clefBon;
        this.numBon = numBon;
        this.clefClient = clefClient;
        this.nomClient = nomClient;
        this.codeClient = codeClient;
        this.clientAdresse1 = clientAdresse1;
        this.clientAdresse2 = clientAdresse2;
        this.clientAdresse3 = clientAdresse3;
        this.clientCP = clientCP;
        this.clientVille = clientVille;
        this.clefChantier = clefChantier;
        this.infoChantiers = infoChantiers;
        this.chantiersAdresse1 = chantiersAdresse1;
        this.chantiersAdresse2 = chantiersAdresse2;
        this.chantiersAdresse3 = chantiersAdresse3;
        this.chantiersCP = chantiersCP;
        this.chantiersVille = chantiersVille;
        this.chantiersTel = chantiersTel;
        this.responsableChantier = responsableChantier;
        this.numChantier = numChantier;
        this.numChantier2 = numChantier2;
        this.clefMateriel = clefMateriel;
        this.immatriculationMateriel = immatriculationMateriel;
        this.numParcMateriel = numParcMateriel;
        this.isAutre = isAutre;
        this.clefArticleAutre = clefArticleAutre;
        this.libelleArticleAutre = libelleArticleAutre;
        this.infoIntervention = infoIntervention;
        this.signePar = signePar;
        this.isEnCours = isEnCours;
        this.clefTypeOperation = clefTypeOperation;
        this.clefMotifPause = clefMotifPause;
        this.isPrestationTerminee = isPrestationTerminee;
        this.isTransfertServeur = isTransfertServeur;
        this.clefSite = clefSite;
        this.nomSite = nomSite;
        this.clefSiteCA = clefSiteCA;
        this.nomSiteCA = nomSiteCA;
        this.chantiersComplementAdresse1 = chantiersComplementAdresse1;
        this.chantiersComplementAdresse2 = chantiersComplementAdresse2;
        this.nonConformite = nonConformite;
        this.clefNCListe = clefNCListe;
        this.coordonneX = coordonneX;
        this.coordonneY = coordonneY;
    }

    /**
     * Can return null. Unboxing the result straight into a long, as in long x = getId(), throws
     * NullPointerException when id was never set.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which returns the object to the same id state the no-argument constructor
     * leaves.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getClefInterventionBac() {
        return this.clefInterventionBac;
    }

    /**
     * Stores any int, including 0 and negative values, without checking.
     */
    public void setClefInterventionBac(int clefInterventionBac) {
        this.clefInterventionBac = clefInterventionBac;
    }

    public String getDateCommande() {
        return this.dateCommande;
    }

    public void setDateCommande(String dateCommande) {
        this.dateCommande = dateCommande;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeureDebut() {
        return this.heureDebut;
    }

    public void setHeureDebut(String heureDebut) {
        this.heureDebut = heureDebut;
    }

    public String getHeureFin() {
        return this.heureFin;
    }

    public void setHeureFin(String heureFin) {
        this.heureFin = heureFin;
    }

    public int getClefBon() {
        return this.clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }

    public String getNumBon() {
        return this.numBon;
    }

    public void setNumBon(String numBon) {
        this.numBon = numBon;
    }

    public int getClefClient() {
        return this.clefClient;
    }

    public void setClefClient(int clefClient) {
        this.clefClient = clefClient;
    }

    public String getNomClient() {
        return this.nomClient;
    }

    public void setNomClient(String nomClient) {
        this.nomClient = nomClient;
    }

    public String getCodeClient() {
        return this.codeClient;
    }

    public void setCodeClient(String codeClient) {
        this.codeClient = codeClient;
    }

    public String getClientAdresse1() {
        return this.clientAdresse1;
    }

    public void setClientAdresse1(String clientAdresse1) {
        this.clientAdresse1 = clientAdresse1;
    }

    public String getClientAdresse2() {
        return this.clientAdresse2;
    }

    public void setClientAdresse2(String clientAdresse2) {
        this.clientAdresse2 = clientAdresse2;
    }

    public String getClientAdresse3() {
        return this.clientAdresse3;
    }

    public void setClientAdresse3(String clientAdresse3) {
        this.clientAdresse3 = clientAdresse3;
    }

    public String getClientCP() {
        return this.clientCP;
    }

    public void setClientCP(String clientCP) {
        this.clientCP = clientCP;
    }

    public String getClientVille() {
        return this.clientVille;
    }

    public void setClientVille(String clientVille) {
        this.clientVille = clientVille;
    }

    public int getClefChantier() {
        return this.clefChantier;
    }

    public void setClefChantier(int clefChantier) {
        this.clefChantier = clefChantier;
    }

    public String getInfoChantiers() {
        return this.infoChantiers;
    }

    public void setInfoChantiers(String infoChantiers) {
        this.infoChantiers = infoChantiers;
    }

    public String getChantiersAdresse1() {
        return this.chantiersAdresse1;
    }

    public void setChantiersAdresse1(String chantiersAdresse1) {
        this.chantiersAdresse1 = chantiersAdresse1;
    }

    public String getChantiersAdresse2() {
        return this.chantiersAdresse2;
    }

    public void setChantiersAdresse2(String chantiersAdresse2) {
        this.chantiersAdresse2 = chantiersAdresse2;
    }

    public String getChantiersAdresse3() {
        return this.chantiersAdresse3;
    }

    public void setChantiersAdresse3(String chantiersAdresse3) {
        this.chantiersAdresse3 = chantiersAdresse3;
    }

    public String getChantiersCP() {
        return this.chantiersCP;
    }

    public void setChantiersCP(String chantiersCP) {
        this.chantiersCP = chantiersCP;
    }

    public String getChantiersVille() {
        return this.chantiersVille;
    }

    public void setChantiersVille(String chantiersVille) {
        this.chantiersVille = chantiersVille;
    }

    public String getChantiersTel() {
        return this.chantiersTel;
    }

    public void setChantiersTel(String chantiersTel) {
        this.chantiersTel = chantiersTel;
    }

    public String getResponsableChantier() {
        return this.responsableChantier;
    }

    public void setResponsableChantier(String responsableChantier) {
        this.responsableChantier = responsableChantier;
    }

    public String getNumChantier() {
        return this.numChantier;
    }

    public void setNumChantier(String numChantier) {
        this.numChantier = numChantier;
    }

    public String getNumChantier2() {
        return this.numChantier2;
    }

    public void setNumChantier2(String numChantier2) {
        this.numChantier2 = numChantier2;
    }

    public int getClefMateriel() {
        return this.clefMateriel;
    }

    public void setClefMateriel(int clefMateriel) {
        this.clefMateriel = clefMateriel;
    }

    public String getImmatriculationMateriel() {
        return this.immatriculationMateriel;
    }

    public void setImmatriculationMateriel(String immatriculationMateriel) {
        this.immatriculationMateriel = immatriculationMateriel;
    }

    public String getNumParcMateriel() {
        return this.numParcMateriel;
    }

    public void setNumParcMateriel(String numParcMateriel) {
        this.numParcMateriel = numParcMateriel;
    }

    /**
     * The boolean getters use a "getIs" prefix instead of "is". Under java.beans introspection,
     * getIsAutre therefore exposes a property named isAutre rather than autre, and the same
     * applies to the other flags.
     */
    public boolean getIsAutre() {
        return this.isAutre;
    }

    public void setIsAutre(boolean isAutre) {
        this.isAutre = isAutre;
    }

    public int getClefArticleAutre() {
        return this.clefArticleAutre;
    }

    public void setClefArticleAutre(int clefArticleAutre) {
        this.clefArticleAutre = clefArticleAutre;
    }

    public String getLibelleArticleAutre() {
        return this.libelleArticleAutre;
    }

    public void setLibelleArticleAutre(String libelleArticleAutre) {
        this.libelleArticleAutre = libelleArticleAutre;
    }

    public String getInfoIntervention() {
        return this.infoIntervention;
    }

    public void setInfoIntervention(String infoIntervention) {
        this.infoIntervention = infoIntervention;
    }

    public String getSignePar() {
        return this.signePar;
    }

    public void setSignePar(String signePar) {
        this.signePar = signePar;
    }

    /**
     * Returns the stored flag only; nothing in this class keeps it consistent with
     * isPrestationTerminee, so every combination of the two is possible.
     */
    public boolean getIsEnCours() {
        return this.isEnCours;
    }

    public void setIsEnCours(boolean isEnCours) {
        this.isEnCours = isEnCours;
    }

    public int getClefTypeOperation() {
        return this.clefTypeOperation;
    }

    public void setClefTypeOperation(int clefTypeOperation) {
        this.clefTypeOperation = clefTypeOperation;
    }

    public int getClefMotifPause() {
        return this.clefMotifPause;
    }

    public void setClefMotifPause(int clefMotifPause) {
        this.clefMotifPause = clefMotifPause;
    }

    public boolean getIsPrestationTerminee() {
        return this.isPrestationTerminee;
    }

    public void setIsPrestationTerminee(boolean isPrestationTerminee) {
        this.isPrestationTerminee = isPrestationTerminee;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    /**
     * Only stores the flag; changing it triggers no action in this class.
     */
    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    public int getClefSite() {
        return this.clefSite;
    }

    public void setClefSite(int clefSite) {
        this.clefSite = clefSite;
    }

    public String getNomSite() {
        return this.nomSite;
    }

    public void setNomSite(String nomSite) {
        this.nomSite = nomSite;
    }

    public int getClefSiteCA() {
        return this.clefSiteCA;
    }

    public void setClefSiteCA(int clefSiteCA) {
        this.clefSiteCA = clefSiteCA;
    }

    public String getNomSiteCA() {
        return this.nomSiteCA;
    }

    public void setNomSiteCA(String nomSiteCA) {
        this.nomSiteCA = nomSiteCA;
    }

    public String getChantiersComplementAdresse1() {
        return this.chantiersComplementAdresse1;
    }

    public void setChantiersComplementAdresse1(String chantiersComplementAdresse1) {
        this.chantiersComplementAdresse1 = chantiersComplementAdresse1;
    }

    public String getChantiersComplementAdresse2() {
        return this.chantiersComplementAdresse2;
    }

    public void setChantiersComplementAdresse2(String chantiersComplementAdresse2) {
        this.chantiersComplementAdresse2 = chantiersComplementAdresse2;
    }

    public String getNonConformite() {
        return this.nonConformite;
    }

    public void setNonConformite(String nonConformite) {
        this.nonConformite = nonConformite;
    }

    /**
     * Returns a long, so assigning the result to an int needs a cast, and the cast keeps only the
     * low 32 bits; for example 4294967297L becomes 1.
     */
    public long getClefNCListe() {
        return this.clefNCListe;
    }

    /**
     * Stores the full long range with no check.
     */
    public void setClefNCListe(long clefNCListe) {
        this.clefNCListe = clefNCListe;
    }

    /**
     * Returns the stored value directly, which is 0.0 if neither the full constructor nor
     * setCoordonneX assigned it.
     */
    public double getCoordonneX() {
        return this.coordonneX;
    }

    public void setCoordonneX(double coordonneX) {
        this.coordonneX = coordonneX;
    }

    public double getCoordonneY() {
        return this.coordonneY;
    }

    /**
     * Because nothing is validated, NaN and infinities are stored as given and come back unchanged
     * from getCoordonneY.
     */
    public void setCoordonneY(double coordonneY) {
        this.coordonneY = coordonneY;
    }

}
