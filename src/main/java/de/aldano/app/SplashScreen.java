/*
 * Shows the splash layout and, after a delay of SPLASH_DURATION milliseconds, closes itself and
 * opens PilzsucheActivity with a flip animation. If back was pressed before the delay ran out, the
 * handoff is skipped.
 */
package de.aldano.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity
{
	private static final int SPLASH_DURATION = 100;
	private boolean mIsBackButtonPressed;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.splash_screen);
   	
	// Nach kurzer Verzögerung zur Hauptactivity wechseln
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
		{
		    @Override
		    public void run() 
		    {
		    	// SplashScreen beenden
				finish();
				// The splash always finishes here, but the next screen starts only when back was
				// not pressed.
				if (!mIsBackButtonPressed) 
				{
					// SplashScreen -> Main
				    Intent intent = new Intent(SplashScreen.this, PilzsucheActivity.class);
				    startActivity(intent);
				    overridePendingTransition(R.anim.flipinback,R.anim.flipoutback);
				}
        	}	
		}, SPLASH_DURATION);  
	}
	
	@Override
	public void onBackPressed() 
	{
		// flag auf true setzen damit nicht weitergeleitet wird
		mIsBackButtonPressed = true;
		// Sets the flag before the default back handling so that the delayed callback sees it.
		super.onBackPressed();
	}
}
