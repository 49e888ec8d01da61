/*
 * Exposes the app id held by MyApp as a constant for this package.
 */
package com.quamezo.hxhj.wxapi;

import com.myapp.MyApp;

public class Constants {

	public static final String APP_ID =MyApp.AppId;
}
