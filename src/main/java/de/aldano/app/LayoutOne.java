/*
 * Builds a filter screen of nineteen toggle buttons plus a diameter button, and keeps the chosen
 * filter values in static fields so other code can read them without a fragment instance.
 * onCreateView inflates the layout, stores every button in a static field and wires two
 * behaviours. A click on the diameter button opens a modal range dialog whose slider writes the
 * range straight into the static fields and asks the hosting PilzsucheActivity to refilter.
 * Holding any button for one second opens a help dialog chosen by button group. The static reset
 * and memory methods work on the stored button references, so they depend on onCreateView having
 * run first.
 */
package de.aldano.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class LayoutOne extends Fragment {
	/**
	 * Selected diameter range in whole centimetres, kept inside the seek bar's bounds of 1 to 25;
	 * onCreateView, resetButtons and the dialog's cancel button set it back to 1 and 25.
	 */
	public static int durchmesserVon; 
	public static int durchmesserBis;
	/**
	 * True only after the dialog's OK button; false at view creation, after cancel and after
	 * resetButtons.
	 */
	public static boolean durchmesserFiltern;
	/**
	 * Every button field is assigned only in onCreateView, so the static methods below throw a
	 * NullPointerException if called before the first view exists; each new view overwrites the
	 * references.
	 */
	public static ToggleButton btn_roehren;
	public static ToggleButton btn_lamellen;
	public static ToggleButton btn_kugel;
	public static ToggleButton btn_sonstiges;
	public static ToggleButton btn_holz;
	
	public static ToggleButton btn_angewachsen;
	public static ToggleButton btn_herablaufend;
	public static ToggleButton btn_frei;
	public static ToggleButton btn_milch;
	
	public static ToggleButton btn_knolle;
	public static ToggleButton btn_netz;
	public static ToggleButton btn_faserig;
	public static ToggleButton btn_bruechig;
	public static ToggleButton btn_ring;
	public static ToggleButton btn_schuppen;
	
	public static ToggleButton btn_spitz;
	public static ToggleButton btn_trichter;
	public static ToggleButton btn_schirm;
	public static ToggleButton btn_halbkugelig;
	public static Button btn_durchmesser;

	/**
	 * The context argument is not used. The filter state lives in static fields, so all instances
	 * share it.
	 */
	public static Fragment newInstance(Context context) {
		LayoutOne f = new LayoutOne();
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Standard-Einstellungen beim App-Start
		durchmesserFiltern=false;
		// Runs on every view creation, not just the first, so recreating the view discards a
		// previously chosen range.
		durchmesserVon=1;
		durchmesserBis=25;
		
		View view = inflater.inflate(R.layout.layout_one, null);
		
		//ToggleButtons holen
		btn_roehren=(ToggleButton)view.findViewById(R.id.btn_roehren);
		btn_lamellen=(ToggleButton)view.findViewById(R.id.row_lamellen);
		btn_kugel=(ToggleButton)view.findViewById(R.id.btn_kugel);
		btn_sonstiges=(ToggleButton)view.findViewById(R.id.btn_sonstiges);
		btn_holz=(ToggleButton)view.findViewById(R.id.btn_holz);
		
		btn_angewachsen=(ToggleButton)view.findViewById(R.id.btn_angewachsen);
		btn_herablaufend=(ToggleButton)view.findViewById(R.id.btn_herablaufend);
		btn_frei=(ToggleButton)view.findViewById(R.id.btn_frei);
		btn_milch=(ToggleButton)view.findViewById(R.id.btn_milch);
		
		btn_knolle=(ToggleButton)view.findViewById(R.id.btn_knolle);
		btn_netz=(ToggleButton)view.findViewById(R.id.btn_netz);
		btn_faserig=(ToggleButton)view.findViewById(R.id.btn_faserig);
		btn_bruechig=(ToggleButton)view.findViewById(R.id.btn_bruechig);
		btn_ring=(ToggleButton)view.findViewById(R.id.btn_ring);
		btn_schuppen=(ToggleButton)view.findViewById(R.id.btn_schuppen);
		
		btn_spitz=(ToggleButton)view.findViewById(R.id.btn_spitz);
		btn_trichter=(ToggleButton)view.findViewById(R.id.btn_trichter);
		btn_schirm=(ToggleButton)view.findViewById(R.id.btn_schirm);
		btn_halbkugelig=(ToggleButton)view.findViewById(R.id.btn_halbkugelig);
		btn_durchmesser=(Button)view.findViewById(R.id.btn_durchmesser);
	    // Opens a dialog that can only be closed with its two buttons. The slider updates the
	    // range live, cancel restores the defaults and OK switches filtering on; both refilter and
	    // set the diameter toggle to match.
	    btn_durchmesser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
						final Dialog dialog = new Dialog(getView().getContext());
						dialog.setTitle("Hutdurchmesser eingeben");
						dialog.setContentView(R.layout.layout_durchmesser);
						//Back key funktioniert nicht, man muss einen Button wählen
						dialog.setCancelable(false);
						
						final TextView txtVon=(TextView)dialog.findViewById(R.id.durchmesser_von);
						final TextView txtBis=(TextView)dialog.findViewById(R.id.durchmesser_bis);
						txtVon.setText(durchmesserVon+"cm");
						txtBis.setText(durchmesserBis+"cm");
						
						// Bounds 1 and 25 match the defaults. The thumbs start at the current
						// static values, so reopening the dialog shows the last range chosen.
						final RangeSeekBar<Integer> seekBar= new RangeSeekBar<Integer>(1, 25,getView().getContext());
						seekBar.setSelectedMinValue(durchmesserVon);
						seekBar.setSelectedMaxValue(durchmesserBis);
						seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() 
							  { 
								@Override 
								public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
								{ 
								    //Hole Wert bzw. setze Wert in Text-Feldern
									txtVon.setText(minValue+"cm");
									txtBis.setText(maxValue+"cm");
									// Written as the thumbs move, before OK or cancel. For
									// example, dragging to 5 and 12 shows "5cm" and "12cm" and
									// leaves durchmesserVon=5 and durchmesserBis=12 even while the
									// dialog is still open.
									durchmesserVon=minValue;
									durchmesserBis=maxValue;
								} 
							}); 
							   
						// Boolean wert um zwischen Updates und Thumb-Halten zu entscheiden 
						seekBar.setNotifyWhileDragging(true); 
						
						// The seek bar is built in code, so it is added to the container view from
						// the dialog layout instead of being declared in XML.
						ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.duchmesser_slider);
						layout.addView(seekBar); 
					
						//Pilze direkt filtern
						((PilzsucheActivity)getActivity()).filterPilzlist(getView()); 
					    // Runs when the dialog opens, before the user chooses anything, so the
					    // list is refiltered and the diameter toggle is checked at once. The view
					    // with that id is looked up through the activity and cast to ToggleButton
					    // here.
					    ToggleButton btn_durchmesser=(ToggleButton)getActivity().findViewById(R.id.btn_durchmesser);
					    btn_durchmesser.setChecked(true);
						
						Button dialogCancel = (Button) dialog.findViewById(R.id.btn_duchmesser_cancel);
						dialogCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Cancel undoes the range and the flag, refilters with the
								// defaults and unchecks the toggle. The explicit dismiss is the
								// only way out, because the dialog is not cancelable.
								durchmesserFiltern=false;
								durchmesserVon=1;
								durchmesserBis=25;
								((PilzsucheActivity)getActivity()).filterPilzlist(getView());
								  ToggleButton btn_durchmesser=(ToggleButton)getActivity().findViewById(R.id.btn_durchmesser);
								  btn_durchmesser.setChecked(false);
								dialog.dismiss();
							}
						});
						Button dialogOk = (Button) dialog.findViewById(R.id.btn_duchmesser_ok);
						dialogOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// OK keeps the range the slider already wrote into the static
								// fields and only turns the flag on before refiltering.
								durchmesserFiltern=true;
								((PilzsucheActivity)getActivity()).filterPilzlist(getView());
								ToggleButton btn_durchmesser=(ToggleButton)getActivity().findViewById(R.id.btn_durchmesser);
								btn_durchmesser.setChecked(true);
								dialog.dismiss();
							}
						});
					dialog.show();
			}
		});
		
		//OnTouch für "LongPress" Hilfe Dialoge um Fachbegriffe besser zu erklären
	       setPopupListener(getActivity(), btn_roehren, 1);
	       // The third argument picks the help page: 1 for the first five buttons, 2 for the next
	       // four, 3 for the six after those, and 4 for the shape buttons and the diameter button.
	       setPopupListener(getActivity(), btn_lamellen, 1);
	       setPopupListener(getActivity(), btn_kugel, 1);
	       setPopupListener(getActivity(), btn_sonstiges, 1);
	       setPopupListener(getActivity(), btn_holz, 1);
	    
	       setPopupListener(getActivity(), btn_angewachsen, 2);
	       setPopupListener(getActivity(), btn_herablaufend, 2);
	       setPopupListener(getActivity(), btn_frei, 2);
	       setPopupListener(getActivity(), btn_milch, 2);

	       setPopupListener(getActivity(), btn_knolle, 3);
	       setPopupListener(getActivity(), btn_netz, 3);
	       setPopupListener(getActivity(), btn_faserig, 3);
	       setPopupListener(getActivity(), btn_bruechig, 3);
	       setPopupListener(getActivity(), btn_ring, 3);
	       setPopupListener(getActivity(), btn_schuppen, 3); 

	       setPopupListener(getActivity(), btn_spitz, 4);
	       setPopupListener(getActivity(), btn_trichter, 4);
	       setPopupListener(getActivity(), btn_schirm, 4);
	       setPopupListener(getActivity(), btn_halbkugelig, 4);
	       setPopupListener(getActivity(), btn_durchmesser, 4);
	      
			return view;
	}

	/**
	 * Unchecks the nineteen toggle buttons and restores the default range without filtering. Only
	 * state changes here; this method does not refilter the list or touch the diameter button.
	 */
	public static void resetButtons()
	{
		btn_roehren.setChecked(false);
		btn_lamellen.setChecked(false);
		btn_kugel.setChecked(false);
		btn_sonstiges.setChecked(false);
		btn_holz.setChecked(false);
		btn_angewachsen.setChecked(false);
		btn_herablaufend.setChecked(false);
		btn_frei.setChecked(false);
		btn_milch.setChecked(false);
		btn_knolle.setChecked(false);
		btn_netz.setChecked(false);
		btn_faserig.setChecked(false);
		btn_bruechig.setChecked(false);
		btn_ring.setChecked(false);
		btn_schuppen.setChecked(false);
		btn_spitz.setChecked(false);
		btn_trichter.setChecked(false);
		btn_schirm.setChecked(false);
		btn_halbkugelig.setChecked(false);
		durchmesserFiltern=false;
		durchmesserVon=1;
		durchmesserBis=25;
	}
	/**
	 * Drops the background of all twenty buttons. They stay without an image until restoreMemory
	 * is called.
	 */
	public static void freeMemory()
	{
		//Entfernt die Background-Images der Buttons
		btn_roehren.setBackgroundDrawable(null);
		btn_lamellen.setBackgroundDrawable(null);
		btn_kugel.setBackgroundDrawable(null);
		btn_sonstiges.setBackgroundDrawable(null);
		btn_holz.setBackgroundDrawable(null);
		btn_angewachsen.setBackgroundDrawable(null);
		btn_herablaufend.setBackgroundDrawable(null);
		btn_frei.setBackgroundDrawable(null);
		btn_milch.setBackgroundDrawable(null);
		btn_knolle.setBackgroundDrawable(null);
		btn_netz.setBackgroundDrawable(null);
		btn_faserig.setBackgroundDrawable(null);
		btn_bruechig.setBackgroundDrawable(null);
		btn_ring.setBackgroundDrawable(null);
		btn_schuppen.setBackgroundDrawable(null);
		btn_spitz.setBackgroundDrawable(null);
		btn_trichter.setBackgroundDrawable(null);
		btn_schirm.setBackgroundDrawable(null);
		btn_halbkugelig.setBackgroundDrawable(null);
		btn_durchmesser.setBackgroundDrawable(null);
	}
	
	/**
	 * Loads each button's background drawable again from its resource, undoing freeMemory; each
	 * button has its own drawable id.
	 */
	public static void restoreMemory()
	{
		//Setzt die Background-Images der Buttons wieder
		btn_roehren.setBackgroundResource(R.drawable.tb_roehren);
		btn_lamellen.setBackgroundResource(R.drawable.tb_lamellen);
		btn_kugel.setBackgroundResource(R.drawable.tb_kugel);
		btn_sonstiges.setBackgroundResource(R.drawable.tb_sonstiges);
		btn_holz.setBackgroundResource(R.drawable.tb_holz);
		btn_angewachsen.setBackgroundResource(R.drawable.tb_angewachsen);
		btn_herablaufend.setBackgroundResource(R.drawable.tb_herablaufend);
		btn_frei.setBackgroundResource(R.drawable.tb_frei);
		btn_milch.setBackgroundResource(R.drawable.tb_milch);
		btn_knolle.setBackgroundResource(R.drawable.tb_knollig);
		btn_netz.setBackgroundResource(R.drawable.tb_netz);
		btn_faserig.setBackgroundResource(R.drawable.tb_faserig);
		btn_bruechig.setBackgroundResource(R.drawable.tb_bruechig);
		btn_ring.setBackgroundResource(R.drawable.tb_ring);
		btn_schuppen.setBackgroundResource(R.drawable.tb_flocken);
		btn_spitz.setBackgroundResource(R.drawable.tb_spitz);
		btn_trichter.setBackgroundResource(R.drawable.tb_trichter);
		btn_schirm.setBackgroundResource(R.drawable.tb_schirm);
		btn_halbkugelig.setBackgroundResource(R.drawable.tb_sonstige_form);
		btn_durchmesser.setBackgroundResource(R.drawable.tb_durchmesser);
	}


	
	//Hilfe Dialoge um Fachbegriffe besser zu erklären
    public static void setPopupListener(final Context c, View v, final int ID){
    	// Picks the help title and layout for the group, then installs a touch listener that shows
    	// that help after a one-second hold.
    	final String ueberschrift;
    	final int layoutID;

    	// For example, ID 3 gives the stem help layout and the title "Hilfe zu den
    	// Stiel-Merkmalen". Any other value gives an empty title and layout id 0.
    	switch(ID){
    		case 1: {
		        		ueberschrift="Hilfe zu den Gattungen";
		        		layoutID=R.layout.hlp_gattung;
    				}
    				break;
    		case 2: {
		        		ueberschrift="Hilfe zum Sporengeber";
		        		layoutID=R.layout.hlp_sporengeber;
	    			}
					break;
    		case 3: {
		        		ueberschrift="Hilfe zu den Stiel-Merkmalen";
		        		layoutID=R.layout.hlp_stiel;
					}
					break;
			case 4: {
						ueberschrift="Hilfe zu den Hut-Merkmalen";
						layoutID=R.layout.hlp_hut;
					}
    				break;
    		default:
    			ueberschrift="";
    			layoutID=0;
    			break;
    	}
    	
	// Replaces any touch listener already set on the view. Each call creates its own listener, so
	// every button has a separate pending Runnable.
	v.setOnTouchListener(new View.OnTouchListener()
		   {
        	// Copies the layout id into a field of the anonymous listener, which the Runnable
        	// reads when it fires.
        	final int layoutIDfinal = layoutID;
            boolean mHasPerformedLongPress;
            Runnable mPendingCheckForLongPress=null;
                public boolean onTouch(final View v, MotionEvent event){
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                		                // The Runnable is created on the first press and reused
                		                // for later presses of the same button.
                		                if (mPendingCheckForLongPress == null) { // use a Runnable and post it rather than starting immediately
                		                	mPendingCheckForLongPress = new Runnable() {
    					                        	@Override
    					                                public void run() {
    					                        		//Position in Screen-Koordinaten
    					                                int[] intarr = new int[2];
    					                                v.getLocationOnScreen(intarr);
    					                                // Shows help only if the button is still pressed
    					                                // after the delay. A release or a cancel that
    					                                // cleared the pressed state in the meantime leaves
    					                                // nothing to show.
    					                                if(v.isPressed()){
    					                                	LayoutInflater adbInflater = LayoutInflater.from(c);
    						                                View eulaLayout = adbInflater.inflate(layoutIDfinal, null);
    						                                // The dialog uses the context passed in, not the
    						                                // view's context, so it belongs to whatever c is,
    						                                // normally the activity.
    						                                new AlertDialog.Builder(c)
    						                                .setView(eulaLayout)
    						                                .setIcon(null)
    						                                .setTitle(ueberschrift)
    						                                .setPositiveButton("Zurück", new DialogInterface.OnClickListener() {
    						                                                // An AlertDialog button closes the dialog after its
    						                                                // handler returns, so no code is needed here.
    						                                                @Override
    						                                            public void onClick(DialogInterface dialog, int which) {
    						                                                    // do nothing - it will close on its own          
    						                                            }
    									                        })
    									                        .show();
    					                                }
    					                                }
    					                        	};
    					                        }
                	                    mHasPerformedLongPress = false;
                	                    // The one-second delay is the long-press threshold,
                	                    // measured from ACTION_DOWN.
                	                    v.postDelayed(mPendingCheckForLongPress,  1000);
                	                    break;
                        case MotionEvent.ACTION_UP:
                		                    // Releasing before the second is up removes the
                		                    // pending help, so a short tap only toggles the
                		                    // button.
                		                    v.removeCallbacks(mPendingCheckForLongPress);
                		                    break;
                        case MotionEvent.ACTION_MOVE:
		                                    final int x = (int) event.getX();
		                                    final int y = (int) event.getY();
		                                    // Be lenient about moving outside of buttons
		                                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
		                                    // The bounds are widened by the touch slop on every
		                                    // side. With a slop of 16 px and a width of 100, x can
		                                    // range from -16 to 115; at x=-17 the pending help is
		                                    // cancelled.
		                                    if ((x < 0 - slop) || (x >= v.getWidth() + slop) || (y < 0 - slop) || (y >= v.getHeight() + slop)) {
		                                            // Outside button
		                                            if (mPendingCheckForLongPress != null) {
		                                            		v.removeCallbacks(mPendingCheckForLongPress);
		                                            } 
		                                    }
		                                    break;
                	}
                // Returning false leaves the event to the button's own handling, so pressed state
                // and toggling still work normally.
                return false;
                }
            });
    }
}
