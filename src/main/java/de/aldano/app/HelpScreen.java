/*
 * Shows the hilfe_screen layout as a plain activity and calls finish() when Back is pressed.
 */
package de.aldano.app;

import android.app.Activity;
import android.os.Bundle;

public class HelpScreen extends Activity{

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.hilfe_screen);
  
    }
	
	public void onBackPressed(){
		finish();
	}
}
