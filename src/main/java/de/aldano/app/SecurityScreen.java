/*
 * Shows the sicherheits_screen layout, and pressing back ends the activity with finish().
 */
package de.aldano.app;

import android.app.Activity;
import android.os.Bundle;

public class SecurityScreen extends Activity
{

	@Override
	public void onCreate(Bundle SavedInstanceState)
	{
		super.onCreate(SavedInstanceState);
		setContentView(R.layout.sicherheits_screen);
		
	}
	
    @Override
    public void onBackPressed() 
    {
    	finish();
    }
}
