/*
 * Shows a help dialog titled "Informationen zur Farbe" when a view is held down for one second. A
 * touch-down posts a delayed Runnable on the view, and lifting the finger or moving it beyond the
 * touch slop outside the view removes it before it runs. The Runnable is created on the first
 * touch-down and kept in a field, so every later press reposts the same object. Returning false
 * leaves each event to the view's own handling, which also sets the pressed state that the
 * Runnable checks.
 */
package de.aldano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class ColorHelpPopupListener implements View.OnTouchListener 
{	
	/**
	 * Created lazily on the first ACTION_DOWN and reused afterwards; removeCallbacks on up or move
	 * cancels whichever posting is pending.
	 */
	Runnable mPendingCheckForLongPress;
	boolean mHasPerformedLongPress;
	final int layoutIDfinal;
	private final Context context;
	
	/**
	 * Creates an onTouchListener, which gives possibility to fire a Dialog
	 * at a click of given length
	 * @param context Context to be passed as inflater
	 */
	ColorHelpPopupListener(Context context) 
	{
		this.context = context;
		layoutIDfinal = R.layout.hlp_farbe; 
	}

	/**
	 * method checks if touch was fired for a certain time
	 */
	public boolean onTouch(final View v, MotionEvent event) 
	{
	
		switch (event.getAction()) 
		{
	              case MotionEvent.ACTION_DOWN: 
	            	   {
	                         if (mPendingCheckForLongPress == null) 
	                         {
	                              mPendingCheckForLongPress = new Runnable()   
	                              {
	                                   public void run() 
	                                   {
	                                	   int [] intarr = new int[2];
	       								   v.getLocationOnScreen(intarr); 
	       								   
	       								   // The view's pressed state comes from its own touch
	       								   // handling; if it has been cleared by the time the
	       								   // second has passed, no dialog appears.
	       								   if(v.isPressed()) 
	       								   {
		       								   // Set Farbe-Hilfe
		       								   LayoutInflater adbInflater = LayoutInflater.from(context);
						        				 		View eulaLayout = adbInflater.inflate(R.layout.hlp_farbe, null);
						        				 		
						        				 		// The context must be able to show windows, such as
						        				 		// an Activity, because the dialog is built and shown
						        				 		// with it.
						        				 		new AlertDialog.Builder(context)
						        				 			.setView(eulaLayout)
						        				 			.setIcon(null)
						        				 			.setTitle( "Informationen zur Farbe" )
						        				 			.setPositiveButton("Zurück", new DialogInterface.OnClickListener() 
						        				 			{
						        				 		    	@Override
						        				 		    	public void onClick(DialogInterface dialog, 
						        				 		    			int which)
						        				 		    	{
						        				 		    	}
						        					     	})
						        						.show();
	       								   }
	                                   }
	                              };
	                         }
	                         mHasPerformedLongPress = false;
	                         // The delay is 1000 ms; the Runnable fires only if neither ACTION_UP
	                         // nor a far enough move removes it first.
	                         v.postDelayed(mPendingCheckForLongPress, 1000L);  
	                 } break;
	
	              case MotionEvent.ACTION_UP: 
	            	  		{
	            	  					// If the runnable hasn't run already, it won't in the future: kill it
			        					 v.removeCallbacks(mPendingCheckForLongPress);
	  			              	} break;
	  			              
	               
	            /*============================================================
	              * Move: Provide Cancel for LongPress handler, 
	              * if finger moves outside bounds of button's virtual box 
	            ===============================================================*/
	            case MotionEvent.ACTION_MOVE:
	            	                     
	            	int x = (int)event.getX();
	            	int y = (int)event.getY();
	            	
	            	// Touch slop is the device's distance in pixels a finger may wander; e.g. with
	            	// slop 16 on a 200 px wide view, x from -16 to 215 keeps the pending check,
	            	// and x = 216 cancels it.
	            	int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
	            
	            	if (x < 0 - slop || x >= v.getWidth() + slop || y < 0 - slop 
	            			|| y >= v.getHeight() + slop) 
	            		if (mPendingCheckForLongPress != null) 
		        		 {
		        			 v.removeCallbacks(mPendingCheckForLongPress);
		        		 }
	            	break;
		} 
		return false;
      }
}
