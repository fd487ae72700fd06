/*
 * Shows two buttons that each open a tab screen, passing on the user id, division and user name
 * this screen received, and then finishes itself so it is not kept behind the new screen. The back
 * key instead opens the main menu with the same three values. All three paths play the same
 * bottom-in, top-out transition after starting the next screen.
 */
package com.ellaren.v3.bdm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ellaren.v3.MainMenuActivity_II;
import com.ellaren.v3.R;

public class BDMMainmenu extends Activity 
{
	Button bdm,ccm;
	/**
	 * Copied from the launching intent in onCreate and forwarded unchanged by every navigation
	 * path below.
	 */
	String userid,division,username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Expects the launching intent to carry extras; getExtras returns null when it has none.
		Bundle extra = getIntent().getExtras();
		userid = extra.getString("USERID"); 
		division = extra.getString("DIVISION");
		username = extra.getString("USERNAME");
		
		setContentView(R.layout.activity_bdmmainmenu);
		
		bdm = (Button) findViewById(R.id.bdm);
		ccm = (Button) findViewById(R.id.ccm);
		      
		bdm.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(BDMMainmenu.this,BDMTabActivity.class);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID",userid);
				i.putExtra("USERNAME",username);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		
		ccm.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(BDMMainmenu.this,CCMTabActivity.class);
				i.putExtra("DIVISION", division);
				i.putExtra("USERID",userid);
				i.putExtra("USERNAME",username);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent i = new Intent(BDMMainmenu.this,MainMenuActivity_II.class);
	    	i.putExtra("USERID",userid);
    		i.putExtra("DIVISION",division);
    		i.putExtra("USERNAME",username);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
	    }
	    return super.onKeyDown(keyCode, event); 
	}
	
}
