/*
 * Drives InterventionBacEnCoursActivity, the screen of a bon being worked, through Phone. open
 * logs in and starts a bon from the list; the tests then type bin numbers, pick states, tick boxes
 * and press buttons, and check the Bac, InterventionBac and ValueBacDepot rows and the logged
 * operations. Parameters are set with setParam before a bon is opened, to turn on barcode,
 * position, zoom, mandatory numbers or the NC list. NFC goes through ShadowNfcAdapter: discover
 * hands a tag intent to the screen only after checking that it holds foreground dispatch with a
 * matching filter. The view helpers walk visible views only.
 */
package com.brirelin.mobile.ecobam.vues;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecobam.Phone;
import com.brirelin.mobile.ecobam.R;
import com.brirelin.mobile.ecobam.controllers.ECOBAMApplication;
import com.brirelin.mobile.ecobam.customView.CustomFontEditText;
import com.brirelin.mobile.ecobam.dao.Bac;
import com.brirelin.mobile.ecobam.dao.DaoSession;
import com.brirelin.mobile.ecobam.dao.InterventionBac;
import com.brirelin.mobile.ecobam.dao.LogEcoMobile;
import com.brirelin.mobile.ecobam.dao.ValueBacDepot;
import com.brirelin.mobile.ecobam.utils.EcobamUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterventionBacEnCoursActivityTest {
    private Phone phone;
    /**
     * Set by open; intervention, bacs and operations read it, so they can run only after a bon is
     * opened.
     */
    private DaoSession dao;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.server.stop();
    }

    @Test
    public void theDriverEntersABinLoadsTheTruckAndFinishes() {
        Activity screen = open(1001);
        numbers(screen).get(0).setText("660-0001");

        // Loading swaps Charger for Terminer.
        phone.click(screen, R.id.btnCharger);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnTerminer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnCharger).getVisibility());
        phone.click(screen, R.id.btnTerminer);
        // Confirming with "Oui" returns to the list, stores the delivered number and marks the bon
        // finished with operation 4, after operations 3 and 8 were logged in that order.
        Activity list = phone.answer(screen, "Oui");

        assertEquals(ListInterventionBacActivity.class, list.getClass());
        assertEquals("660-0001", bacs(1001).get(0).getNumeroBacLivre());
        assertTrue(intervention(1001).getIsPrestationTerminee());
        assertEquals(4, intervention(1001).getClefTypeOperation());
        assertEquals(Arrays.asList(3, 8, 4), operations(1001));
    }

    @Test
    public void numbersStatesAndFullBinsAreStoredAndAMissingMandatoryNumberFinishesNothing() {
        // With load tracking off the test presses Terminer directly; numbers are mandatory, so an
        // empty fourth field must block finishing.
        phone.setParam("NUMCONTENANTOBLIGATOIRE", true);
        phone.setParam("SUIVICHARGEMENTCAMION", false);
        Activity screen = open(1001);
        List<CustomFontEditText> numbers = numbers(screen);
        // The later asserts place the four fields as bin 1 delivered, bin 2 collected, and bin 3
        // delivered and then collected.
        assertEquals(4, numbers.size());
        numbers.get(0).setText("660-0001");
        numbers.get(1).setText("240-0457");
        numbers.get(2).setText("770-0200");
        // Spinner 0 is bin 1's delivered state and spinner 3 is bin 3's collected state; items 2
        // and 3 are stored as state keys 2 and 3.
        select(screen, 0, 2);
        select(screen, 3, 3);
        List<CheckBox> full = views(screen.findViewById(R.id.layoutDetailMouvDynamique), CheckBox.class);
        // Box 0 marks bin 1 as a full bin and box 5 marks bin 3's truck as full; bin 1's
        // truck-full flag must stay false.
        full.get(0).performClick();
        full.get(5).performClick();

        phone.click(screen, R.id.btnTerminer);
        // The refusal leaves the bon unfinished and logs nothing beyond operation 3.
        assertEquals(screen.getString(R.string.txt_erreur_numContObligatoire), ShadowToast.getTextOfLatestToast());
        assertFalse(intervention(1001).getIsPrestationTerminee());
        assertEquals(Arrays.asList(3), operations(1001));

        numbers.get(3).setText("770-0112");
        phone.click(screen, R.id.btnTerminer);
        Activity list = phone.answer(screen, "Oui");
        assertTrue(intervention(1001).getIsPrestationTerminee());
        List<Bac> bacs = bacs(1001);
        assertEquals("240-0457", bacs.get(1).getNumeroBacRetire());
        assertEquals("770-0200", bacs.get(2).getNumeroBacLivre());
        assertEquals("770-0112", bacs.get(2).getNumeroBacRetire());
        assertEquals(2, bacs.get(0).getClefTypeEtatBenneDepose());
        assertEquals(3, bacs.get(2).getClefTypeEtatBenneRetire());
        assertTrue(bacs.get(0).getIsBacPlein());
        assertTrue(bacs.get(2).getIsCamionPlein());
        assertFalse(bacs.get(0).getIsCamionPlein());

        // The depot bins of 1002: one number and one state per bin, on ValueBacDepot rows.
        screen = phone.click(Phone.row(list, 1002).findViewById(R.id.btnDemarrer), list);
        numbers = numbers(screen);
        numbers.get(0).setText("C-1");
        numbers.get(1).setText("C-2");
        select(screen, 1, 1);
        List<ValueBacDepot> values = dao.getValueBacDepotDao().loadAll();
        // Sorted by index so the asserts do not depend on load order.
        values.sort((a, b) -> a.getIndexBacDepot() - b.getIndexBacDepot());
        assertEquals(2, values.size());
        assertEquals(6001, values.get(0).getClefBacDepot());
        assertEquals("C-1", values.get(0).getNumCuveBacDepot());
        assertEquals("C-2", values.get(1).getNumCuveBacDepot());
        assertEquals(1, values.get(1).getClefTypeEtatBenne());
    }

    @Test
    public void aNonConformityFromTheListAPauseWithAReasonAndACancel() {
        Activity screen = open(1001);
        phone.click(screen, R.id.btnNC);
        ((Spinner) popup().findViewById(R.id.spinnerPopup)).setSelection(1);
        phone.answer(screen, screen.getString(R.string.txt_valider));
        assertEquals("Déchets non conformes", intervention(1001).getNonConformite());
        assertEquals(2, intervention(1001).getClefNCListe());

        phone.click(screen, R.id.btnPause);
        ((Spinner) popup().findViewById(R.id.spinnerPopup)).setSelection(2);
        Activity list = phone.answer(screen, screen.getString(R.string.txt_valider));
        assertEquals(ListInterventionBacActivity.class, list.getClass());
        assertEquals(3, intervention(1001).getClefMotifPause());
        assertEquals(6, intervention(1001).getClefTypeOperation());
        assertFalse(intervention(1001).getIsEnCours());
        assertEquals(Arrays.asList(3, 6), operations(1001));

        screen = phone.click(Phone.row(list, 1004).findViewById(R.id.btnDemarrer), list);
        // Cancelling bon 1004 stores operation 5 and logs 3 then 5.
        list = phone.click(screen, R.id.btnAnnulerMouv);
        assertEquals(ListInterventionBacActivity.class, list.getClass());
        assertEquals(5, intervention(1004).getClefTypeOperation());
        assertFalse(intervention(1004).getIsEnCours());
        assertEquals(Arrays.asList(3, 5), operations(1004));
    }

    @Test
    public void barcodePositionDictatedNonConformityAndZoom() {
        // With the NC list off, the NC popup takes free text and offers dictation.
        phone.setParam("NCLISTE", false);
        phone.setParam("CODEBARRE", true);
        phone.setParam("ENREGISTREMENTPOSITION", true);
        phone.setParam("ZOOM", true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.6);
        fix.setLongitude(4.07);
        shadowOf(phone.app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity screen = open(1001);

        ViewGroup details = screen.findViewById(R.id.layoutDetailMouvDynamique);
        // With the barcode parameter on, opening the bon writes a barcode image to external
        // storage and shows it in the first detail row.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ecobam/numbon_codebarre.jpg").exists());
        assertNotNull(((ImageView) ((ViewGroup) details.getChildAt(0)).getChildAt(0)).getDrawable());

        // The server must receive the position under key 201, longitude first and latitude second;
        // the test then waits for the confirmation toast.
        phone.click(withText(details, screen.getString(R.string.txt_enregistrement_position)).get(0), screen);
        Phone.idleUntil(() -> phone.server.state.positions.containsKey(201));
        assertEquals(4.07, phone.server.state.positions.get(201)[0], 1e-9);
        assertEquals(45.6, phone.server.state.positions.get(201)[1], 1e-9);
        assertTrue(Phone.idleUntil(() -> screen.getString(R.string.txt_position_enregistree).equals(ShadowToast.getTextOfLatestToast())));

        phone.click(screen, R.id.btnNC);
        Dialog nc = popup();
        // Dictation must ask for French; the heard text fills the popup field and is stored as the
        // NC.
        phone.click(withText(nc.getWindow().getDecorView(), screen.getString(R.string.txt_parler)).get(0), screen);
        ShadowActivity.IntentForResult speech = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals("fr-FR", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("bac renversé sur la chaussée"));
        shadowOf(screen).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("bac renversé sur la chaussée", ((TextView) nc.findViewById(R.id.txt_nonconformite)).getText().toString());
        phone.answer(screen, screen.getString(R.string.txt_valider));
        assertEquals("bac renversé sur la chaussée", intervention(1001).getNonConformite());

        // The site text in the second detail row is the view whose size the zoom changes.
        TextView chantier = (TextView) ((ViewGroup) details.getChildAt(1)).getChildAt(1);
        float size = chantier.getTextSize();
        phone.click(screen, R.id.btnimg_zoomPlus);
        // Zoom plus sets exactly 26 sp. Zoom minus starts a new screen for the bon, whose text is
        // back to the first size.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, screen.getResources().getDisplayMetrics()),
                chantier.getTextSize(), 0.01);
        assertTrue(chantier.getTextSize() > size);
        Activity again = phone.click(screen, R.id.btnimg_zoomMoin);
        assertEquals(InterventionBacEnCoursActivity.class, again.getClass());
        ViewGroup rebuilt = again.findViewById(R.id.layoutDetailMouvDynamique);
        assertEquals(size, ((TextView) ((ViewGroup) rebuilt.getChildAt(1)).getChildAt(1)).getTextSize(), 0.01);
    }

    @Test
    public void aBinsNfcTagFillsItsChipFieldsAndWithoutNfcTheyAreTypedByHand() throws Exception {
        // 1002 gets a second depot bin, 6002, with one container.
        JsonArray depots = phone.server.users.get(0).getAsJsonObject().getAsJsonObject("tour")
                .getAsJsonArray("listInterventionEcobac").get(1).getAsJsonObject().getAsJsonArray("bacsDepot");
        // A deep copy, so setting the key and quantity leaves the first depot bin unchanged.
        JsonObject second = depots.get(0).getAsJsonObject().deepCopy();
        second.addProperty("clefBacDepot", 6002);
        second.addProperty("qteBacDepot", 1.0);
        depots.add(second);
        // The hardware is reported present but the adapter is not enabled yet, so the screen
        // toasts that NFC is disabled and shows no NFC field.
        shadowOf(phone.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(phone.app));
        Activity screen = open(1001);
        // NFC off: the screen says so, shows no chip field, and the numbers are typed by hand.
        assertEquals("NFC is disabled.", ShadowToast.getTextOfLatestToast());
        assertFalse(Phone.visibleTexts(screen.findViewById(R.id.layoutDetailMouvDynamique)).contains("NFC"));
        numbers(screen).get(0).setText("660-0001");
        assertEquals("660-0001", bacs(1001).get(0).getNumeroBacLivre());

        // NFC switched on, the driver leaves the bon and starts it again.
        nfc.setEnabled(true);
        // The NFC buttons only appear on a screen built after the adapter is switched on, so the
        // bon is left and started again.
        Activity list = phone.click(screen, R.id.btnAnnulerMouv);
        screen = phone.click(Phone.row(list, 1001).findViewById(R.id.btnDemarrer), list);
        // Its four NFC buttons: delivered bin 1, collected bin 2, delivered and collected bin 3.
        List<View> buttons = withText(screen.findViewById(R.id.layoutDetailMouvDynamique), "NFC");
        assertEquals(4, buttons.size());
        // Button 3 is bin 3's collected chip.
        phone.click(buttons.get(3), screen);
        Dialog scan = popup();
        assertTrue(Phone.visibleTexts(scan.getWindow().getDecorView()).contains(screen.getString(R.string.txt_msg_scan)));
        // A formatted tag that holds no message closes the popup, filling nothing; the driver scans again.
        Tag empty = Tag.createMockTag(new byte[] {4, 0x12, 0x34, 0x57}, new int[] {TagTechnology.NDEF}, new Bundle[] {new Bundle()}, 0);
        discover(screen, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, empty));
        assertTrue(Phone.idleUntil(() -> !scan.isShowing()));
        phone.click(buttons.get(3), screen);

        // The tag's text fills the field beside button 3 and bin 3's collected chip number; bin
        // 2's collected chip id stays empty.
        readText(screen, "PUCE-0457");
        assertEquals("PUCE-0457", ((TextView) ((ViewGroup) buttons.get(3).getParent()).getChildAt(0)).getText().toString());
        assertEquals("PUCE-0457", bacs(1001).get(2).getNumeroPuceBacRetire());
        assertEquals("", bacs(1001).get(1).getNumeroIDPuceBacRetire());

        // An NfcV tag (the NFC service is played through the hidden INfcTag) answers the read of its
        // first two blocks when addressed by its id.
        phone.click(buttons.get(0), screen);
        assertTrue(scan.isShowing());
        byte[] uid = {(byte) 0xE0, 4, 1, 0, 0x11, 0x22, 0x33, 0x44};
        byte[] read = {0x20, 0x23, (byte) 0xE0, 4, 1, 0, 0x11, 0x22, 0x33, 0x44, 0, 1};
        // Only the expected addressed read succeeds. Every other INfcTag call answers true, 0 or
        // null by its return type, which lets the tag look present and connected.
        INfcTag device = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] {INfcTag.class},
                (proxy, method, args) -> method.getName().equals("transceive") && Arrays.equals(read, (byte[]) args[1])
                        ? new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[] {0, 0x78, 0x56, 0x34, 0x12, 0x21, 0x43, 0x65, (byte) 0x87})
                        : method.getReturnType() == boolean.class ? (Object) true : method.getReturnType() == int.class ? (Object) 0 : null);
        Tag vicinity = new Tag(uid, new int[] {TagTechnology.NFC_V}, new Bundle[] {new Bundle()}, 1, 0, device);
        // Robolectric's connect() only raises a flag: the tag is marked connected as the NFC service's connect does.
        vicinity.setConnectedTechnology(TagTechnology.NFC_V);
        discover(screen, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, vicinity).putExtra(NfcAdapter.EXTRA_ID, uid));
        ViewGroup fields = (ViewGroup) buttons.get(0).getParent();
        // The chip field shows the read data; the id field shows the id with a trailing space,
        // while the stored id has none.
        assertEquals("1234567887654321", ((TextView) fields.getChildAt(0)).getText().toString());
        assertEquals("E0 04 01 00 11 22 33 44 ", ((TextView) fields.getChildAt(2)).getText().toString());
        assertEquals("E0 04 01 00 11 22 33 44", bacs(1001).get(0).getNumeroIDPuceBacLivre());
        assertEquals("1234567887654321", bacs(1001).get(0).getNumeroPuceBacLivre());
        assertFalse(scan.isShowing());

        // On 1002, each depot bin's tag goes to its own chip field and is sent with its own ValueBacDepot.
        list = phone.click(screen, R.id.btnAnnulerMouv);
        screen = phone.click(Phone.row(list, 1002).findViewById(R.id.btnDemarrer), list);
        buttons = withText(screen.findViewById(R.id.layoutDetailMouvDynamique), "NFC");
        // Bon 1002 has three NFC buttons; the sent rows show that button 2 belongs to depot bin
        // 6002 and button 0 to 6001.
        assertEquals(3, buttons.size());
        phone.click(buttons.get(2), screen);
        readText(screen, "VER-0099");
        phone.click(buttons.get(0), screen);
        readText(screen, "VER-0001");
        phone.click(screen, R.id.btnCharger);
        phone.answer(phone.click(screen, R.id.btnTerminer), "Oui");
        phone.restart();
        // Sent depot values are keyed "clef/index"; the test waits for 6002's, and 6001's chip id
        // must be sent empty after the text tag.
        Map<String, JsonObject> sent = phone.server.state.valuesBacDepot;
        assertTrue(Phone.idleUntil(() -> sent.containsKey("6002/0")));
        assertEquals("VER-0099", sent.get("6002/0").get("numPuceBacDepot").getAsString());
        assertEquals("VER-0001", sent.get("6001/0").get("numPuceBacDepot").getAsString());
        assertEquals("", sent.get("6001/0").get("numIDPuceBacDepot").getAsString());
    }

    @Test
    public void afterATagIsPresentedGrantingThePermissionsOrZoomingOutRebuildsTheSameBon() {
        // Zoom is on so that zoom minus is offered at the end.
        phone.setParam("ZOOM", true);
        shadowOf(phone.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(phone.app)).setEnabled(true);
        Activity list = phone.logIn();
        // A first run: none of the screen's permissions granted yet, so it asks for them.
        String[] asked = {permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION, permission.READ_PHONE_STATE, permission.CAMERA, permission.CALL_PHONE};
        // All seven are denied, so the screen must ask for exactly these, in this order.
        shadowOf(phone.app).denyPermissions(asked);
        Activity screen = phone.click(Phone.row(list, 1001).findViewById(R.id.btnDemarrer), list);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(asked), Arrays.asList(request.requestedPermissions));
        // A tag arrives while the permission request is still pending.
        presentTag(screen);

        shadowOf(phone.app).grantPermissions(asked);
        // Granting all of them closes this screen and starts the same bon again, passed as
        // clefBon.
        screen.onRequestPermissionsResult(request.requestCode, asked, new int[asked.length]);
        // Rebuilt in place: this screen closes and the new one opens the same bon.
        assertTrue(screen.isFinishing());
        assertEquals(1001, shadowOf(phone.app).peekNextStartedActivity().getIntExtra("clefBon", 0));
        Activity again = phone.follow(screen);
        assertEquals(InterventionBacEnCoursActivity.class, again.getClass());

        presentTag(again);
        // Zooming out after a tag also rebuilds the screen for bon 1001.
        again.findViewById(R.id.btnimg_zoomMoin).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1001, shadowOf(phone.app).peekNextStartedActivity().getIntExtra("clefBon", 0));
    }

    /** A tag as the system hands it to the screen in front: its foreground-dispatch intent, filled in with the tag. */
    private void presentTag(Activity screen) {
        // Copies the intent saved in the adapter's pending intent. With flags 0, fillIn sets the
        // action only if the copy has none, and adds the tag extra.
        Intent dispatch = new Intent(shadowOf(shadowOf(NfcAdapter.getDefaultAdapter(phone.app)).getIntent()).getSavedIntent());
        dispatch.fillIn(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG,
                Tag.createMockTag(new byte[] {4, 0x12, 0x34, 0x56}, new int[] {TagTechnology.NFC_A}, new Bundle[] {new Bundle()}, 0)), 0);
        discover(screen, dispatch);
    }

    /** The scan popup is up: a tag holding that text is presented, and the popup closes once it is read. */
    private void readText(Activity screen, String content) {
        // The bundle under EXTRA_NDEF_MSG gives the Ndef tech its message; the intent also carries
        // it with type text/plain, so an NDEF filter can match.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("fr", content));
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag text = Tag.createMockTag(new byte[] {4, 0x12, 0x34, 0x56}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0);
        discover(screen, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .putExtra(NfcAdapter.EXTRA_TAG, text).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message}));
        assertTrue(Phone.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** As the system does: the tag's intent goes to the screen in front when its foreground-dispatch filters match. */
    private void discover(Activity screen, Intent tagIntent) {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(phone.app));
        // The screen must hold foreground dispatch and at least one of its filters must match;
        // IntentFilter.match returns a negative code for no match.
        assertEquals(screen, nfc.getEnabledActivity());
        assertTrue(Arrays.stream(nfc.getFilters()).anyMatch(f -> f.match(phone.app.getContentResolver(), tagIntent, false, "nfc") >= 0));
        // Delivered through onNewIntent, the way a tag reaches the activity in front.
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(screen, tagIntent);
    }

    /** Logs in and presses Démarrer on the bon's row: the list opens the intervention's screen. */
    private Activity open(int clefBon) {
        Activity screen = phone.startIntervention(clefBon);
        // Read after startIntervention, which has logged in.
        dao = ECOBAMApplication.getInstance().getDaoSession();
        assertEquals(InterventionBacEnCoursActivity.class, screen.getClass());
        return screen;
    }

    /** The shown views of that type under root, in view order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is added before its children, so the order is depth-first, parent first.
        // INVISIBLE and GONE roots are both left out, together with their whole subtree.
        if (root.getVisibility() == View.VISIBLE && type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && root.getVisibility() == View.VISIBLE && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static List<CustomFontEditText> numbers(Activity screen) {
        return views(screen.findViewById(R.id.layoutDetailMouvDynamique), CustomFontEditText.class);
    }

    static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            // An exact match, so a button is found by its whole label, such as "NFC".
            if (view.getText().toString().equals(text)) {
                found.add(view);
            }
        }
        return found;
    }

    /** Picks the item of the n-th state spinner of the screen, as the driver does. */
    static void select(Activity screen, int n, int item) {
        views(screen.findViewById(R.id.layoutDetailMouvDynamique), Spinner.class).get(n).setSelection(item);
        // Spinner selection listeners fire during layout, so the window is measured and laid out
        // right after setSelection.
        layOut(screen.getWindow().getDecorView());
    }

    static void layOut(View root) {
        // A fixed 480x800 screen, measured exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing; it is laid out so the spinners inside it report their
        // selections as well.
        assertTrue(dialog.isShowing());
        layOut(dialog.getWindow().getDecorView());
        return dialog;
    }

    InterventionBac intervention(int clefBon) {
        return EcobamUtil.getInterventionByClefBon(dao.getInterventionBacDao(), clefBon);
    }

    List<Bac> bacs(int clefBon) {
        return EcobamUtil.getListBac(dao.getBacDao(), clefBon);
    }

    /** The operations logged for the bon, in order. */
    List<Integer> operations(int clefBon) {
        List<Integer> operations = new ArrayList<>();
        // Keeps the DAO's load order and only the rows of this bon.
        for (LogEcoMobile log : dao.getLogEcoMobileDao().loadAll()) {
            if (log.getClefBon() == clefBon) {
                operations.add(log.getClefTypeOperation());
            }
        }
        return operations;
    }
}
