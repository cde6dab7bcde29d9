/*
 * Applies a language code to the app-wide locale and keeps it in the first row of the user table,
 * so that init can reapply the stored language later. set changes the locale first and then
 * rewrites that row through D_Utente only when its stored code differs. init reads the stored code
 * back and applies it.
 */
package com.meltabex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;

import com.meltabex.database.D_Utente;

import java.util.Locale;

public class setLanguage {

    /**
     * Language goes straight into new Locale with no checking, so a code such as "en" selects that
     * language.
     */
    public static void set(Context context, String Language){
        D_Utente dUTENTE = new D_Utente(context);
        Locale locale = new Locale(Language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the application context's resources, rather than those of the given context,
        // makes resources loaded through the application context use the new locale.
        context.getApplicationContext().getResources().updateConfiguration(config, context.getApplicationContext().getResources().getDisplayMetrics());
        dUTENTE.open();
        Cursor cUtente = dUTENTE.fetchAllUtenti();
        // With no user row, the locale still changes but nothing is stored, so init has no
        // language to reapply.
        if(cUtente.getCount()>0){
            cUtente.moveToNext();
            // When the stored code already matches, the write is skipped.
            if(!cUtente.getString(cUtente.getColumnIndex("LANGUAGE")).equals(Language)) {
                // updateUtente takes every column, so each stored value is read back and passed
                // unchanged, with only the language replaced.
                dUTENTE.updateUtente(cUtente.getInt(cUtente.getColumnIndex("SOLDI")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_LABORATORI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_PIANTAGIONI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_PERCORSI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_ORDINI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_RIVALI")), cUtente.getInt(cUtente.getColumnIndex("VISIBILITA_MAGAZZINI")), cUtente.getLong(cUtente.getColumnIndex("JAIL_TIME")), cUtente.getInt(cUtente.getColumnIndex("FREQUENZA_EVENTI")), cUtente.getInt(cUtente.getColumnIndex("FREQUENZA_ORDINI")), cUtente.getInt(cUtente.getColumnIndex("TUTORIALFLAG")), cUtente.getInt(cUtente.getColumnIndex("PREMIUM")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO_GIOCO")), cUtente.getInt(cUtente.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")), cUtente.getInt(cUtente.getColumnIndex("DEBT")), cUtente.getLong(cUtente.getColumnIndex("DEBT_DATE")), Language);
            }
        }
        cUtente.close();
        dUTENTE.close();
    }

    public static void init(Context context){
        try {
            D_Utente dUTENTE = new D_Utente(context);
            dUTENTE.open();
            Cursor cUtente = dUTENTE.fetchAllUtenti();
            try {
            // Only the first row is read; if none exists, reading the column throws, the cursor
            // is closed and the catch keeps the current locale.
            cUtente.moveToNext();
            Locale locale = new Locale(cUtente.getString(cUtente.getColumnIndex("LANGUAGE")));
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getApplicationContext().getResources().updateConfiguration(config, context.getApplicationContext().getResources().getDisplayMetrics());
            } finally { cUtente.close(); }
            dUTENTE.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
