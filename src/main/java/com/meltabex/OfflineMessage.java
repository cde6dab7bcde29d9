/*
 * Stores one offline message record by opening D_Offline_Messages, inserting text id, extra text,
 * country code, continent and amount, then closing it.
 */
package com.meltabex;

import android.content.Context;

import com.meltabex.database.D_Offline_Messages;

public class OfflineMessage {

	public static void AddOfflineMessage(final Context context,final int TextID,final String AdditionalText,final String CountryCode,final String Continent,final int Amount){
	
		System.gc();
		
		D_Offline_Messages dOfflineMessages = new D_Offline_Messages(context);
		dOfflineMessages.open();
		dOfflineMessages.createOfflineMessage(TextID, AdditionalText, CountryCode, Continent, Amount);
		dOfflineMessages.close();
		
	}
	
}
