/*
 * Shows the player's share level, a number from 1 to 10 stored in the LIVELLO column of the first
 * row of the user table, as a picture and a button label, and raises it by one when a Facebook
 * post or friend invite completes. On creation, with a network, the screen is drawn by
 * Aggiorna(false) and a Facebook login starts; without one, an exit-only layout is shown instead.
 * A share tap reads the stored level, opens a loading dialog and calls post with the next level.
 * The publish callback then calls either Aggiorna(true), which writes the new level and redraws,
 * or pubblicazioneFallita, which clears the dialog. progressDialog and bNoLoading are the state
 * shared by the tap, the callbacks and Aggiorna.
 */
package com.meltabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.meltabex.database.D_Utente;
import com.meltabex.fb.Permissions;
import com.meltabex.fb.SimpleFacebook;
import com.meltabex.fb.SimpleFacebookConfiguration;
import com.meltabex.fb.entities.Feed;
import com.meltabex.fb.entities.Profile;
import com.meltabex.util.MyApplication;

import java.util.List;

public class Livelli extends Activity {
    /**
     * Database helper for the user table, opened and closed around each read. It is created only
     * on the online path of onCreate and set to null in onDestroy.
     */
    D_Utente dUTENTI;
    Button btnHelp;
    SimpleFacebook mSimpleFacebook;
    Button btnShare;
    ImageView IMGLivelli;
    /**
     * True between onStart and onStop, so it marks whether the activity is visible.
     */
    boolean active = false;
    /**
     * Id returned by MainActivity.addActivity, passed back with the same name when this screen
     * deregisters.
     */
    int idActivity = 0;
    LinearLayout play_intro_layout;
    /**
     * Non-null only while a share publish is pending. It is created by the share tap and cleared
     * by Aggiorna(true) or pubblicazioneFallita.
     */
    ProgressDialog progressDialog;
    /**
     * Together with progressDialog, this allows only one loading dialog and one publish at a
     * time. Both are reset in Aggiorna(true), after a level-up has been written, or by
     * pubblicazioneFallita when the publish does not go through.
     */
    boolean bNoLoading = true;
    /**
     * Records the layout set in onCreate; it is only assigned on the online path.
     */
    int cur_view;

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Starts the analytics session for this screen; onStop ends it with activityStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because play_intro_layout may still be null when the activity is torn down.
        if (play_intro_layout != null)
            play_intro_layout.removeAllViews();
        dUTENTI = null;
        btnHelp = null;
        mSimpleFacebook = null;
        btnShare = null;
        IMGLivelli = null;
        // Deregisters under the same name and id that onCreate used with addActivity.
        MainActivity.removeActivity("Livelli", idActivity);
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        MainActivity.removeActivity("Livelli", idActivity);
        finish();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online. getActiveNetworkInfo gives
        // null when there is no active network, which returns false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.activityResumed();
        // Fetches the instance again on each resume, so mSimpleFacebook is set before
        // onActivityResult uses it.
        mSimpleFacebook = SimpleFacebook.getInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activityPaused();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        // Registers first, so the id exists even when the offline layout is shown.
        idActivity = MainActivity.addActivity("Livelli");

        // Connectivity is checked once, at creation; losing the network later does not switch to
        // the offline layout.
        if (isOnline() == true) {
            dUTENTI = new D_Utente(Livelli.this);
            cur_view = R.layout.livelli;
            setContentView(R.layout.livelli);

            btnHelp = (Button) findViewById(R.id.buttonhelp);
            btnHelp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent_help = new Intent(getApplicationContext(),
                            help.class);
                    intent_help.putExtra("HELP", "livelli");
                    startActivity(intent_help);
                }
            });

            btnShare = (Button) findViewById(R.id.buttonshare);
            IMGLivelli = (ImageView) findViewById(R.id.imageLivello);
            // Must run after btnShare and IMGLivelli are found, since it writes the label and
            // picture into them. With false it only redraws and never writes the level. The
            // Facebook login starts just after.
            Aggiorna(false);
            // facebook
            login();
            btnShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A second tap before the first publish ends publishes nothing.
                    if (bNoLoading == false)
                        return;
                    // The database is closed only after the cursor's finally block, so it stays
                    // open while the level is read.
                    dUTENTI.open();
                    Cursor cursor = dUTENTI.fetchAllUtenti();
                    try {
                        // With an empty table there is no dialog, no post and no change.
                        if (cursor.getCount() > 0) {
                            // Moves from before-first to the first row; only that row is used.
                            cursor.moveToNext();
                            // The dialog is created only when none is open. Setting bNoLoading to
                            // false makes later taps return early until a publish callback resets
                            // it.
                            if (progressDialog == null && bNoLoading == true) {
                                progressDialog = new ProgressDialog(Livelli.this);
                                progressDialog.setMessage("Loading...");
                                progressDialog.show();
                                bNoLoading = false;
                            }
                            // Each branch asks to publish the level above the stored one; the
                            // stored value is not changed here. For example, stored 3 calls
                            // post(4), and only a successful publish leads Aggiorna(true) to store
                            // 4. A stored 10 matches no branch, because Aggiorna disables the
                            // button at that level.
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 1)
                                post(2);
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 2)
                                post(3);
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 3)
                                post(4);
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 4)
                                post(5);
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 5)
                                post(6);
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 6)
                                post(7);

                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 7)
                                post(8);

                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 8)
                                post(9);

                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 9)
                                post(10);
                            // At level 9 the button is hidden as soon as the last post is
                            // requested. The resulting level 10 is the maximum; a failed post
                            // shows the button again.
                            if (cursor.getInt(cursor
                                    .getColumnIndex("LIVELLO")) == 9)
                                btnShare.setVisibility(View.INVISIBLE);
                        }
                    } finally {
                        // Closes the cursor even if reading a column throws.
                        cursor.close();
                    }
                    dUTENTI.close();
                }
            });
        } else {
            // Offline path: dUTENTI, btnShare and IMGLivelli stay null, and the only action is
            // leaving the screen.
            setContentView(R.layout.missing_connection);
            Button esci = (Button) findViewById(R.id.esci);
            esci.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape change the layout direction; other orientations leave it as
        // it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (play_intro_layout != null)
                play_intro_layout.setOrientation(LinearLayout.VERTICAL);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (play_intro_layout != null)
                play_intro_layout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Reads the first user row and sets the button label and picture for its level. With
     * incrementa true and a level below 10, it also stores level plus one, closes any open share
     * dialog and redraws through a nested call.
     */
    protected void Aggiorna(boolean incrementa) {
        // Any exception from the database or the views in this block is caught and dropped,
        // leaving the screen as it was drawn before.
        try {
            dUTENTI.open();
            Cursor cursor = dUTENTI.fetchAllUtenti();
            try {
                // An empty table leaves the label and picture unchanged and increments nothing.
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    // Level 10 is the top: the button is disabled and the increment branch is
                    // skipped, so this method never stores a level above 10.
                    if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 10) {
                        btnShare.setText(R.string.You_got_max_level);
                        btnShare.setEnabled(false);
                        IMGLivelli.setImageResource(R.drawable.livello9);
                    } else {
                        // The picture number is one less than the level: level 1 shows livello0,
                        // level 9 shows livello8, and level 10 reuses livello9.
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 1) {
                            btnShare.setText(R.string.Tell_facebook_the_level);
                            IMGLivelli.setImageResource(R.drawable.livello0);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 2) {
                            btnShare.setText(R.string.Tell_a_friend_about_meltabex);
                            IMGLivelli.setImageResource(R.drawable.livello1);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 3) {
                            btnShare.setText(R.string.Share_your_level_tell);
                            IMGLivelli.setImageResource(R.drawable.livello2);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 4) {
                            btnShare.setText(R.string.Tell_a_friend_about_meltabex);
                            IMGLivelli.setImageResource(R.drawable.livello3);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 5) {
                            btnShare.setText(R.string.Share_your_level_tell_stronger);
                            IMGLivelli.setImageResource(R.drawable.livello4);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 6) {
                            btnShare.setText(R.string.Share_your_level_tell);
                            IMGLivelli.setImageResource(R.drawable.livello5);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 7) {
                            btnShare.setText(R.string.Share_your_level_tell);
                            IMGLivelli.setImageResource(R.drawable.livello6);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 8) {
                            btnShare.setText(R.string.Tell_a_friend_about_meltabex);
                            IMGLivelli.setImageResource(R.drawable.livello7);
                        }
                        if (cursor.getInt(cursor.getColumnIndex("LIVELLO")) == 9) {
                            btnShare.setText(R.string.You_almost_did);
                            IMGLivelli.setImageResource(R.drawable.livello8);
                        }
                        // Example: a stored level of 4 with incrementa true writes 5, then the
                        // nested call draws the label and picture for level 5.
                        if (incrementa) {
                            // Every other column is copied from the row just read, so the update
                            // changes only LIVELLO. The arguments must follow the order that
                            // updateUtente expects.
                            dUTENTI.updateUtente(
                                    cursor.getInt(cursor
                                            .getColumnIndex("SOLDI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("LIVELLO")) + 1,
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_LABORATORI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_PIANTAGIONI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_PERCORSI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_ORDINI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_RIVALI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("VISIBILITA_MAGAZZINI")),
                                    cursor.getLong(cursor
                                            .getColumnIndex("JAIL_TIME")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("FREQUENZA_EVENTI")),
                                    cursor.getInt(cursor
                                            .getColumnIndex("FREQUENZA_ORDINI")),
                                    cursor.getInt(cursor.getColumnIndex("TUTORIALFLAG")),
                                    cursor.getInt(cursor.getColumnIndex("PREMIUM")),
                                    cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO")),
                                    cursor.getInt(cursor.getColumnIndex("LIVELLO_GIOCO_SEGNALATO")),
                                    cursor.getInt(cursor.getColumnIndex("DEBT")),
                                    cursor.getLong(cursor.getColumnIndex("DEBT_DATE")),
                                    cursor.getString(cursor.getColumnIndex("LANGUAGE")));

                            // The flags are reset only when a share dialog exists. An increment
                            // from the invite path, with no dialog open, leaves bNoLoading as it
                            // was. A dialog that exists but is not showing is kept, yet bNoLoading
                            // still returns to true.
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                bNoLoading = true;
                            }
                            // The nested call re-reads the row, now at the new level, and redraws
                            // it; going from 9 to 10 this shows the max-level label and disables
                            // the button. It runs while this call's cursor is still open.
                            Aggiorna(false);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
            dUTENTI.close();
        } catch (Exception e) {
        }

    }
    /*Facebook*/

    public void login() {
        // Get a simple facebook instance
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        // Create listener
        SimpleFacebook.OnLoginListener onLoginListener = new SimpleFacebook.OnLoginListener() {
            @Override
            public void onLogin() {

            }

            @Override
            public void onNotAcceptingPermissions() {
                // Login failures are only logged; the screen stays usable and share taps still
                // call post.
                Log.w("", "User didn't accept read permissions");
            }

            @Override
            public void onFail(String reason) {
                Log.w("", reason);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("", "Bad thing happened", throwable);
            }

            @Override
            public void onThinking() {

            }
        };
        // Asks for photo and email access together with the two publish permissions.
        Permissions[] permissions = new Permissions[]{
                Permissions.USER_PHOTOS,
                Permissions.EMAIL,
                Permissions.PUBLISH_ACTION,
                Permissions.PUBLISH_STREAM
        };
        // Set configuration
        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId("YOUR_FACEBOOK_APP_ID")
                .setNamespace("meltabex")
                .setPermissions(permissions)
                .build();

        // The configuration is static on SimpleFacebook and is set before the login call below, so
        // the login uses these permissions.
        SimpleFacebook.setConfiguration(configuration);
        // Login
        mSimpleFacebook.login(onLoginListener);
    }

    /**
     * Builds and publishes one feed for a level from 2 to 10; any other value publishes nothing,
     * so no callback follows. The picture file number is one less than the level, as in Aggiorna.
     */
    public void post(int livello) {
        // Fetches the instance again rather than relying on the field, which onDestroy may have
        // set to null.
        mSimpleFacebook = SimpleFacebook.getInstance(this);

        // Create listener
        SimpleFacebook.OnPublishListener onPublishListener = new SimpleFacebook.OnPublishListener() {

            @Override
            public void onFail(String reason) {
                Log.w("", reason);
                // Both failure callbacks close the dialog and show the button again, so the user
                // can retry without the level changing.
                pubblicazioneFallita();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("", "Bad thing happened", throwable);
                pubblicazioneFallita();
            }

            @Override
            public void onThinking() {

            }

            @Override
            public void onComplete(String postId) {
                // A post id of "0" counts as a failed publish. Any other id counts as success and
                // raises the stored level by exactly one.
                if (!"0".equals(postId)) {
                    Aggiorna(true);
                } else {
                    pubblicazioneFallita();
                }
            }

        };
        // Build the post
        if (livello == 2) {
            // Levels 2, 5 and 9 use their own name and caption strings. The other levels reuse the
            // message string as the name and the description string as the caption.
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Meltabex_for_android_2_languages))
                    .setCaption(getString(R.string.Play_Meltabex_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello1.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 5) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Meltabex_for_android_2_languages))
                    .setCaption(getString(R.string.Play_Meltabex_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello4.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 9) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Meltabex_for_android_2_languages))
                    .setCaption(getString(R.string.Play_Meltabex_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello8.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 6) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello5.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 8) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture(
                            "https://images.example/livello7.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 4) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello3.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 7) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello6.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 10) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello9.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
        if (livello == 3) {
            Feed feed = new Feed.Builder()
                    .setMessage(getString(R.string.Try_meltabex_2_languages))
                    .setName(getString(R.string.Try_meltabex_2_languages))
                    .setCaption(getString(R.string.Meltabex_the_game_2_languages))
                    .setDescription(getString(R.string.Meltabex_the_game_2_languages))
                    .setPicture("https://images.example/livello2.png")
                    .setLink("https://play.google.com/store/apps/details?id=com.meltabex")
                    .build();
            // And publish it
            mSimpleFacebook.publish(feed, onPublishListener);
        }
    }

    /**
     * Ends the loading of a share tap whose publish did not go through: the dialog closes, and the
     * button shows again so that the user can retry.
     */
    private void pubblicazioneFallita() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Reset even when no dialog was open, so a failed publish always allows a new share tap.
        bNoLoading = true;
        // btnShare is null once onDestroy has run.
        if (btnShare != null)
            btnShare.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the friend list, then opens an invite with the store link when it arrives; the list
     * itself is not used. A completed invite raises the level through Aggiorna(true), just as a
     * successful post does.
     */
    public void getFriend() {
        mSimpleFacebook = SimpleFacebook.getInstance(this);
        SimpleFacebook.OnFriendsRequestListener onFriendsRequestListener = new SimpleFacebook.OnFriendsRequestListener() {

            @Override
            public void onFail(String reason) {
                Log.w("", reason);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("", "Bad thing happened", throwable);
            }

            @Override
            public void onThinking() {

            }

            @Override
            public void onComplete(List<Profile> friends) {
                SimpleFacebook.OnInviteListener onInviteListener = new SimpleFacebook.OnInviteListener() {
                    @Override
                    public void onFail(String reason) {
                        Log.w("", reason);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("", "Bad thing happened", throwable);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(List<String> invitedFriends, String requestId) {
                        // No share dialog is opened on this path, so Aggiorna(true) here changes
                        // only the stored level and the display.
                        Aggiorna(true);
                    }
                };
                // An exception thrown while opening the invite is caught and dropped, so the level
                // is not raised.
                try {
                    mSimpleFacebook.invite("https://play.google.com/store/apps/details?id=com.meltabex", onInviteListener);
                } catch (Exception e) {

                }
            }
        };

        // The request is asynchronous: the invite opens only from the listener's onComplete, and
        // failures are only logged.
        mSimpleFacebook.getFriends(onFriendsRequestListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to SimpleFacebook first, so the login and publish requests started
        // from this screen can finish; it relies on onResume having set mSimpleFacebook.
        mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
