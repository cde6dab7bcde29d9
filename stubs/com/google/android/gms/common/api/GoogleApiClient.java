// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api).
// Only the type is used: it stands for one signed-in player session, and the Play Games
// stand-in keeps a separate achievement store for each instance.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
