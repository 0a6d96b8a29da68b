/*
 * Declares a bound service whose onBind returns null, so clients cannot bind.
 */
package com.dallatia.company.fragment.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyServe extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
