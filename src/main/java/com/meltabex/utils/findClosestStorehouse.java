/*
 * Finds the storehouse nearest a given point and keeps its code, place, ID and coordinates, plus
 * the cost, time and risk that Util derives from that distance. Callers run search, then read the
 * public fields nome_magazzino, costo, durata and rischio.
 */
package com.meltabex.utils;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.meltabex.database.D_Magazzino;

public class findClosestStorehouse{
	
	Context context;

    String Longitudine;
    String Latitudine;

    float distance = 0;
    public String nome_magazzino = "";
    String citta_magazzino="";
    String nazione_magazzino="";
    String country_code_magazzino="";
    int id_magazzino =0;
    public int costo =0;
	public int durata =0;
	public int rischio =0;
 

	
	public void main() {}

	/**
	 * Does nothing when either coordinate is null. Coordinates must parse as decimal strings, or
	 * parseDouble throws. After a match, Latitudine and Longitudine hold the chosen storehouse's
	 * position, not the input.
	 */
	public void search(Context context,String sLatitudine, String sLongitudine,int wQta, long wValore) {
		
		//sincronizzo Longitudine, Latitudine

		Latitudine = sLatitudine;
		Longitudine = sLongitudine;
		
		// distanceBetween writes the distance in metres into element 0 and the initial bearing
		// into element 1, so two slots are given.
		float[] distance_vet = new float[2];

		if(Latitudine != null && Longitudine != null)
		{
		//Inizializzo il database
		D_Magazzino dMAGAZZINI = new D_Magazzino(context);

		dMAGAZZINI.open();
		
		Cursor cursor_magaz = dMAGAZZINI.fetchAllMagazzino(); 

        try
		{
        	if(cursor_magaz.getCount()>0)
			{
        		while (cursor_magaz.moveToNext()) {

  	            // Uses the parameters rather than the fields, because the fields are overwritten
  	            // with a storehouse's coordinates once one is picked.
  	            Location.distanceBetween(Double.parseDouble(cursor_magaz.getString(cursor_magaz.getColumnIndex("LATITUDINE"))),Double.parseDouble(cursor_magaz.getString(cursor_magaz.getColumnIndex("LONGITUDINE"))),Double.parseDouble(sLatitudine),Double.parseDouble(sLongitudine),distance_vet);
  	            
  	            
  	            // distance starts at 0, which this test treats as nothing picked yet. Example:
  	            // with rows at 500 m and then 200 m, the first replaces 0, and the second wins
  	            // because 500 > 200.
  	            if(distance>distance_vet[0] || distance == 0)
  	            {
  	            	distance=distance_vet[0];
  	            	nome_magazzino = cursor_magaz.getString(cursor_magaz.getColumnIndex("CODICE"));
  	            	citta_magazzino = cursor_magaz.getString(cursor_magaz.getColumnIndex("CITTA"));
  	            	nazione_magazzino = cursor_magaz.getString(cursor_magaz.getColumnIndex("NAZIONE"));
  	            	country_code_magazzino = cursor_magaz.getString(cursor_magaz.getColumnIndex("COUNTRY_CODE"));
  	            	id_magazzino=cursor_magaz.getInt(cursor_magaz.getColumnIndex("ID"));
  	            	Latitudine = cursor_magaz.getString(cursor_magaz.getColumnIndex("LATITUDINE"));
  	            	Longitudine = cursor_magaz.getString(cursor_magaz.getColumnIndex("LONGITUDINE"));
  	            	
  	            	Util xUtil= new Util();
  	            	
  	            	costo=xUtil.DistanceToCost(context, distance,wQta);
  	            	durata=xUtil.DistanceToTime(context, distance);
  	            	rischio=xUtil.DistanceToRisk(distance);

  	            	}
  	            
  	            
				}
			
			}
		}
		finally
		{
		cursor_magaz.close();	
		
		}
        
        dMAGAZZINI.close();

		}
	}
	
}
