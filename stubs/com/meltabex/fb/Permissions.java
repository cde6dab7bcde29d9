// Stand-in for the Simple Facebook wrapper's Permissions enum (com.meltabex.fb), the Facebook
// permissions an app asks for at login.
package com.meltabex.fb;

public enum Permissions {
    USER_PHOTOS,
    EMAIL,
    PUBLISH_ACTION,
    PUBLISH_STREAM
}
