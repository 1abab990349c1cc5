package com.garvoria.live;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * SplahActivity opens this screen when the stored login code no longer matches the remote one.
 * The user types the code given by the developer; it is stored under "login" in Sp, and the
 * launch screen runs its checks again.
 */
public class GetlinkActivity extends AppCompatActivity {
	
	private EditText edittext1;
	private Button button1;
	
	private SharedPreferences Sp;
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.getlink);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		edittext1 = (EditText) findViewById(R.id.edittext1);
		button1 = (Button) findViewById(R.id.button1);
		Sp = getSharedPreferences("Sp", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Sp.edit().putString("login", edittext1.getText().toString()).commit();
				intent.setClass(getApplicationContext(), SplahActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
