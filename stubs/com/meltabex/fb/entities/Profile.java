// Stand-in for the Simple Facebook wrapper's Profile entity (com.meltabex.fb.entities), one
// friend in a friend list. Only the type is used.
package com.meltabex.fb.entities;

public class Profile {
}
