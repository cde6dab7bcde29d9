/*
 * Places rival players on the map and clears the player's holdings near them. Create picks a
 * random country row, uses its capital's coordinates, names the rival from a random string
 * resource, stores it with a 100000 radius and runs the five Delete methods over that circle.
 * RandomSearch picks a stored rival and shifts its radius; when the radius grows and no deal is
 * set, it runs the same sweep at the new radius. Each Delete method walks one table, measures each
 * row's distance in metres from the rival point with Location.distanceBetween, and for every row
 * within the radius posts an offline message, removes the map shape and deletes the row. The
 * public fields hold the last rival's data after either entry call, and DeleteOrders reads the
 * countrycode field, so that field must be set before it runs.
 */
package com.meltabex;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.meltabex.database.D_Lab;
import com.meltabex.database.D_Magazzino;
import com.meltabex.database.D_Nazioni;
import com.meltabex.database.D_Ordini;
import com.meltabex.database.D_Percorsi;
import com.meltabex.database.D_Piantagioni;
import com.meltabex.database.D_Rivali;
import com.meltabex.util.MyApplication;
import com.meltabex.utils.Util;

import java.util.Random;

public class GetRandomRival  {

	/**
	 * Coordinates stay as the strings read from the database and are parsed with
	 * Double.parseDouble when distances are measured. Both entry methods reset these fields except
	 * countrycode, so countrycode keeps the previous rival's code when no row is found.
	 */
	public String latitudine="0",longitudine="0",città="",nazione="",countrycode="",NomeRivale="";
	public Boolean bDeal=false;
	/**
	 * Set to true whenever a rival row is created or found, and never set back to false by these
	 * methods.
	 */
	public boolean bRivalExists=false;

	/**
	 * Builds a new rival at a random country's capital and sweeps away everything of the player's
	 * within 100000 metres of it.
	 */
	public void Create(Context context){
		latitudine="0";
		longitudine="0";
		città="";
		nazione="";
		NomeRivale="";
		bDeal=false;

		MyApplication.activityResumed();
		System.gc();


		D_Rivali dRivali= new D_Rivali(context);
		D_Nazioni dNAZIONI=new D_Nazioni(context);
		dNAZIONI.open();
		dRivali.open();
		// If no country row comes back, nothing is created and the fields keep the values just
		// reset.
		Cursor cursor=dNAZIONI.fetchRANDOMNazione();
		if(cursor.getCount()>0){
			cursor.moveToNext();
			latitudine=cursor.getString(cursor.getColumnIndex("LATITUDINE"));
			longitudine=cursor.getString(cursor.getColumnIndex("LONGITUDINE"));
			città=cursor.getString(cursor.getColumnIndex("CAPITALE"));
			nazione=cursor.getString(cursor.getColumnIndex("NAZIONE"));
			countrycode=cursor.getString(cursor.getColumnIndex("COD_NAZIONE"));

			Random RandRival =new Random();
			// Seeding with the clock means two calls in the same millisecond get the same rival
			// name.
			RandRival.setSeed(System.currentTimeMillis());
			int nextRivale = RandRival.nextInt(55); // picks one of the rivals_nameNN string resources
			if (nextRivale>55)
				NomeRivale="Unknown";
			else{
				String name="";
				try {
					// nextInt(55) yields 0 to 54, so for example 7 becomes "rivals_name07" and 54
					// becomes "rivals_name54".
					name="rivals_name"+String.format("%02d", nextRivale); 
					// getIdentifier returns 0 when no such resource exists, and getString(0) then
					// throws Resources.NotFoundException, which the catch turns into an empty
					// name.
					int resId=context.getResources().getIdentifier(name, "string", context.getPackageName());	
					NomeRivale=context.getResources().getString( resId);
				} catch (Exception e) {
					NomeRivale="";
				}
			}

			bDeal=false;
			bRivalExists=true;
			// The same 100000 is stored with the rival and passed to every sweep below, so the
			// stored radius and the cleared area match.
			dRivali.createRivale(latitudine, longitudine, 100000, NomeRivale, città, nazione, countrycode, 0);
			// Routes are swept first by their own ends; the site sweeps that follow also drop
			// routes that fetchbydestinazione returns for each removed site.
			DeletePercorsi(context,latitudine,longitudine,100000,NomeRivale,città,nazione);

			DeletePiantagioni(context,latitudine,longitudine,100000,NomeRivale,città,nazione);
			DeleteMagazzini(context,latitudine,longitudine,100000,NomeRivale,città,nazione);
			DeleteLabs(context,latitudine,longitudine,100000,NomeRivale,città,nazione);
			DeleteOrders(context,latitudine,longitudine,100000,NomeRivale,città,nazione);


			// The last stored rival row is read back only to get the ID for its map marker.
			Cursor cursorRivale=dRivali.fetchLastRivale();
			if(cursorRivale.getCount()>0){
				cursorRivale.moveToNext();
				MainActivity.updateMarker("RIVAL", cursorRivale.getInt(cursorRivale.getColumnIndex("ID")));
			}
			cursorRivale.close();
		}
		cursor.close();
		dRivali.close();
		dNAZIONI.close();

	}


	/**
	 * Changes a random rival's radius by the given amount, which may be negative, and reacts to
	 * growth or to shrinking.
	 */
	public  void RandomSearch(Context MyContext, double IncrementoDecrementoRaggio){

		latitudine="0";
		longitudine="0";
		città="";
		nazione="";
		NomeRivale="";
		bDeal=false;
		
		D_Rivali dRivali= new D_Rivali(MyContext);
		dRivali.open();
		Cursor cursor=dRivali.fetchRANDOMRivale();	
		try {
			if(cursor.getCount()>0){
				cursor.moveToNext();
				bRivalExists=true;
				NomeRivale=cursor.getString(cursor.getColumnIndex("NOMERIVALE"));
				città=cursor.getString(cursor.getColumnIndex("CITTA"));
				nazione=cursor.getString(cursor.getColumnIndex("NAZIONE"));
				countrycode=cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"));
				bDeal=cursor.getInt(cursor.getColumnIndex("DEAL"))==1;
				latitudine=cursor.getString(cursor.getColumnIndex("LAT"));
				longitudine=cursor.getString(cursor.getColumnIndex("LON"));
				double raggio= cursor.getDouble(cursor.getColumnIndex("RAGGIO"));
				// Example: a stored radius of 100000 with a change of 20000 gives 120000, and with
				// -95000 gives 5000.
				raggio=raggio+IncrementoDecrementoRaggio;

				// The row is rewritten with its own stored LAT, LON and DEAL; only the radius
				// changes.
				dRivali.updateRivale(cursor.getInt(cursor.getColumnIndex("ID")), 
						cursor.getString(cursor.getColumnIndex("LAT")), 
						cursor.getString(cursor.getColumnIndex("LON")), 
						raggio, 
						NomeRivale, 
						città, 
						nazione, 
						countrycode, 
						cursor.getInt(cursor.getColumnIndex("DEAL")));


				// Only a positive change sweeps, and only when no deal is set; a zero or negative
				// change never deletes holdings.
				if (IncrementoDecrementoRaggio>0)
				{
					//expand rival range
					if(!bDeal){
						DeletePercorsi(MyContext,latitudine,longitudine,raggio,NomeRivale,città,nazione);
						DeletePiantagioni(MyContext,latitudine,longitudine,raggio,NomeRivale,città,nazione);
						DeleteMagazzini(MyContext,latitudine,longitudine,raggio,NomeRivale,città,nazione);
						DeleteLabs(MyContext,latitudine,longitudine,raggio,NomeRivale,città,nazione);
						DeleteOrders(MyContext,latitudine,longitudine,raggio,NomeRivale,città,nazione);
						MainActivity.updateMarker("RIVAL", cursor.getInt(cursor.getColumnIndex("ID")));
					}
				}
				else if ( raggio<= 10000)
				{
					// Reached when the radius has shrunk to 10000 or less, for example 15000 with
					// a change of -5000; a message is posted and the marker refreshed, but the
					// rival row is not deleted here.
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Rival, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					MainActivity.updateMarker("RIVAL", cursor.getInt(cursor.getColumnIndex("ID")));
				}

			}			 
		} finally{
			// The finally closes the cursor even if a step above throws; dRivali is closed only on
			// the normal path.
			cursor.close();
		}
		dRivali.close();
	}

	/**
	 * Deletes every route whose origin or destination lies within raggio metres of the rival
	 * point.
	 */
	public void DeletePercorsi(Context MyContext,String latitudine, String longitudine, double raggio, String NomeRivale, String città, String nazione){

		// distanceBetween writes the distance in metres to element 0 and, since the array has
		// room, the initial bearing to element 1; only element 0 is used.
		float distance_vet[]=new float[2];
		D_Percorsi dPERCORSI= new D_Percorsi(MyContext);
		dPERCORSI.open();
		Cursor cursor_percorsi=dPERCORSI.fetchAllPercorsi();
		if(cursor_percorsi.getCount() >0 ){
			while(cursor_percorsi.moveToNext()){
				// cancello il percorso se l'origine è dentro il raggio
				Location.distanceBetween(
						Double.parseDouble(cursor_percorsi.getString(cursor_percorsi.getColumnIndex("ORIGINE_LAT"))), 
						Double.parseDouble(cursor_percorsi.getString(cursor_percorsi.getColumnIndex("ORIGINE_LON"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				if (distance_vet[0]  <= raggio){
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Delivery_Origin, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					MainActivity.removePolyline(cursor_percorsi.getInt(cursor_percorsi.getColumnIndex("ID")));
					dPERCORSI.deletePercorsoByid(cursor_percorsi.getInt(cursor_percorsi.getColumnIndex("ID")));
					// Already gone: its destination is not tested again.
					continue;
				}
				// cancello il percorso se la destinaione  è dentro il raggio
				Location.distanceBetween(
						Double.parseDouble(cursor_percorsi.getString(cursor_percorsi.getColumnIndex("DESTINAZIONE_LAT"))), 
						Double.parseDouble(cursor_percorsi.getString(cursor_percorsi.getColumnIndex("DESTINAZIONE_LON"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				// Reached only when the origin was outside the radius, so each route gets at most
				// one message and one delete.
				if (distance_vet[0]  <= raggio){
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Delivery_Destination, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					MainActivity.removePolyline(cursor_percorsi.getInt(cursor_percorsi.getColumnIndex("ID")));
					dPERCORSI.deletePercorsoByid(cursor_percorsi.getInt(cursor_percorsi.getColumnIndex("ID")));

				}
			} 
		}
		cursor_percorsi.close();
		dPERCORSI.close();
	}


	/**
	 * Deletes plantations within the radius, together with the routes that fetchbydestinazione
	 * returns for each plantation's coordinates.
	 */
	public  void DeletePiantagioni(Context MyContext,String latitudine, String longitudine, double raggio,String NomeRivale, String città, String nazione ){
		D_Piantagioni dPIANTAGIONI=new D_Piantagioni(MyContext);
		D_Percorsi dPERCORSI=new D_Percorsi(MyContext);
		float distance_vet[]=new float[2];
		dPIANTAGIONI.open();
		Cursor cursorPiantagioni=dPIANTAGIONI.fetchAllPiantagioni();
		if(cursorPiantagioni.getCount()>0){
			while(cursorPiantagioni.moveToNext()){
				Location.distanceBetween(
						Double.parseDouble(cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE"))), 
						Double.parseDouble(cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				if (distance_vet[0]  <= raggio){
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Plantation_Rival, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					MainActivity.removeMarker("PLANTATION",cursorPiantagioni.getInt(cursorPiantagioni.getColumnIndex("ID")));
					// The route table is opened and closed once per plantation in range, not once
					// for the whole loop.
					dPERCORSI.open();
					Cursor cursorPercorsi=dPERCORSI.fetchbydestinazione(
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LATITUDINE")), 
							cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("LONGITUDINE")));
					if(cursorPercorsi.getCount()>0){
						while(cursorPercorsi.moveToNext()){
							OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Plantation_Delivery_Rival, NomeRivale+" - "+città+"("+nazione+")", "","",0);
							MainActivity.removePolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
							dPERCORSI.deletePercorsoByid(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
						}
					}
					cursorPercorsi.close();
					// The plantation row goes only after its routes are gone; it is deleted by
					// CODICE while the marker used ID.
					dPIANTAGIONI.deletePiantagione(cursorPiantagioni.getString(cursorPiantagioni.getColumnIndex("CODICE")));
					dPERCORSI.close();
				}
			}
		}
		cursorPiantagioni.close();
		dPIANTAGIONI.close();
	}



	/**
	 * Same sweep as for plantations, except that each storehouse row is deleted before its routes
	 * are looked up, using coordinates still held by the cursor.
	 */
	public void DeleteMagazzini(Context MyContext,String latitudine, String longitudine, double raggio, String NomeRivale, String città, String nazione ){
		D_Magazzino dMAGAZZINI=new D_Magazzino(MyContext);
		D_Percorsi dPERCORSI=new D_Percorsi(MyContext);
		float distance_vet[]=new float[2];
		dMAGAZZINI.open();
		Cursor cursorMagazzini=dMAGAZZINI.fetchAllMagazzino();
		if(cursorMagazzini.getCount()>0){
			while(cursorMagazzini.moveToNext()){
				Location.distanceBetween(
						Double.parseDouble(cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LATITUDINE"))), 
						Double.parseDouble(cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LONGITUDINE"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				if (distance_vet[0]  <= raggio){
					MainActivity.removeMarker("STOREHOUSE",cursorMagazzini.getInt(cursorMagazzini.getColumnIndex("ID")));
					dMAGAZZINI.deleteMagazzino(cursorMagazzini.getString(cursorMagazzini.getColumnIndex("CODICE")));
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Storehouse_Rival, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					// Opened per storehouse in range and closed before the route cursor at the end
					// of this block.
					dPERCORSI.open();
					Cursor cursorPercorsi=dPERCORSI.fetchbydestinazione(
							cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LATITUDINE")), 
							cursorMagazzini.getString(cursorMagazzini.getColumnIndex("LONGITUDINE")));
					if(cursorPercorsi.getCount()>0){
						while(cursorPercorsi.moveToNext()){
							OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Delivery_Destination, NomeRivale+" - "+città+"("+nazione+")", "","",0);
							MainActivity.removePolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
							dPERCORSI.deletePercorsoByid(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
						}
					}
					dPERCORSI.close();
					cursorPercorsi.close();
				}
			}
		}
		cursorMagazzini.close();
		dMAGAZZINI.close();
	}


	/**
	 * Deletes labs within the radius; unlike plantations and storehouses, no routes are looked up
	 * for them.
	 */
	public void DeleteLabs(Context MyContext,String latitudine, String longitudine, double raggio, String NomeRivale, String città, String nazione ){
		D_Lab dLAB=new D_Lab(MyContext);
		float distance_vet[]=new float[2];
		dLAB.open();
		Cursor cursorLab=dLAB.fetchAllLab();
		if(cursorLab.getCount()>0){
			while(cursorLab.moveToNext()){
				Location.distanceBetween(
						Double.parseDouble(cursorLab.getString(cursorLab.getColumnIndex("LATITUDINE"))), 
						Double.parseDouble(cursorLab.getString(cursorLab.getColumnIndex("LONGITUDINE"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				if (distance_vet[0]  <= raggio){
					OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Lab_Rival, NomeRivale+" - "+città+"("+nazione+")", "","",0);
					MainActivity.removeMarker("LABORATORY", cursorLab.getInt(cursorLab.getColumnIndex("ID")));
					dLAB.deleteLab(cursorLab.getString(cursorLab.getColumnIndex("CODICE")));
				}
			}
		}
		cursorLab.close();
		dLAB.close();
	}



	/**
	 * Sweeps only the orders that fetchOrdiniAperti returns, using each order's LAT and LON, and
	 * then drops routes for each removed order's coordinates.
	 */
	public void DeleteOrders(Context MyContext,String latitudine, String longitudine, double raggio, String NomeRivale, String città, String nazione ){

		D_Ordini dORDINI=new D_Ordini(MyContext);
		D_Percorsi dPERCORSI= new D_Percorsi(MyContext);
		float distance_vet[]=new float[2];
		Util xUtil=new Util();
		dORDINI.open();
		Cursor cursorOrdini=dORDINI.fetchOrdiniAperti();
		if(cursorOrdini.getCount()>0){
			while(cursorOrdini.moveToNext()){
				Location.distanceBetween(
						Double.parseDouble(cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT"))), 
						Double.parseDouble(cursorOrdini.getString(cursorOrdini.getColumnIndex("LON"))),
						Double.parseDouble(latitudine),
						Double.parseDouble(longitudine),
						distance_vet );
				if (distance_vet[0]  <= raggio){
					// Unlike the other messages, this one goes through MainActivity's context and
					// carries the countrycode field, so it reflects whatever that field holds at
					// call time.
					OfflineMessage.AddOfflineMessage(MainActivity.getContextMain(), R.string.Delete_Order_Rival, NomeRivale+" - "+città+"("+nazione+")", countrycode, "",0);
					MainActivity.removeMarker("ORDER", cursorOrdini.getInt(cursorOrdini.getColumnIndex("ID")));
					// The order is removed through Util.deleteOrder by ID with the "R" argument
					// rather than through D_Ordini.
					xUtil.deleteOrder(MyContext,cursorOrdini.getInt(cursorOrdini.getColumnIndex("ID")) , "R");
					dPERCORSI.open();
					Cursor cursorPercorsi=dPERCORSI.fetchbydestinazione(
							cursorOrdini.getString(cursorOrdini.getColumnIndex("LAT")), 
							cursorOrdini.getString(cursorOrdini.getColumnIndex("LON")));
					if(cursorPercorsi.getCount()>0){
						while(cursorPercorsi.moveToNext()){
							OfflineMessage.AddOfflineMessage(MyContext, R.string.Delete_Delivery_Destination, NomeRivale+" - "+città+"("+nazione+")", "","",0);
							MainActivity.removePolyline(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
							dPERCORSI.deletePercorsoByid(cursorPercorsi.getInt(cursorPercorsi.getColumnIndex("ID")));
						}
					}
					dPERCORSI.close();
					cursorPercorsi.close();
				}
			}
		}
		cursorOrdini.close();
		dORDINI.close();
	}


}
