/*
 * Holds the application's session state as static fields that every screen and service in the
 * process reads and writes through plain getters and setters: location readings, connection and
 * refresh flags, driver and truck keys, NFC input context, version strings and several shared
 * lists. A few helpers sit beside that state: an IPv4 check, an integer check, a base-URL builder,
 * a clock formatter and a routine that either writes a string to a file on external storage or
 * reads it back. Server settings flow from the default SharedPreferences into one shared map
 * through getParametreUser. That map can then be passed to isParamValid, which checks the entries
 * the first method always fills.
 */
package com.brirelin.mobile.ecobam.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.dao.MotifPause;
import com.brirelin.mobile.ecobam.dao.ParamEcobam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every member is static, so each value lives for the whole process and is shared by all callers.
 * Nothing here synchronizes access, and nothing resets the fields apart from the setters.
 */
@SuppressLint("SimpleDateFormat")
public class SessionUserUtils implements Parameters {

    /**
     * Boolean flags start as false and change only through their setters in this class.
     */
    private static boolean isLocationEnabled;
    private static boolean isMissingParameter;
    private static boolean isConnected;
    private static boolean isRefreshStart;
    private static boolean isRefreshAutoStart;
    private static boolean isLogStarting;
    private static boolean incompatibleVersion;
    private static boolean enCours;
    private static boolean isSaveBitmap;
    /**
     * Integer keys start at 0 until a setter is called, so a value of 0 also means "not set yet".
     */
    private static int clefCamion;
    private static int currentClefBon;
    /**
     * Location values default to 0.0. A real reading of 0.0 cannot be told apart from an unset one
     * by its value alone.
     */
    private static double currentLatitude;
    private static double currentLongitude;
    private static double currentVitesse;
    private static double currentPrecision;
    /**
     * String fields that start as "" make their getters return an empty string, not null, until a
     * setter stores something else.
     */
    private static String ecorecVersion = "";
    private static String ecobamVersion = "";
    private static String logContent = "";
    private static String androidDeviceID = "";
    private static int networkType;

    private static String typeUser = "";
    private static int clefChauffeur;
    private static String clefMouvementEnCours = "";
    private static String infosChauffeurCourant = "";

    /**
     * Single map reused by getParametreUser, which refills it and returns this same instance. A
     * map a caller got earlier therefore reflects every later refresh.
     */
    private static HashMap<String, String> parametreUser = new HashMap<>();
    //priver pour eviter tout modification
    private static final String IPV4_REGEX = "(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))";

    private static Pattern IPV4_PATTERN = Pattern.compile(IPV4_REGEX);
    private static double currentTimeLocation;
    private static long currentLogId;
    /**
     * Stays null until set or first read through getDtlastrefresh, which then fills it with the
     * current time.
     */
    private static Date dtLastRefresh;
    private static int indexPourcentageSelectionne;
    private static boolean missingUrlOrPort;
    private static boolean userSessionDeconnect;
    private static boolean paramConfirmValidation;
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    private static int posDebut = -1;
    /**
     * Has no initializer, so getInfosMiseAJour returns null until a value is set.
     */
    private static String infosMiseAJour;
    /**
     * The wake lock and keyguard objects are only stored here. No method in this class acquires,
     * releases or disables them.
     */
    private static PowerManager.WakeLock currentWL;
    private static KeyguardManager.KeyguardLock currentKL;
    private static KeyguardManager currentKM;

    private static boolean isInfosFicheArticleRemplit;
    private static boolean isInfosFichePrestationRemplit;
    private static boolean isCommandQuit;

    /**
     * These collections are created on first read by their getters, so a read never returns null.
     */
    private static List<ParamEcobam> listParamEcobam;
    private static List<MotifPause> listMotifPause;

    private static Map<String,String> mpListinterne;

    /**
     * NFC input context: the tag starts as "" and the two ids start at 0.
     */
    private static String currentTagEditTextNFC = "";
    private static int currentIdEditTextNFC;
    private static int currentNumIdPuceEditTextNFC;
    private static boolean installationLecteurOk;

    private static int currentIndexCB;
    /**
     * Created eagerly, but the setter can replace it with null, and the getter then builds a new
     * empty list.
     */
    private static List<Long> listClefClientContenant = new ArrayList<>();
    private static boolean afficherMouvEnCours;
    private static boolean itemNeedToRefresh;

    /**
     * Keeps the view objects reachable for as long as they stay in this static list.
     */
    private static List<CustomFontEditText> listEditTextNumContenant = new ArrayList<>();

    public static boolean isItemNeedToRefresh() {
        return itemNeedToRefresh;
    }

    public static void setItemNeedToRefresh(boolean itemNeedToRefresh) {
        SessionUserUtils.itemNeedToRefresh = itemNeedToRefresh;
    }

    public static boolean isAfficherMouvEnCours() {
        return afficherMouvEnCours;
    }

    public static void setAfficherMouvEnCours(boolean afficherMouvEnCours) {
        SessionUserUtils.afficherMouvEnCours = afficherMouvEnCours;
    }

    public static int getCurrentIndexCB() {
        return currentIndexCB;
    }

    public static void setCurrentIndexCB(int currentIndexCB) {
        SessionUserUtils.currentIndexCB = currentIndexCB;
    }

    /**
     * Returns the shared list itself, so adding to or removing from the result changes the session
     * state that every other caller sees.
     */
    public static List<Long> getListClefClientContenant() {
        if(listClefClientContenant == null){
            listClefClientContenant = new ArrayList<>();
        }
        return listClefClientContenant;
    }

    public static void setListClefClientContenant(List<Long> listClefClientContenant) {
        SessionUserUtils.listClefClientContenant = listClefClientContenant;
    }

    public static boolean isMissingUrlOrPort() {
        return missingUrlOrPort;
    }

    public static void setMissingUrlOrPort(boolean missingUrlOrPort) {
        SessionUserUtils.missingUrlOrPort = missingUrlOrPort;
    }

    public static boolean isUserSessionDeconnect() {
        return userSessionDeconnect;
    }

    public static void setUserSessionDeconnect(boolean userSessionDeconnect) {
        SessionUserUtils.userSessionDeconnect = userSessionDeconnect;
    }

    public static boolean isParamConfirmValidation() {
        return paramConfirmValidation;
    }

    public static void setParamConfirmValidation(boolean paramConfirmValidation) {
        SessionUserUtils.paramConfirmValidation = paramConfirmValidation;
    }

    public static String getInfosMiseAJour() {
        return infosMiseAJour;
    }

    public static void setInfosMiseAJour(String infosMiseAJour) {
        SessionUserUtils.infosMiseAJour = infosMiseAJour;
    }

    public static int getPosDebut() {
        return posDebut;
    }

    public static void setPosDebut(int posDebut) {
        SessionUserUtils.posDebut = posDebut;
    }

    public static PowerManager.WakeLock getCurrentWL() {
        return currentWL;
    }

    public static void setCurrentWL(PowerManager.WakeLock currentWL) {
        SessionUserUtils.currentWL = currentWL;
    }

    public static KeyguardManager.KeyguardLock getCurrentKL() {
        return currentKL;
    }

    public static KeyguardManager getCurrentKM() {
        return currentKM;
    }

    public static void setCurrentKL(KeyguardManager.KeyguardLock currentKL) {
        SessionUserUtils.currentKL = currentKL;
    }

    public static void setCurrentKM(KeyguardManager currentKM) {
        SessionUserUtils.currentKM = currentKM;
    }

    public static boolean isInfosFicheArticleRemplit() {
        return isInfosFicheArticleRemplit;
    }

    public static boolean isInfosFichePrestationRemplit() {
        return isInfosFichePrestationRemplit;
    }

    public static void setInfosFicheArticleRemplit(boolean isInfosFicheArticleRemplit) {
        SessionUserUtils.isInfosFicheArticleRemplit = isInfosFicheArticleRemplit;
    }

    public static void setInfosFichePrestationRemplit(boolean isInfosFichePrestationRemplit) {
        SessionUserUtils.isInfosFichePrestationRemplit = isInfosFichePrestationRemplit;
    }

    public static void setCommandQuit(boolean isCommandQuit) {
        SessionUserUtils.isCommandQuit = isCommandQuit;
    }

    public static boolean isCommandQuit() {
        return isCommandQuit;
    }

    /**
     * Lazily creates an empty list when none has been set, or after the setter stored null. The
     * matching setter is spelled setListParamEcobm.
     */
    public static List<ParamEcobam> getListParamEcobam() {
        if(listParamEcobam == null){
            listParamEcobam = new ArrayList<>();
        }
        return listParamEcobam;
    }

    public static void setListParamEcobm(List<ParamEcobam> listParamEcobam) {
        SessionUserUtils.listParamEcobam = listParamEcobam;
    }

    public static List<MotifPause> getListMotifPause() {
        if(listMotifPause == null){
            listMotifPause= new ArrayList<>();
        }
        return listMotifPause;
    }

    public static void setListMotifPause(List<MotifPause> listMotifPause) {
        SessionUserUtils.listMotifPause = listMotifPause;
    }

    /**
     * Same pattern as the lists: a null map is replaced by a new empty HashMap, and the live
     * instance is returned.
     */
    public static Map<String, String> getMpListinterne() {
        if(mpListinterne == null){
            mpListinterne = new HashMap<>();
        }
        return mpListinterne;
    }

    public static void setMpListinterne(Map<String, String> mpListinterne) {
        SessionUserUtils.mpListinterne = mpListinterne;
    }

    /**
     * renvoi true si le bitmap doit etre enregistre.
     * @return boolean
     */
    public static boolean isSaveBitmap() {
        return isSaveBitmap;
    }

    /**
     * attribut qui specifie si le bitmap doit etre enregistre
     * @param isSaveBitmap
     */
    public static void setSaveBitmap(boolean isSaveBitmap) {
        SessionUserUtils.isSaveBitmap = isSaveBitmap;
    }

    /**
     * @param clefCamion the clefCamion to set
     */
    public static void setClefCamion(int clefCamion) {
        SessionUserUtils.clefCamion = clefCamion;
    }

    /**
     * @return the clefCamion
     */
    public static int getClefCamion() {
        return clefCamion;
    }

    public static void setLocationEnabled(boolean isLocationEnabled) {
        SessionUserUtils.isLocationEnabled = isLocationEnabled;
    }

    public static boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    public static void setMissingParameter(boolean isMissingParameter) {
        SessionUserUtils.isMissingParameter = isMissingParameter;
    }

    public static boolean isMissingParameter() {
        return isMissingParameter;
    }

    public static void setConnected(boolean isConnected) {
        SessionUserUtils.isConnected = isConnected;
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static int getCurrentClefBon() {
        return currentClefBon;
    }

    public static void setCurrentClefBon(int currentClefBon) {
        SessionUserUtils.currentClefBon = currentClefBon;
    }

    /**
     * renvoi true si le refresh est lance au demarrage de ecobam
     * @return boolean
     */
    public static boolean isRefreshStart() {
        return isRefreshStart;
    }

    /**
     * attribut qui specifie si le refresh au demarrage est lance
     * @param isRefreshStart
     */
    public static void setRefreshStart(boolean isRefreshStart) {
        SessionUserUtils.isRefreshStart = isRefreshStart;
    }

    /**
     * renvoi true si le refresh automatique est lancer
     * @return boolean
     */
    public static boolean isRefreshAutoStart() {
        return isRefreshAutoStart;
    }

    /**
     * attribut qui specifie si le refresh automatique est lance
     * @param isRefreshAutoStart
     */
    public static void setRefreshAutoStart(boolean isRefreshAutoStart) {
        SessionUserUtils.isRefreshAutoStart = isRefreshAutoStart;
    }

    /**
     * attribut qui specifie si le log est encours d'intialisation
     * @param isLogStarting
     */
    public static void setLogStarting(boolean isLogStarting) {
        SessionUserUtils.isLogStarting = isLogStarting;
    }

    /**
     * renvoi true si le log est encours d'initialisation
     * @return boolean
     */
    public static boolean isLogStarting() {
        return isLogStarting;
    }

    /**
     * @return the currentLatitude
     */
    public static double getCurrentLatitude() {
        return currentLatitude;
    }

    /**
     * @return the currentLongitude
     */
    public static double getCurrentLongitude() {
        return currentLongitude;
    }

    /**
     * @param currentLatitude the currentLatitude to set
     */
    public static void setCurrentLatitude(double currentLatitude) {
        SessionUserUtils.currentLatitude = currentLatitude;
    }

    /**
     * @param currentLongitude the currentLongitude to set
     */
    public static void setCurrentLongitude(double currentLongitude) {
        SessionUserUtils.currentLongitude = currentLongitude;
    }

    /**
     * retourne la vitesse de l'utilsateur
     * @return la vitesse de l'utilisateur
     */
    public static double getCurrentVitesse() {
        return currentVitesse;
    }

    /**
     * attribut la vitesse de l'utilisateur
     * @param currentVitesse
     */
    public static void setCurrentVitesse(double currentVitesse) {
        SessionUserUtils.currentVitesse = currentVitesse;
    }

    /**
     * @return the currentPrecision
     */
    public static double getCurrentPrecision() {
        return currentPrecision;
    }

    /**
     * @param currentPrecision the currentPrecision to set
     */
    public static void setCurrentPrecision(double currentPrecision) {
        SessionUserUtils.currentPrecision = currentPrecision;
    }

    /**
     * On the first call without a prior set, this records the current time and keeps it, so later
     * calls return that same moment and not a fresh one.
     */
    public static Date getDtlastrefresh() {
        if (dtLastRefresh == null) {
            dtLastRefresh = new Date();
        }

        return dtLastRefresh;
    }

    public static void setDtLastRefresh(Date dtLastRefresh) {
        SessionUserUtils.dtLastRefresh = dtLastRefresh;
    }

    /**
     * True only for a full-string match of the IPv4 pattern. Leading or trailing spaces, a port
     * suffix or a hostname all give false.
     */
    public static boolean isValidIPV4(final String ip) {
        return IPV4_PATTERN.matcher(ip).matches();
    }

    /**
     * Relies on Integer.parseInt. "42", "-3" and "+5" give true, while "1.5", "", null and values
     * beyond the int range such as "99999999999" throw NumberFormatException and give false.
     */
    public static boolean isNumeric(String str) {
        boolean estUnNombre = false;
        try {
            Integer.parseInt(str);
            estUnNombre = true;
        } catch (NumberFormatException e) {

        }
        return estUnNombre;
    }

    public static String createURLWithPortAndIP(boolean isHttps, String urlAdresse) {
        return (isHttps ? "https://" : "http://") + urlAdresse + "/";
    }

    /**
     * @return the logContent
     */
    public static String getLogContent() {
        return logContent;
    }

    /**
     * @param logContent the logContent to set
     */
    public static void setLogContent(String logContent) {
        SessionUserUtils.logContent = logContent;
    }

    /**
     * @return the androidDeviceID
     */
    public static String getAndroidDeviceID() {
        return androidDeviceID;
    }

    /**
     * @param androidDeviceID the androidDeviceID to set
     */
    public static void setAndroidDeviceID(String androidDeviceID) {
        SessionUserUtils.androidDeviceID = androidDeviceID;
    }

    /**
     * @return the networkType
     */
    public static int getNetworkType() {
        return networkType;
    }

    /**
     * @param networkType the networkType to set
     */
    public static void setNetworkType(int networkType) {
        SessionUserUtils.networkType = networkType;
    }

    public static int getClefChauffeur() {
        return clefChauffeur;
    }

    public static String getTypeUser() {
        return typeUser;
    }

    public static void setClefChauffeur(int clefChauffeur) {
        SessionUserUtils.clefChauffeur = clefChauffeur;
    }

    public static void setTypeUser(String typeUser) {
        SessionUserUtils.typeUser = typeUser;
    }

    public static String getClefMouvementEnCours() {
        return clefMouvementEnCours;
    }

    public static void setClefMouvementEnCours(String clefMouvementEnCours) {
        SessionUserUtils.clefMouvementEnCours = clefMouvementEnCours;
    }

    public static String getInfosChauffeurCourant() {
        return infosChauffeurCourant;
    }

    public static void setInfosChauffeurCourant(String infosChauffeurCourant) {
        SessionUserUtils.infosChauffeurCourant = infosChauffeurCourant;
    }

    /**
     * Works on the file named nomFichier at the root of external storage. With isSave false it
     * returns the file's text and ignores content; with isSave true it writes content and returns
     * "". Any exception is caught and the method then returns "".
     */
    public static String saveSessionToFile(String content, String nomFichier, boolean isSave) throws PackageManager.NameNotFoundException {
        String lignePar = "";
        File file;

        // SI ON ARRIVE A ECRIRE SUR LA CARTE SD
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String chemin = Environment.getExternalStorageDirectory().toString();
            file = new File(chemin + "/" + nomFichier);
            try {

                if (!isSave) {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(fis));
                    String readLine = null;
                    try {
                        while ((readLine = reader.readLine()) != null) {
                            // Lines are joined with no separator, so a file holding "a" and "b" on
                            // two lines comes back as "ab".
                            lignePar += readLine;
                        }
                    } finally {
                        reader.close();
                    }
                    return lignePar;
                } else {
                    // createNewFile does nothing if the file exists. The FileOutputStream opened
                    // next truncates it, so the new content replaces the old content and is not
                    // appended to it.
                    file.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(file);
                    OutputStreamWriter myOutWriter = new OutputStreamWriter(
                            fOut);
                    try {
                        myOutWriter.append(content);
                        // Closing the writer flushes its buffered characters to fOut. Without that
                        // close, the encoded text could stay in the buffer and never reach the
                        // file.
                        myOutWriter.close();
                    } finally {
                        fOut.close();
                    }
                }

            } catch (Exception e) {

            }
        }
        // Reached after a successful write, after any caught exception, or when storage is
        // unmounted. A read only returns text through the earlier return.
        return "";
    }

    /**
     * Formats the current time in 24-hour HH:mm:ss, for example "14:05:09". A new SimpleDateFormat
     * is made on each call, so no formatter instance is shared between threads.
     */
    public static String getCurrentTime() {
        final Date dateTime = Calendar.getInstance().getTime();
        final SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");

        return dateformat.format(dateTime);
    }

    public static int getIndexPourcentageSelectionne() {
        return indexPourcentageSelectionne;
    }

    public static void setIndexPourcentageSelectionne(
            int indexPourcentageSelectionne) {
        SessionUserUtils.indexPourcentageSelectionne = indexPourcentageSelectionne;
    }

    /**
     * Gives true only when the ip, login and password entries are all non-empty. An empty map
     * leaves all three at "" and gives false. The map is expected to carry the keys that
     * getParametreUser fills.
     */
    public static boolean isParamValid(HashMap<String, String> paramServeur) {
        String ipEcorec = "", loginEcorec = "", mdpEcorec = "", portEcorec = "";
        if (!paramServeur.isEmpty()) {

            ipEcorec = paramServeur.get("prefIpEcorec");
            portEcorec = paramServeur.get("prefPortIpEcorec");
            loginEcorec = paramServeur.get("prefLoginEcorec");
            mdpEcorec = paramServeur.get("prefPasswordEcorec");
        }
        return !(ipEcorec.equals("") || loginEcorec.equals("") || mdpEcorec.equals(""));
    }

    public static boolean isEnCours() {
        return enCours;
    }

    public static void setEnCours(boolean enCours) {
        SessionUserUtils.enCours = enCours;
    }

    public static boolean isIncompatibleVersion() {
        return incompatibleVersion;
    }

    public static void setIncompatibleVersion(boolean incompatibleVersion) {
        SessionUserUtils.incompatibleVersion = incompatibleVersion;
    }

    public static String getEcorecVersion() {
        return ecorecVersion;
    }

    public static void setEcorecVersion(String ecorecVersion) {
        SessionUserUtils.ecorecVersion = ecorecVersion;
    }

    public static String getEcobamVersion() {
        return ecobamVersion;
    }

    public static void setEcobamVersion(String ecobamVersion) {
        SessionUserUtils.ecobamVersion = ecobamVersion;
    }

    public static double getCurrentTimeLocation() {
        return currentTimeLocation;
    }

    public static void setCurrentTimeLocation(double currentTimeLocation) {
        SessionUserUtils.currentTimeLocation = currentTimeLocation;
    }

    public static long getCurrentLogId() {
        return currentLogId;
    }

    public static void setCurrentLogId(long currentLogId) {
        SessionUserUtils.currentLogId = currentLogId;
    }

    /**
     * Re-reads the default SharedPreferences on every call and overwrites eight keys in the shared
     * map, so after this call the map is never empty. Missing preferences become "" for server
     * fields and "0" for the two user ids.
     */
    public static HashMap<String, String> getParametreUser(Context context) {
        if(parametreUser == null){
            parametreUser = new HashMap<>();
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String prefIpEcorec = sharedPref.getString("prefIpEcorec", "");
        String prefPortIpEcorec = sharedPref.getString("prefPortIpEcorec", "");
        String prefUrlServeurEcorec = sharedPref.getString("prefUrlServeurEcorec", "");
        String prefLoginEcorec = sharedPref.getString("prefLoginEcorec", "");
        String prefMdpEcorec = sharedPref.getString("prefPasswordEcorec", "");
        String prefIdUser = sharedPref.getString("prefUserId", "0");
        String prefAncienIdUser = sharedPref.getString("ancienPrefUserId", "0");
        boolean isHttps = sharedPref.getBoolean("isHttps", false);
        parametreUser.put("prefIpEcorec", prefIpEcorec);
        parametreUser.put("prefPortIpEcorec", prefPortIpEcorec);
        parametreUser.put("prefUrlServeurEcorec", prefUrlServeurEcorec);
        parametreUser.put("prefLoginEcorec", prefLoginEcorec);
        parametreUser.put("prefPasswordEcorec", prefMdpEcorec);
        parametreUser.put("prefUserId", prefIdUser);
        parametreUser.put("ancienPrefUserId", prefAncienIdUser);
        // Stored as the text "true" or "false", so readers of the map must parse it back to a
        // boolean.
        parametreUser.put("isHttps", String.valueOf(isHttps));
        return parametreUser;
    }

    public static String getCurrentTagEditTextNFC() {
        return currentTagEditTextNFC;
    }

    public static void setCurrentTagEditTextNFC(String currentTagEditTextNFC) {
        SessionUserUtils.currentTagEditTextNFC = currentTagEditTextNFC;
    }

    public static int getCurrentIdEditTextNFC() {
        return currentIdEditTextNFC;
    }

    public static void setCurrentIdEditTextNFC(int currentIdEditTextNFC) {
        SessionUserUtils.currentIdEditTextNFC = currentIdEditTextNFC;
    }

    public static int getCurrentNumIdPuceEditTextNFC() {
        return currentNumIdPuceEditTextNFC;
    }

    public static void setCurrentNumIdPuceEditTextNFC(int currentNumIdPuceEditTextNFC) {
        SessionUserUtils.currentNumIdPuceEditTextNFC = currentNumIdPuceEditTextNFC;
    }

    public static boolean isInstallationLecteurOk() {
        return installationLecteurOk;
    }

    public static void setInstallationLecteurOk(boolean installationLecteurOk) {
        SessionUserUtils.installationLecteurOk = installationLecteurOk;
    }

    /**
     * Recreates an empty list if the setter stored null. Like the other collection getters, it
     * returns the shared instance.
     */
    public static List<CustomFontEditText> getListEditTextNumContenant() {
        if(listEditTextNumContenant == null){
            listEditTextNumContenant = new ArrayList<>();
        }
        return listEditTextNumContenant;
    }

    /**
     * Replaces the shared list reference. Callers still holding the old list no longer see changes
     * made through the getter.
     */
    public static void setListEditTextNumContenant(List<CustomFontEditText> listEditTextNumContenant) {
        SessionUserUtils.listEditTextNumContenant = listEditTextNumContenant;
    }
}
