package com.brirelin.mobile.ecobam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    /**
     * Months count from 0, as in estJourFerie below, so 3 is April.
     */
    private static Date jour(int annee, int mois, int jour) {
        return new GregorianCalendar(annee, mois, jour).getTime();
    }

    /**
     * The 2029 case starts on Saturday 31 March and must skip both Easter Sunday and Easter
     * Monday, giving Tuesday 3 April.
     */
    @Test
    public void lesFetesMobilesSuiventPaquesCommeLesJoursOuvres() {
        // 1981 : Paques le 19 avril, Ascension le 28 mai, Pentecote le 7 juin
        assertTrue(DateUtils.estJourFerie(19, 3, 1981));
        // Easter Monday and Pentecost Monday are holidays too.
        assertTrue(DateUtils.estJourFerie(20, 3, 1981));
        assertTrue(DateUtils.estJourFerie(28, 4, 1981));
        assertTrue(DateUtils.estJourFerie(8, 5, 1981));
        // 2049 : du vendredi 16 avril, le jour ouvre suivant saute le lundi de Paques (19 avril)
        assertEquals(jour(2049, 3, 20), DateUtils.addJourOuvreDate(jour(2049, 3, 16), 1));
        // 2029 : Paques le 1er avril, ferie meme quand le dimanche est travaille
        assertEquals(jour(2029, 3, 3), DateUtils.addJourOuvreDate(jour(2029, 2, 31), 1, true, true));
    }
}
