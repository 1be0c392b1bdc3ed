/*
 * Shared static flags plus three int fields that start at zero until assigned.
 */
package com.zalvazo.util.holibiblekjv;

public class Constant
{
	public static final boolean DEBUG = true;
	protected static final float SWIPE_VELOCITY = 1000f;
	public static int LCD_WIDTH = 0;
	public static int LCD_HEIGHT = 0;
	public static int TAB_HEIGHT = 0;
}
