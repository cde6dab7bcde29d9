package com.meltabex.utils;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.meltabex.database.D_Piantagioni;

public class findClosestPlantation{
	
	Context context;

    String Longitudine;
    String Latitudine;

    float distance = 0;
    String nome_piantagione = "";
    String citta_piantagione="";
    String nazione_piantagione="";
    String country_code_piantagione="";
    int id_piantagione =0;
    int costo =0;
	int durata =0;
	int rischio =0;
 

	
	public void main() {}

	/**
	 * Scans all plantations and keeps the one nearest the given point, along with cost, time and
	 * risk for wQta worked out from that distance. Coordinates must be decimal strings, or
	 * parseDouble throws. An empty table leaves the fields unchanged, except distance, set to -1.
	 */
	public void search(Context context,String sLatitudine, String sLongitudine,int wQta, long wValore) {
		
		//sincronizzo Longitudine, Latitudine

		Latitudine = sLatitudine;
		Longitudine = sLongitudine;
		distance = -1;
		
		// distanceBetween writes the distance in metres to [0] and the initial bearing to [1].
		float[] distance_vet = new float[2];

		//Inizializzo il database
		D_Piantagioni dPIANTAGIONI = new D_Piantagioni(context);

		dPIANTAGIONI.open();
		
		Cursor cursor_piantagione = dPIANTAGIONI.fetchAllPiantagioni(); 

        try
		{
        	if(cursor_piantagione.getCount()>0)
			{
        		while (cursor_piantagione.moveToNext()) {

  	            Location.distanceBetween(Double.parseDouble(cursor_piantagione.getString(cursor_piantagione.getColumnIndex("LATITUDINE"))),Double.parseDouble(cursor_piantagione.getString(cursor_piantagione.getColumnIndex("LONGITUDINE"))),Double.parseDouble(Latitudine),Double.parseDouble(Longitudine),distance_vet);
  	            
  	            
  	            // A distance of -1 means no plantation has been picked yet in this search, so the
  	            // first row always replaces it.
  	            if(distance>distance_vet[0] || distance < 0)
  	            {
  	            	distance=distance_vet[0];
  	            	nome_piantagione = cursor_piantagione.getString(cursor_piantagione.getColumnIndex("CODICE"));
  	            	citta_piantagione = cursor_piantagione.getString(cursor_piantagione.getColumnIndex("CITTA"));
  	            	nazione_piantagione = cursor_piantagione.getString(cursor_piantagione.getColumnIndex("NAZIONE"));
  	            	country_code_piantagione = cursor_piantagione.getString(cursor_piantagione.getColumnIndex("COUNTRY_CODE"));
  	            	id_piantagione=cursor_piantagione.getInt(cursor_piantagione.getColumnIndex("ID"));
  	            	
  	            	// Cost, time and risk are recomputed only when a nearer plantation takes the
  	            	// place of the current one.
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
		cursor_piantagione.close();	
		
		}
        
        dPIANTAGIONI.close();

		}
	
}
