// Stand-in for the Simple Facebook wrapper's SimpleFacebook (com.meltabex.fb), a sign-in
// service. Nothing goes to Facebook: login signs in at once; publish, getFriends and invite
// answer through their listeners on the calling thread before they return. A published post or
// an invite gets a new id from a counter ("1", "2", ...; never "0"). The user has no friends, so
// getFriends gives an empty list. onActivityResult does nothing, since no Facebook screen is
// ever opened.
package com.meltabex.fb;

import android.app.Activity;
import android.content.Intent;

import com.meltabex.fb.entities.Feed;
import com.meltabex.fb.entities.Profile;

import java.util.ArrayList;
import java.util.List;

public class SimpleFacebook {
    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;

    private boolean loggedIn;
    private long lastId;

    private SimpleFacebook() {
    }

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public void login(OnLoginListener onLoginListener) {
        if (configuration == null) {
            onLoginListener.onFail("No configuration set");
            return;
        }
        onLoginListener.onThinking();
        loggedIn = true;
        onLoginListener.onLogin();
    }

    public void publish(Feed feed, OnPublishListener onPublishListener) {
        if (!loggedIn) {
            onPublishListener.onFail("Not logged in");
            return;
        }
        onPublishListener.onThinking();
        onPublishListener.onComplete(nextId());
    }

    public void getFriends(OnFriendsRequestListener onFriendsRequestListener) {
        if (!loggedIn) {
            onFriendsRequestListener.onFail("Not logged in");
            return;
        }
        onFriendsRequestListener.onThinking();
        onFriendsRequestListener.onComplete(new ArrayList<Profile>());
    }

    public void invite(String message, OnInviteListener onInviteListener) {
        if (!loggedIn) {
            onInviteListener.onFail("Not logged in");
            return;
        }
        onInviteListener.onComplete(new ArrayList<String>(), nextId());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private synchronized String nextId() {
        lastId++;
        return String.valueOf(lastId);
    }

    public interface OnLoginListener {
        void onLogin();

        void onNotAcceptingPermissions();

        void onThinking();

        void onFail(String reason);

        void onException(Throwable throwable);
    }

    public interface OnPublishListener {
        void onThinking();

        void onComplete(String postId);

        void onFail(String reason);

        void onException(Throwable throwable);
    }

    public interface OnFriendsRequestListener {
        void onThinking();

        void onComplete(List<Profile> friends);

        void onFail(String reason);

        void onException(Throwable throwable);
    }

    public interface OnInviteListener {
        void onCancel();

        void onComplete(List<String> invitedFriends, String requestId);

        void onFail(String reason);

        void onException(Throwable throwable);
    }
}
