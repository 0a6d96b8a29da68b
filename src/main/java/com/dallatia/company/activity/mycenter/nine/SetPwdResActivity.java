/*
 * Shows a one-time result screen after a password is set. It reads the saved value back from the
 * private "GUE_PWD" preferences file and appends it to a fixed success message. When no value is
 * stored, the literal "NO HAVE PWD !" is appended instead.
 */
package com.dallatia.company.activity.mycenter.nine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dallatia.company.R;

public class SetPwdResActivity extends Activity {

	private TextView showInfo;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be dropped before setContentView; Android throws if
		// requestWindowFeature is called after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_pwd_res);
		showInfo = (TextView) findViewById(R.id.res_info);

		SharedPreferences sp = getSharedPreferences("GUE_PWD",
				Context.MODE_PRIVATE);
		String pwd = sp.getString("GUE_PWD", "NO HAVE PWD !");
		showInfo.setText("设置成功！请记好你设置的密码。" + pwd);
	}

}
