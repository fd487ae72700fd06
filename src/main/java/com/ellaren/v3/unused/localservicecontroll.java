/*
 * Screen whose two buttons start and stop localservice through explicit intents.
 */
package com.ellaren.v3.unused;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ellaren.v3.R;

public class localservicecontroll extends Activity {
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localservice);
		Button startButton = (Button) findViewById(R.id.serviceButton);
	    Button stopButton = (Button) findViewById(R.id.cancelButton);
	    startButton.setOnClickListener(startListener);
	    stopButton.setOnClickListener(stopListener);
		}
    
	private View.OnClickListener startListener = new View.OnClickListener() {
        public void onClick(View v) {
              // Starting a service that is already running does not call its onCreate again, so
              // repeated taps add no extra timer tasks.
              startService(new Intent(localservicecontroll.this, 
            		  localservice.class));
        }
  };
  private View.OnClickListener stopListener = new View.OnClickListener() {
        public void onClick(View v) {
              // Stopping destroys the service, and its onDestroy cancels its timer task; a later
              // start creates a fresh instance.
              stopService(new Intent(localservicecontroll.this, 
            		  localservice.class));
        }
  };
}
