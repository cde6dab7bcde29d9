/*
 * Acts as the callback for a Google Play Games achievements load and brings the server state in
 * line with progress flags stored in the default SharedPreferences. onResult walks every loaded
 * achievement and tests all thirteen boolean keys for each one. A true key unlocks its achievement
 * and reveals the next one in a fixed chain. Unlock and Reveal act only when the passed ID equals
 * the current achievement's ID and that achievement is not yet unlocked, so repeated loads send no
 * call for finished steps. All calls go through the static MainActivity.mGoogleApiClient.
 */
package com.meltabex.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.meltabex.MainActivity;

import java.util.Iterator;

public class CheckAchievements implements
        ResultCallback<Achievements.LoadAchievementsResult> {
	
	/**
	 * Refreshed on every onResult call, so flags written since the previous load are seen.
	 */
	SharedPreferences myAppPreferences;
	
    public void onResult(Achievements.LoadAchievementsResult result) {
        AchievementBuffer aBuffer = result.getAchievements();
        Iterator<Achievement> aIterator = aBuffer.iterator();
        Achievement ach;
        
        //Ottiene il puntatore alle preferenze dell'app
        this.myAppPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.getContextMain());
        
        // Because every key is checked against every achievement, a key's Unlock and Reveal each
        // fire on the single iteration whose ID matches. Example: with
        // "achievement_learn_how_to_seed." true, the pass over "CgkI5dbq8PoNEAIQAw" unlocks it,
        // and the pass over "CgkI5dbq8PoNEAIQBA" reveals it.
        while (aIterator.hasNext()) {
            ach = aIterator.next();
            // Keys must match the names written to the preferences exactly, trailing period
            // included; a missing key reads as false and does nothing.
            if (myAppPreferences.getBoolean("achievement_build_your_first_storehouse.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQAQ",ach);
            	Reveal("CgkI5dbq8PoNEAIQAg",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_create_you_first_plantation.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQAg",ach);
            	Reveal("CgkI5dbq8PoNEAIQAw",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_learn_how_to_seed.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQAw",ach);
            	Reveal("CgkI5dbq8PoNEAIQBA",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_discover_stamina_effect.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQBA",ach);
            	Reveal("CgkI5dbq8PoNEAIQBg",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_transfer_harvest_to_storehouse.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQBg",ach);
            	Reveal("CgkI5dbq8PoNEAIQBQ",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_fulfill_an_order_and_get_the_money.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQBQ",ach);
            	Reveal("CgkI5dbq8PoNEAIQBw",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_get_out_of_debt.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQBw",ach);
            	Reveal("CgkI5dbq8PoNEAIQCA",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_collect_100000_to_win_level_1.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQCA",ach);
            	Reveal("CgkI5dbq8PoNEAIQCQ",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_reach_continents_level_1.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQCQ",ach);
            	Reveal("CgkI5dbq8PoNEAIQCg",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_collect_1000000_to_get_level_2.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQCg",ach);
            	Reveal("CgkI5dbq8PoNEAIQCw",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_reach_continents_level_2.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQCw",ach);
            	Reveal("CgkI5dbq8PoNEAIQDQ",ach);
            }	
            if (myAppPreferences.getBoolean("achievement_collect_2000000_to_get_level_3.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQDQ",ach);
            	Reveal("CgkI5dbq8PoNEAIQDA",ach);
            }	
            // The last step of the chain has nothing after it to reveal.
            if (myAppPreferences.getBoolean("achievement_reach_continents_level_3.", false) == true) {
            	Unlock("CgkI5dbq8PoNEAIQDA",ach);
            }
        }
        
        // Releases the buffer once all achievements have been visited; the ach objects taken from
        // it are not used afterwards.
        aBuffer.close();
    }   
    
    //Apre l'achievement desiderato
    void Unlock(String sAchievementToUnlock,Achievement ach)
    {
    	 // IDs are compared with equals, so case and full text must match.
    	 if (sAchievementToUnlock.equals(ach.getAchievementId())) {
             // An achievement that is already unlocked is not sent again.
             if (ach.getState() != Achievement.STATE_UNLOCKED) {
                 Games.Achievements.unlock(MainActivity.mGoogleApiClient,sAchievementToUnlock);
             }
         }
    }
    
    //Rende visibile l'achievement desiderato
    void Reveal(String sAchievementToReveal,Achievement ach)
    {
    	if (sAchievementToReveal.equals(ach.getAchievementId())) {
            // Skips achievements that are already unlocked; revealed ones (STATE_REVEALED) get the reveal
            // call again.
            if (ach.getState() != Achievement.STATE_UNLOCKED) {
                Games.Achievements.reveal(MainActivity.mGoogleApiClient,sAchievementToReveal);
            }
        }
    	
    }
}
