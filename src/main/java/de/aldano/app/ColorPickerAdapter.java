/*
 * Supplies a grid of round colour swatches, one ToggleButton per row of the colors table, for a
 * picker. The adapterID sets the prefix written into each button's content description. For ID 5
 * it also swaps in a six-row table whose names differ at positions 2 to 5. A button starts checked
 * when the caller's destList holds a non-empty string at its position, so destList is read in
 * parallel with the table and is never written here.
 */
package de.aldano.app;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class ColorPickerAdapter extends BaseAdapter {
	private Context context;
	int adapterID;
	/**
	 * Each row holds three ARGB ints that become the gradient colour array of one swatch. The row
	 * index is the adapter position and must line up with the name switch in getView.
	 */
	private int colors[][] = {
			{0xffdddddd, 0xffdddddd, 0xffa3a3a3},
			{0xffede538, 0xffede538, 0xffbcb34a}, 
			{0xffa4674a, 0xffa4674a, 0xff6b4f39}, 
			{0xff333333, 0xff333333, 0xff080808},
			{0xfffe6663, 0xfffe6663, 0xffbd0f17},
			{0xfffe9a4f, 0xfffe9a4f, 0xffbd7e21},
			{0xff7485ef, 0xff7485ef, 0xff6867a4},
			{0xff59b85e, 0xff59b85e, 0xff3f6f42},
			{0xffecabe3, 0xffecabe3, 0xff866087},
			{0xff8f8f8f, 0xff8f8f8f, 0xff535353}
	};
		
	// Parallele ArrayList aus den übergebenen Farben
	ArrayList<String> destList;
	
	int colorGridColumnWidth;
	public int myScreenWidth; 	
	public int myScreenHeight;
	
	public ColorPickerAdapter(Context context, int adapterID, ArrayList<String> destList){
		this.context = context;
		this.adapterID = adapterID;
		this.destList = destList;
		
		// Screen size is read once here, and getView derives the swatch radius and bounds from it.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		myScreenHeight = display.getHeight();
		myScreenWidth = display.getWidth();
		
		// Für den Sporen-Picker überschreiben wir das Farb-Array
		if(adapterID == 5){
			// Replacing the table also shortens getCount to six, so positions 6 to 9 never reach
			// getView for this picker.
			this.colors = new int[][]{
					{0xffdddddd, 0xffdddddd, 0xffa3a3a3},
					{0xffede538, 0xffede538, 0xffbcb34a}, 
					{0xfffe6663, 0xfffe6663, 0xffbd0f17},
					{0xffa4674a, 0xffa4674a, 0xff6b4f39}, 
					{0xff9569cf, 0xff9569cf, 0xff734bb0},
					{0xff333333, 0xff333333, 0xff080808}
			};
		}
	}

	public int getCount() {
		return colors.length;
	}

	/**
	 * No item object or stable id backs a position; each swatch carries its id and content
	 * description on the view itself.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Builds a fresh ToggleButton on every call and ignores convertView. Example: adapterID 2 at
	 * position 7 gives the description "lr_gruen" and id 1007, while adapterID 5 at position 2
	 * gives "sp_rot".
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runder Farbverlauf als Farbfeld
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors[position]);
		gd.setShape(GradientDrawable.OVAL);
		gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		// Radius is half the swatch width: on a 480-pixel-wide screen, (480/4 - 20)/2 = 50.
		gd.setGradientRadius(((myScreenWidth/4 - 20)/2));
		
		
		ToggleButton colorBtn = new ToggleButton(context);
		
		
		String typeString = "";
		// ID 1 and any unlisted ID leave the prefix empty.
		switch (adapterID) {
		case 1:
			typeString = "";
			break;
		case 2:
			// Lamellenfarbe
			typeString = "lr_";
			break;
		case 3:
			// Stielfarbe
			typeString = "stiel_";
			break;
		case 4: 
			// Fleischfarbe
			typeString = "fl_";
			break;
		case 5:
			// Sporenfarbe
			typeString = "sp_";
			break;
		}
				
		// Farbname entsprechend der Position
		String colorString = "";
		switch (position) {
		case 0:
			colorString = "weiß";
			break;
		case 1:
			colorString = "gelb";
			break;
		case 2:
			colorString = "braun";
			// For the six-row table of ID 5, positions 2 to 5 get names matching its reordered
			// rows.
			if(adapterID == 5)
				colorString = "rot";
			break;
		case 3:
			colorString = "schwarz";
			if(adapterID == 5)
				colorString = "braun";
			break;
		case 4:
			colorString = "rot";
			if(adapterID == 5)
				colorString = "violett";
			break;
		case 5:
			colorString = "orange";			
			if(adapterID == 5)
				colorString = "schwarz";
			break;
		case 6:
			colorString = "blau";
			break;
		case 7:
			colorString = "gruen";
			break;
		case 8:
			colorString = "rosa";
			break;
		case 9:
			colorString = "grau";
			break;
		
		default:
			break;
		}
		
		
		// Wir bauen den ToggleButton fertig
		colorBtn.setBackgroundResource(R.drawable.tb_color);
		colorBtn.setContentDescription(typeString+colorString);
		
		colorBtn.setId(1000 + position);
				
		colorBtn.setLines(0);
		
		colorBtn.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		// Damit wird jetzt die Höhe des Toggle geändert
		colorBtn.setPadding(0, 10,0, 10);
		// Hier wird die Form in den ToggleButton gespeichert 
		gd.setBounds(0, 0, (myScreenWidth/4-20), (myScreenHeight/7-20));
		// setCompoundDrawables draws the drawable with the bounds set just before, so those bounds
		// fix the swatch size: a 480x800 screen gives 100 by 94 pixels.
		colorBtn.setCompoundDrawables(null, gd,null,null);
		
		// destList must have at least getCount() entries. An empty string leaves the button
		// unchecked, and any other entry, null included, checks it, because "".equals(null) is
		// false.
		if (!"".equals(destList.get(position))){
			colorBtn.setChecked(true);
		}
		
		// Wir geben den ToggleButton zurück
		return colorBtn;
	}
	
}
