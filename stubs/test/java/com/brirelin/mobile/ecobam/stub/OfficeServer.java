// Remplace le serveur REST du bureau (EcoMobile), qui ne peut pas être obtenu (voir shared/SERVER.md).
package com.brirelin.mobile.ecobam.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentSkipListMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serveur du bureau sur 127.0.0.1, ses utilisateurs et leurs tournées lus dans un fichier JSON
 * (office-server.json). Dans ce fichier, une "date" d'intervention "+N" vaut aujourd'hui plus N
 * jours, et heure.dateCourant vaut toujours aujourd'hui. Tout ce que l'application envoie est gardé
 * dans {@link #state} et modifie les tournées servies ensuite.
 */
public class OfficeServer {
    public static final String HOST = "127.0.0.1";
    public static final String PREFIX = "/EcoMobile/rest/ecomobile/ecobacmobile/";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Ce que l'application a envoyé (JSON tel que reçu, clés = noms des champs de ses entités). */
    public static class State {
        /**
         * save/encours : la dernière intervention reçue, par clefBon (bons connus seulement) ; son
         * isEnCours et sa nonConformite reviennent dans les tournées servies ensuite.
         */
        public final Map<Integer, JsonObject> statuses = new ConcurrentSkipListMap<>();
        /** save/heures, par "clefChauffeur/yyyy-MM-dd", sous la forme de l'objet "heure" de la tournée. */
        public final Map<String, JsonObject> hours = new ConcurrentSkipListMap<>();
        /** save/log_heures, par id rendu : clefUser, androidId, champs, valeur, date, heure, lat, long. */
        public final Map<Integer, JsonObject> logHours = new ConcurrentSkipListMap<>();
        /** save_log : les LogEcoMobile, par leur texte JSON. */
        public final Map<String, JsonObject> logs = new ConcurrentSkipListMap<>();
        /** sendimage/nonconformite : les JPEG décodés, par clefBon puis fileName. */
        public final Map<Integer, Map<String, byte[]>> images = new ConcurrentSkipListMap<>();
        /** update/bac : les Bac reçus, par clefBac (bacs connus seulement). */
        public final Map<Integer, JsonObject> bacs = new ConcurrentSkipListMap<>();
        /** update/bacdepot : les BacDepot reçus, par clefBacDepot (connus seulement). */
        public final Map<Integer, JsonObject> bacsDepot = new ConcurrentSkipListMap<>();
        /** update/bacdepot : les ValueBacDepot reçus, par "clefBacDepot/indexBacDepot". */
        public final Map<String, JsonObject> valuesBacDepot = new ConcurrentSkipListMap<>();
        /** finish/intervention : les interventions terminées, par clefBon (bons connus seulement). */
        public final Map<Integer, JsonObject> finished = new ConcurrentSkipListMap<>();
        /** send/position/gps : {X (longitude), Y (latitude)} par clefChantier. */
        public final Map<Integer, double[]> positions = new ConcurrentSkipListMap<>();
        /** send/prestationnonplanifiee : les PrestationNonPlanifie, par numéro rendu. */
        public final Map<Integer, JsonObject> prestations = new ConcurrentSkipListMap<>();

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("statuts: ").append(statuses).append('\n');
            sb.append("heures: ").append(hours).append('\n');
            sb.append("log heures: ").append(logHours).append('\n');
            sb.append("logs: ").append(logs.values()).append('\n');
            StringJoiner img = new StringJoiner(", ", "{", "}");
            images.forEach((bon, m) -> m.forEach((nom, b) -> img.add(bon + "/" + nom + " (" + b.length + " octets)")));
            sb.append("images: ").append(img).append('\n');
            sb.append("bacs: ").append(bacs).append('\n');
            sb.append("bacs dépôt: ").append(bacsDepot).append(' ').append(valuesBacDepot).append('\n');
            sb.append("terminées: ").append(finished.keySet()).append('\n');
            StringJoiner pos = new StringJoiner(", ", "{", "}");
            positions.forEach((c, p) -> pos.add(c + "=(" + p[0] + ", " + p[1] + ")"));
            sb.append("positions: ").append(pos).append('\n');
            sb.append("prestations non planifiées: ").append(prestations);
            return sb.toString();
        }
    }

    public final State state = new State();
    /** Ce que rend get/version (le versionName du manifeste par défaut). */
    public volatile String version = "1.0";
    /** Attente avant de traiter save/heures, en millisecondes (un bureau lent). */
    public volatile long hoursDelayMs;

    /** Les utilisateurs et leurs tournées, tels que servis ensuite (un test peut les changer). */
    public final JsonArray users;
    private final Map<Integer, JsonObject> interventions = new HashMap<>();
    private final Map<Integer, Integer> bonOfBac = new HashMap<>();
    private final Map<Integer, Integer> bonOfBacDepot = new HashMap<>();
    private final Map<String, Integer> logHourIds = new HashMap<>();
    private final Map<String, Integer> prestationIds = new HashMap<>();
    private int nextClefHeure = 1000;
    private HttpServer server;

    /** Avec le fichier office-server.json du classpath. */
    public OfficeServer() {
        this(OfficeServer.class.getResourceAsStream("/office-server.json"));
    }

    public OfficeServer(InputStream data) {
        users = JsonParser.parseReader(new InputStreamReader(data, UTF_8)).getAsJsonObject().getAsJsonArray("users");
    }

    /** Les bons et bacs connus : ceux des tournées telles qu'elles sont maintenant. */
    private void index() {
        interventions.clear();
        bonOfBac.clear();
        bonOfBacDepot.clear();
        for (JsonElement u : users) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonObject("tour").getAsJsonArray("listInterventionEcobac")) {
                JsonObject i = e.getAsJsonObject();
                int clefBon = i.get("clefBon").getAsInt();
                interventions.put(clefBon, i);
                for (JsonElement b : i.getAsJsonArray("bacs")) {
                    bonOfBac.put(b.getAsJsonObject().get("clefBac").getAsInt(), clefBon);
                }
                for (JsonElement b : i.getAsJsonArray("bacsDepot")) {
                    bonOfBacDepot.put(b.getAsJsonObject().get("clefBacDepot").getAsInt(), clefBon);
                }
            }
        }
    }

    /** Démarre sur 127.0.0.1:port (0 = un port libre quelconque). */
    public OfficeServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(PREFIX + "save/heures/")) {
                Thread.sleep(hoursDelayMs);
            }
            if (!path.startsWith(PREFIX) || !route(ex, path.substring(PREFIX.length()))) {
                send(ex, 404, "", false);
            }
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e), false);
        } finally {
            ex.close();
        }
    }

    private synchronized boolean route(HttpExchange ex, String call) throws IOException {
        index();
        if (call.startsWith("get/type_user/")) {
            String[] s = segments(call, "get/type_user/", 2);
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (s != null && u.get("login").getAsString().equals(s[0]) && u.get("password").getAsString().equals(s[1])) {
                    JsonObject r = new JsonObject();
                    r.add("typeUser", u.get("typeUser"));
                    r.add("clefUser", u.get("clefUser"));
                    r.add("clefChauffeur", u.get("clefChauffeur"));
                    send(ex, 200, r.toString(), true);
                    return true;
                }
            }
            send(ex, 401, "", false);
            return true;
        }
        if (call.equals("get/version")) {
            send(ex, 200, version, false);
            return true;
        }
        if (call.startsWith("get/list/intervention/")) {
            String[] s = segments(call, "get/list/intervention/", 1);
            for (JsonElement e : users) {
                if (s != null && e.getAsJsonObject().get("clefUser").getAsString().equals(s[0])) {
                    send(ex, 200, tour(e.getAsJsonObject()).toString(), true);
                    return true;
                }
            }
            return false;
        }
        if (call.startsWith("save/heures/")) {
            String[] s = segments(call, "save/heures/", 9);
            if (s == null) {
                return false;
            }
            String key = s[0] + "/" + s[2];
            JsonObject old = state.hours.get(key);
            int clefHeure = Integer.parseInt(s[8]) > 0 ? Integer.parseInt(s[8])
                    : old != null ? old.get("clefHeure").getAsInt() : nextClefHeure++;
            JsonObject h = new JsonObject();
            h.addProperty("clefHeure", clefHeure);
            h.addProperty("pause", s[7].equals("1"));
            h.addProperty("clefChauffeur", Integer.parseInt(s[0]));
            h.addProperty("heureDebut", s[3]);
            h.addProperty("heureFin", s[6]);
            h.addProperty("heureDebutPause", s[4]);
            h.addProperty("heureFinPause", s[5]);
            h.addProperty("clefCamion", Long.parseLong(s[1]));
            h.addProperty("dateCourant", s[2]);
            state.hours.put(key, h);
            send(ex, 200, String.valueOf(clefHeure), false);
            return true;
        }
        if (call.startsWith("save/log_heures/")) {
            String[] s = segments(call, "save/log_heures/", 8);
            if (s == null) {
                return false;
            }
            Integer id = logHourIds.computeIfAbsent(String.join("/", s), k -> logHourIds.size() + 1);
            JsonObject l = new JsonObject();
            String[] names = {"clefUser", "androidId", "champs", "valeur", "date", "heure", "lat", "long"};
            for (int i = 0; i < names.length; i++) {
                l.addProperty(names[i], s[i]);
            }
            state.logHours.put(id, l);
            send(ex, 200, String.valueOf(id), false);
            return true;
        }
        String name = call.endsWith("/") ? call.substring(0, call.length() - 1) : call;
        Map<String, String> p;
        int n = 0;
        switch (name) {
            case "save/encours":
                p = form(ex);
                for (JsonObject i : list(p.get("listIntervention"))) {
                    if (interventions.containsKey(i.get("clefBon").getAsInt())) {
                        state.statuses.put(i.get("clefBon").getAsInt(), i);
                    }
                }
                send(ex, 200, "1", false);
                return true;
            case "save_log":
                p = form(ex);
                for (JsonObject l : list(p.get("listLog"))) {
                    state.logs.put(l.toString(), l);
                    n++;
                }
                break;
            case "sendimage/nonconformite":
                p = form(ex);
                state.images.computeIfAbsent(Integer.parseInt(p.get("clefBon")), k -> new ConcurrentSkipListMap<>())
                        .put(p.get("fileName"), Base64.getMimeDecoder().decode(p.get("file")));
                n = 1;
                break;
            case "update/bac":
                p = form(ex);
                for (JsonObject b : list(p.get("listBac"))) {
                    int clefBac = b.get("clefBac").getAsInt();
                    if (Integer.valueOf(b.get("clefBon").getAsInt()).equals(bonOfBac.get(clefBac))) {
                        state.bacs.put(clefBac, b);
                        n++;
                    }
                }
                break;
            case "update/bacdepot":
                p = form(ex);
                for (JsonObject b : list(p.get("listBacDepot"))) {
                    int clefBacDepot = b.get("clefBacDepot").getAsInt();
                    if (Integer.valueOf(b.get("clefBon").getAsInt()).equals(bonOfBacDepot.get(clefBacDepot))) {
                        state.bacsDepot.put(clefBacDepot, b);
                        n++;
                    }
                }
                for (JsonObject v : list(p.get("listValueBacDepot"))) {
                    if (state.bacsDepot.containsKey(v.get("clefBacDepot").getAsInt())) {
                        state.valuesBacDepot.put(v.get("clefBacDepot").getAsInt() + "/" + v.get("indexBacDepot").getAsInt(), v);
                    }
                }
                break;
            case "finish/intervention":
                p = form(ex);
                for (JsonObject i : list(p.get("listIntervention"))) {
                    if (interventions.containsKey(i.get("clefBon").getAsInt())) {
                        state.finished.put(i.get("clefBon").getAsInt(), i);
                        n++;
                    }
                }
                break;
            case "send/position/gps":
                p = form(ex);
                state.positions.put(Integer.parseInt(p.get("clefChantier")),
                        new double[] {Double.parseDouble(p.get("X")), Double.parseDouble(p.get("Y"))});
                n = 1;
                break;
            case "send/prestationnonplanifiee":
                p = form(ex);
                n = prestationIds.computeIfAbsent(p.get("prestation"), k -> prestationIds.size() + 1);
                state.prestations.put(n, JsonParser.parseString(p.get("prestation")).getAsJsonObject());
                break;
            default:
                return false;
        }
        send(ex, 200, String.valueOf(n), false);
        return true;
    }

    /** La tournée de l'utilisateur telle qu'elle est maintenant. */
    private JsonObject tour(JsonObject user) {
        JsonObject t = user.getAsJsonObject("tour").deepCopy();
        LocalDate today = LocalDate.now();
        JsonObject hours = state.hours.get(user.get("clefChauffeur").getAsInt() + "/" + today);
        if (hours != null) {
            t.add("heure", hours.deepCopy());
        }
        t.getAsJsonObject("heure").addProperty("dateCourant", today.toString());
        for (JsonElement e : t.getAsJsonArray("listInterventionEcobac")) {
            JsonObject i = e.getAsJsonObject();
            int clefBon = i.get("clefBon").getAsInt();
            String date = i.get("date").getAsString();
            if (date.startsWith("+")) {
                i.addProperty("date", today.plusDays(Integer.parseInt(date.substring(1))).format(DMY));
            }
            if (state.statuses.containsKey(clefBon)) {
                i.add("isEnCours", state.statuses.get(clefBon).get("isEnCours"));
                if (state.statuses.get(clefBon).has("nonConformite")) {
                    i.add("nonConformite", state.statuses.get(clefBon).get("nonConformite"));
                }
            }
            if (state.finished.containsKey(clefBon)) {
                i.addProperty("isPrestationTerminee", true);
            }
            double[] position = state.positions.get(i.get("clefChantier").getAsInt());
            if (position != null) {
                i.addProperty("coordonneX", position[0]);
                i.addProperty("coordonneY", position[1]);
            }
            for (JsonElement b : i.getAsJsonArray("bacs")) {
                JsonObject bac = b.getAsJsonObject();
                JsonObject recu = state.bacs.get(bac.get("clefBac").getAsInt());
                if (recu != null) {
                    copyIfFilled(recu, "numeroBacLivre", bac, "numBacDepose");
                    copyIfFilled(recu, "numeroBacRetire", bac, "numBacRetrait");
                }
            }
            for (JsonElement b : i.getAsJsonArray("bacsDepot")) {
                JsonObject bacDepot = b.getAsJsonObject();
                StringJoiner nums = new StringJoiner(" / ");
                state.valuesBacDepot.forEach((k, v) -> {
                    if (k.startsWith(bacDepot.get("clefBacDepot").getAsInt() + "/") && v.has("numCuveBacDepot")
                            && !v.get("numCuveBacDepot").getAsString().isEmpty()) {
                        nums.add(v.get("numCuveBacDepot").getAsString());
                    }
                });
                if (nums.length() > 0) {
                    bacDepot.addProperty("numBacDepot", nums.toString());
                }
            }
        }
        return t;
    }

    private static void copyIfFilled(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key) && !from.get(key).getAsString().isEmpty()) {
            to.add(toKey, from.get(key));
        }
    }

    private static Iterable<JsonObject> list(String json) {
        return () -> JsonParser.parseString(json).getAsJsonArray().asList().stream().map(JsonElement::getAsJsonObject).iterator();
    }

    /** Les segments (décodés) qui suivent le début de l'appel ; null s'il n'y en a pas exactement n. */
    private static String[] segments(String call, String start, int n) {
        String[] s = call.substring(start.length()).split("/", -1);
        for (int i = 0; i < s.length; i++) {
            s[i] = URLDecoder.decode(s[i].replace("+", "%2B"), UTF_8);
        }
        return s.length == n ? s : null;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String body, boolean json) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
