package com.meltabex;

/**
 * Shown when building fails: the service is not available now. Back closes it.
 */
public class serviceunavailable extends About {
	{
		layout=R.layout.serviceunavailable;
	}
}
