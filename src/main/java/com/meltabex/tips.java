package com.meltabex;

/**
 * A few game tips, opened now and then by Eventi. Back closes it.
 */
public class tips extends About {
	{
		layout=R.layout.tips;
	}
}
