/*
 * Builds a filter screen of toggle buttons for edibility, taste and smell, a month toggle and two
 * month spinners, and gives each of them a one-second press that opens a help dialog for its
 * group. The views are kept in static fields, so the static helpers and other classes reach the
 * views of the most recently created instance. Those helpers need onCreateView, and for the
 * spinners onActivityCreated, to have run first. The spinners are filled and preselected to the
 * current month. After the start-up selection events are skipped, a user's choice checks the month
 * toggle and asks the hosting PilzsucheActivity to refilter its list.
 */
package de.aldano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.util.Calendar;

public class LayoutThree extends Fragment 
{	
	//Instanzvariable
	private int m_intSpinnerInitiCount = 0;
	/**
	 * Number of selection events to swallow after setup; the counter is shared by both spinners,
	 * so two events in total are skipped, not two per spinner.
	 */
	private final static int NO_OF_EVENTS = 2;

	//Buttons
	public static ToggleButton btn_sehrgut, btn_gut, btn_schlecht, btn_giftig, btn_tot, btn_mild,
								btn_bitter, btn_scharf, btn_pilzigergeschmack, btn_mehl, btn_pilzigergeruch, 
								btn_fruchtig, btn_anis, btn_erdig, btn_rettich, btn_marzipan, btn_faulig, 
								btn_hering, btn_monat;
	
	//Spinner
	public static Spinner monatvon, monatbis;
    
	/**
     * Factory method for creating a new instance of this fragment
     */
    public static Fragment newInstance(Context context) 
    {
    	LayoutThree f = new LayoutThree();

        return f;
    }
    
    /**
     * The framework re-creates fragments through a public no-argument constructor, for example
     * after a configuration change.
     */
    public LayoutThree() {}

    @Override
    public View onCreateView(  LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View V = inflater.inflate(R.layout.layout_three, null);

    	//Buttons
    	btn_sehrgut = (ToggleButton) V.findViewById(R.id.btn_sehrgut);
    	// Every lookup overwrites the static field, so references from an earlier instance now
    	// point to this layout's views; an id that is not a ToggleButton throws ClassCastException
    	// here.
    	btn_gut = (ToggleButton) V.findViewById(R.id.btn_gut);
    	btn_schlecht = (ToggleButton) V.findViewById(R.id.btn_schlecht);
    	btn_giftig = (ToggleButton) V.findViewById(R.id.btn_giftig);
    	btn_tot = (ToggleButton) V.findViewById(R.id.btn_tot);
    	
    	btn_mild = (ToggleButton) V.findViewById(R.id.btn_mild);
    	btn_bitter = (ToggleButton) V.findViewById(R.id.btn_bitter);
    	btn_scharf = (ToggleButton) V.findViewById(R.id.btn_scharf);
    	btn_pilzigergeschmack = (ToggleButton) V.findViewById(R.id.btn_pilzigergeschmack);
    	btn_mehl = (ToggleButton) V.findViewById(R.id.btn_mehl);
    	
    	btn_pilzigergeruch = (ToggleButton) V.findViewById(R.id.btn_pilzigergeruch);
    	btn_fruchtig = (ToggleButton) V.findViewById(R.id.btn_fruchtig);
    	btn_anis = (ToggleButton) V.findViewById(R.id.btn_anis);
    	btn_erdig = (ToggleButton) V.findViewById(R.id.btn_erdig);
    	btn_rettich = (ToggleButton) V.findViewById(R.id.btn_rettich);
    	btn_marzipan = (ToggleButton) V.findViewById(R.id.btn_marzipan);
    	btn_faulig = (ToggleButton) V.findViewById(R.id.btn_faulig);
    	btn_hering = (ToggleButton) V.findViewById(R.id.btn_hering);
    	
    	btn_monat = (ToggleButton) V.findViewById(R.id.btn_monat);
    	
    	//Popup Listener
        setPopupListener(getActivity(), btn_sehrgut, 1);
        // Group numbers select the title and help layout in setPopupListener: 1 edibility, 2
        // taste, 3 smell, 4 growth period.
        setPopupListener(getActivity(), btn_gut, 1);
        setPopupListener(getActivity(), btn_schlecht, 1);
        setPopupListener(getActivity(), btn_giftig, 1);
        setPopupListener(getActivity(), btn_tot, 1);
        
        setPopupListener(getActivity(), btn_mild, 2);
        setPopupListener(getActivity(), btn_bitter, 2);
        setPopupListener(getActivity(), btn_scharf, 2);
        setPopupListener(getActivity(), btn_pilzigergeschmack, 2);
        setPopupListener(getActivity(), btn_mehl, 2);
    	
        setPopupListener(getActivity(), btn_pilzigergeruch, 3);
        setPopupListener(getActivity(), btn_fruchtig, 3);
        setPopupListener(getActivity(), btn_anis, 3);
        setPopupListener(getActivity(), btn_erdig, 3);
        setPopupListener(getActivity(), btn_rettich, 3);
        setPopupListener(getActivity(), btn_marzipan, 3);
        setPopupListener(getActivity(), btn_faulig, 3);
        setPopupListener(getActivity(), btn_hering, 3);
    	
        // The month toggle shares group 4 with both spinners, so all three open the same
        // growth-period help.
        setPopupListener(getActivity(), btn_monat, 4);
        
        
        return V;    
	}
    
   /**
    * Runs after onCreateView, so getView() already returns the inflated layout that holds the
    * spinners.
    */
   public void onActivityCreated(Bundle savedInstanceState) 
   { 	
       super.onActivityCreated(savedInstanceState);
       // Reset on each re-creation so the start-up selection events of the new spinners are
       // skipped again.
       m_intSpinnerInitiCount = 0;

       //Spinner
       monatvon = (Spinner) getView().findViewById(R.id.monatvon);
       monatbis = (Spinner) getView().findViewById(R.id.monatbis);
       
       // The touch listener returns false, so a short tap still opens the spinner's own dropdown.
       setPopupListener(getActivity(), monatvon, 4);
       setPopupListener(getActivity(), monatbis, 4);
       
       //Füllen der Spinner
       ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( getView().getContext(),
               R.array.month_array, R.layout.my_spinner );
       
       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       // One adapter backs both spinners, so both list the same months in the same order.
       monatvon.setAdapter( adapter );
       monatbis.setAdapter( adapter );
       
    	// Calendar.MONTH is zero-based, with January as 0, and is used directly as a position; in
    	// June both spinners start at position 5.
    	int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    	// Set before the listeners exist; the spinners still report these selections to them once
    	// laid out, and the counter absorbs those reports.
    	monatvon.setSelection( currentMonth );
    	monatbis.setSelection( currentMonth );
       
       //Item ausgewählt change listener --> von
       monatvon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
       {
           // Choosing a start month moves the end spinner to the same position, checks the month
           // toggle and refilters; e.g. picking position 3 leaves both spinners at 3.
           public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
           	// ignore the selection events fired while the spinners are initialised;
           	// a spinner with a restored selection reports it once more before its first layout
           	if( parentView.getWidth() == 0 ) return;
           	// Trace: at counter values 0 and 1 the counter is only incremented, whichever spinner
           	// fires; once it reaches 2, every later event falls through to the filtering branch.
           	if( m_intSpinnerInitiCount < NO_OF_EVENTS ) m_intSpinnerInitiCount++;
           	else 
           	{
           		LayoutThree.monatbis.setSelection(position);
           		// The toggle is checked before filterPilzlist is called, so it already reads as
           		// checked during filtering.
           		LayoutThree.btn_monat.setChecked(true);
           		((PilzsucheActivity) getActivity()).filterPilzlist(getView());
           		      		
           	}
           }

           public void onNothingSelected(AdapterView<?> parentView) {
           }

      });
       
       //Item ausgewählt change listener --> bis
       monatbis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
       {
           // The end spinner only checks the month toggle and refilters; it leaves the start
           // spinner unchanged.
           public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
           	if( parentView.getWidth() == 0 ) return;
           	// Uses the same counter as the start spinner, so its events count toward the same two
           	// skipped ones.
           	if( m_intSpinnerInitiCount < NO_OF_EVENTS ) m_intSpinnerInitiCount++;
           	else 
           	{
           		LayoutThree.btn_monat.setChecked(true);
          		((PilzsucheActivity) getActivity()).filterPilzlist(getView());
           	}
           }

           public void onNothingSelected(AdapterView<?> parentView) {
           }

      });
   }

   /**
    * Unchecks every toggle including the month toggle; the spinners keep their selected months.
    * The fields are null until onCreateView has run.
    */
   public static void  resetButtons()
   {
	   	btn_sehrgut.setChecked(false);
	   	btn_gut.setChecked(false);
	   	btn_schlecht.setChecked(false);
	   	btn_giftig.setChecked(false);
	   	btn_tot.setChecked(false);
	   	
	   	btn_mild.setChecked(false);
	   	btn_bitter.setChecked(false);
	   	btn_scharf.setChecked(false);
	   	btn_pilzigergeschmack.setChecked(false);
	   	btn_mehl.setChecked(false);
	   	
	   	btn_pilzigergeruch.setChecked(false);
	   	btn_fruchtig.setChecked(false);
	   	btn_anis.setChecked(false);
	   	btn_erdig.setChecked(false);
	   	btn_rettich.setChecked(false);
	   	btn_marzipan.setChecked(false);
	   	btn_faulig.setChecked(false);
	   	btn_hering.setChecked(false);
	   	
	   	btn_monat.setChecked(false);
   }
   
     /**
      * Drops the background drawables of all toggles and both spinners; the views stay without
      * backgrounds until restoreMemory runs.
      */
     public static void freeMemory()
    {	
    	btn_sehrgut.setBackgroundDrawable(null);
    	btn_gut.setBackgroundDrawable(null);
    	btn_schlecht.setBackgroundDrawable(null);
    	btn_giftig.setBackgroundDrawable(null);
    	btn_tot.setBackgroundDrawable(null);
    	
    	btn_mild.setBackgroundDrawable(null);
    	btn_bitter.setBackgroundDrawable(null);
    	btn_scharf.setBackgroundDrawable(null);
    	btn_pilzigergeschmack.setBackgroundDrawable(null);
    	btn_mehl.setBackgroundDrawable(null);
    	
    	btn_pilzigergeruch.setBackgroundDrawable(null);
    	btn_fruchtig.setBackgroundDrawable(null);
    	btn_anis.setBackgroundDrawable(null);
    	btn_erdig.setBackgroundDrawable(null);
    	btn_rettich.setBackgroundDrawable(null);
    	btn_marzipan.setBackgroundDrawable(null);
    	btn_faulig.setBackgroundDrawable(null);
    	btn_hering.setBackgroundDrawable(null);
    	
    	btn_monat.setBackgroundDrawable(null);
    	
    	monatvon.setBackgroundDrawable(null);
    	monatbis.setBackgroundDrawable(null);
	}
    
    /**
     * Sets fixed drawables rather than the ones removed earlier: tb_standard for every toggle and
     * spinner_button for both spinners, so any other background set on them is replaced.
     */
    public static void restoreMemory()
    {
    	btn_sehrgut.setBackgroundResource(R.drawable.tb_standard);
    	btn_gut.setBackgroundResource(R.drawable.tb_standard);
    	btn_schlecht.setBackgroundResource(R.drawable.tb_standard);
    	btn_giftig.setBackgroundResource(R.drawable.tb_standard);
    	btn_tot.setBackgroundResource(R.drawable.tb_standard);
    	
    	btn_mild.setBackgroundResource(R.drawable.tb_standard);
    	btn_bitter.setBackgroundResource(R.drawable.tb_standard);
    	btn_scharf.setBackgroundResource(R.drawable.tb_standard);
    	btn_pilzigergeschmack.setBackgroundResource(R.drawable.tb_standard);
    	btn_mehl.setBackgroundResource(R.drawable.tb_standard);
    	
    	btn_pilzigergeruch.setBackgroundResource(R.drawable.tb_standard);
    	btn_fruchtig.setBackgroundResource(R.drawable.tb_standard);
    	btn_anis.setBackgroundResource(R.drawable.tb_standard);
    	btn_erdig.setBackgroundResource(R.drawable.tb_standard);
    	btn_rettich.setBackgroundResource(R.drawable.tb_standard);
    	btn_marzipan.setBackgroundResource(R.drawable.tb_standard);
    	btn_faulig.setBackgroundResource(R.drawable.tb_standard);
    	btn_hering.setBackgroundResource(R.drawable.tb_standard);
    	
    	btn_monat.setBackgroundResource(R.drawable.tb_standard);
    	
    	monatvon.setBackgroundResource(R.drawable.spinner_button);
    	monatbis.setBackgroundResource(R.drawable.spinner_button);
    }
    
    /**
     * Each call builds a new listener with its own pending Runnable, so presses on different views
     * are timed separately.
     */
    public static void setPopupListener(final Context c, final View v, int ID)
    {
    	String ueberschrift = "";
    	int layoutID = 0;
    	
        	// An ID other than 1 to 4 matches no case and keeps the empty title and layout id 0.
        	switch(ID)
    		{
    			case 1: 	//Essbarkeit
    						ueberschrift = "Informationen zur Essbarkeit";
    						layoutID = R.layout.hlp_essbarkeit;
    						break;
    			case 2: 	//Geschmack
    						ueberschrift = "Informationen zum Geschmack";
    						layoutID = R.layout.hlp_geschmack;
    						break;
    			case 3: 	//Geruch
    						ueberschrift = "Informationen zum Geruch";
    						layoutID = R.layout.hlp_geruch;
    						break;
    			case 4: 	//Zeit
    						ueberschrift = "Information zum Wachstumszeitraum";
    						layoutID = R.layout.hlp_zeit;
    						break;
    		} 
        
    final int layoutIDfinal = layoutID;
    final String ueberschriftFinal = ueberschrift;
    	
    
    	// A view holds one OnTouchListener, so this replaces any listener set on v before.
    	v.setOnTouchListener(new View.OnTouchListener()
    	{
    		Runnable mPendingCheckForLongPress;
    		boolean mHasPerformedLongPress;
    		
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
	        						
	        							  // Shown only if the view is still pressed after the
	        							  // delay; the pressed state is set by the view's own
	        							  // touch handling, which still runs because onTouch
	        							  // returns false.
	        							  if(v.isPressed())
	        							  {	   
	        							     LayoutInflater adbInflater = LayoutInflater.from(c);
	        							     View eulaLayout = adbInflater.inflate(layoutIDfinal, null);
	        							     
	        							     // c must be able to show windows, such as the
	        							     // Activity passed in by this fragment.
	        							     new AlertDialog.Builder(c)
	        							     .setView(eulaLayout)
	        							     .setIcon(null)
	        							     .setTitle( ueberschriftFinal )
	        							     .setPositiveButton("Zurück", new DialogInterface.OnClickListener() 
	        							     {
	        							     		@Override
	        							     		public void onClick(DialogInterface dialog, int which) 
	        							     		{
	        							     		}
	        								     })
	        								     .show();
	        							}	   
	        						 }
	        	                 };
	       	                }
	                	 
	                	    mHasPerformedLongPress = false;
	                    	// One-second delay; ACTION_UP or leaving the view past the slop
	                    	// removes the post before it fires.
	                    	v.postDelayed(mPendingCheckForLongPress, 1000L);  
	                    	break;
	             	}
	                case MotionEvent.ACTION_UP: 
	                	v.removeCallbacks(mPendingCheckForLongPress); 		     
	                	break;
	                
	             /*============================================================
	              * Move: 	Provide Cancel for LongPress handler, 
	              * 			if finger moves outside bounds of button's virtual box 
	              ===============================================================*/
	                case MotionEvent.ACTION_MOVE:
	                	int x = (int)event.getX();
	                	int y = (int)event.getY();	
	                	// Scaled touch slop in pixels; e.g. slop 16 on a view 100 px tall keeps
	                	// the check for y from -16 to 115 and cancels it at y = 116.
	                	int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
	                
	                	if (x < 0 - slop || x >= v.getWidth() + slop || y < 0 - slop 
	                			|| y >= v.getHeight() + slop) 
	                		if (mPendingCheckForLongPress != null) 
		 		   	 		{
		 		   	 			v.removeCallbacks(mPendingCheckForLongPress);
		 		   	 		}
	                	break;
	      		}
    			// false leaves the event to the view, so toggles still toggle and spinners still
    			// open on a tap.
    			return false;
    		}
    	});
    }
}
