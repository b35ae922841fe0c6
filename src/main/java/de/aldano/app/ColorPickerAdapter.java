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
	private int colors[][] = {
			{-2236963, -2236963, -6052957},
			{-1186504, -1186504, -4410550}, 
			{-6002870, -6002870, -9744583}, 
			{-13421773, -13421773, -16250872},
			{-104861, -104861, -4387049},
			{-91569, -91569, -4358623},
			{-9140753, -9140753, -9934940},
			{-10897314, -10897314, -12619966},
			{-1266717, -1266717, -7970681},
			{-7368817, -7368817, -11316397}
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
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		myScreenHeight = display.getHeight();
		myScreenWidth = display.getWidth();
		
		// Für den Sporen-Picker überschreiben wir das Farb-Array
		if(adapterID == 5){
			this.colors = new int[][]{
					{-2236963, -2236963, -6052957},
					{-1186504, -1186504, -4410550}, 
					{-104861, -104861, -4387049},
					{-6002870, -6002870, -9744583}, 
					{-6985265, -6985265, -9221200},
					{-13421773, -13421773, -16250872}
			};
		}
	}

	public int getCount() {
		return colors.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Runder Farbverlauf als Farbfeld
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors[position]);
		gd.setShape(GradientDrawable.OVAL);
		gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gd.setGradientRadius(((myScreenWidth/4 - 20)/2));
		
		
		ToggleButton colorBtn = new ToggleButton(context);
		
		
		String typeString = "";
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
		colorBtn.setCompoundDrawables(null, gd,null,null);
		
		if (!"".equals(destList.get(position))){
			colorBtn.setChecked(true);
		}
		
		// Wir geben den ToggleButton zurück
		return colorBtn;
	}
	
}
