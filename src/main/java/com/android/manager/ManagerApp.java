package com.android.manager;

import com.ZalteZa.ZalteZaApp;

public class ManagerApp extends ZalteZaApp {

	@Override
	public void onCreate() {
		// super.onCreate must stay so ZalteZaApp can do its own setup.
		super.onCreate();
	}
}
