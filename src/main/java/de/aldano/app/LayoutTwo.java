/*
 * Shows five rows of mushroom features (hut, lamellen, stiel, schnitt, sporen), and a tap on a row
 * opens a dialog of colour toggles whose choices are kept in per-row string lists and shown as
 * small colour icons inside that row. onCreateView creates the lists and binds every row and icon
 * view to static fields, and the static helpers (resetButtons, resetRow, setRowCol, freeMemory,
 * restoreMemory) work on those fields. So onCreateView must have run before any of them is called.
 * After each confirm or cancel, PilzsucheActivity.filterPilzlist is called so the hosting activity
 * can read the updated lists.
 */
package de.aldano.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;

public class LayoutTwo extends Fragment {

	// Listen
	public static ArrayList<String> hutfarbenListe;
	/**
	 * Like hutfarbenListe above, each list is positional: index i belongs to the i-th toggle in
	 * the dialog and holds that toggle's content description when it was checked, or "" when not.
	 * Its length therefore stays at the number of colours for the row.
	 */
	public static ArrayList<String> lamellenfarbenListe;
	public static ArrayList<String> stielfarbenListe;
	public static ArrayList<String> fleischfarbenListe;
	/**
	 * Only six slots, matching the six sporen colours. Every reset and the confirm loop must keep
	 * this length in step with the other rows' ten.
	 */
	public static ArrayList<String> sporenfarbenListe;

	// Bereiche: Hutfarbe, Lamellenfarbe, Stielfarbe, Schnittfarbe, Sporenfarbe
	public static LinearLayout row_hut, row_lamellen, row_stiel, row_schnitt,
			row_sporen;

	// Bilder: Farben
	public static ImageView hutcol_white;
	/**
	 * Icon order within each row (white, yellow, brown, black, red, orange, blue, green, pink,
	 * gray) is the index order that setRowCol maps dialog positions onto. Reordering these means
	 * changing setRowCol too.
	 */
	public static ImageView hutcol_yellow;
	public static ImageView hutcol_brown;
	public static ImageView hutcol_black;
	public static ImageView hutcol_red;
	public static ImageView hutcol_orange;
	public static ImageView hutcol_blue;
	public static ImageView hutcol_green;
	public static ImageView hutcol_pink;
	public static ImageView hutcol_gray;

	public static ImageView lamellencol_white;
	public static ImageView lamellencol_yellow;
	public static ImageView lamellencol_brown;
	public static ImageView lamellencol_black;
	public static ImageView lamellencol_red;
	public static ImageView lamellencol_orange;
	public static ImageView lamellencol_blue;
	public static ImageView lamellencol_green;
	public static ImageView lamellencol_pink;
	public static ImageView lamellencol_gray;

	public static ImageView stielcol_white;
	public static ImageView stielcol_yellow;
	public static ImageView stielcol_brown;
	public static ImageView stielcol_black;
	public static ImageView stielcol_red;
	public static ImageView stielcol_orange;
	public static ImageView stielcol_blue;
	public static ImageView stielcol_green;
	public static ImageView stielcol_pink;
	public static ImageView stielcol_gray;

	public static ImageView schnittcol_white;
	public static ImageView schnittcol_yellow;
	public static ImageView schnittcol_brown;
	public static ImageView schnittcol_black;
	public static ImageView schnittcol_red;
	public static ImageView schnittcol_orange;
	public static ImageView schnittcol_blue;
	public static ImageView schnittcol_green;
	public static ImageView schnittcol_pink;
	public static ImageView schnittcol_gray;

	/**
	 * The sporen row uses its own order: index 0 white, 1 yellow, 2 red, 3 brown, 4 purple, 5
	 * black, as setRowCol case 5 expects.
	 */
	public static ImageView sporencol_white;
	public static ImageView sporencol_yellow;
	public static ImageView sporencol_red;
	public static ImageView sporencol_brown;
	public static ImageView sporencol_purple;
	public static ImageView sporencol_black;

	/**
	 * The context argument is ignored; no arguments bundle is set, so the fragment carries no
	 * state of its own.
	 */
	public static Fragment newInstance(Context context) {
		LayoutTwo f = new LayoutTwo();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so attributes that depend on a parent are not applied. The
		// fragment framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.layout_two, null);

		// The lists are recreated whenever the view is recreated, so earlier colour choices are
		// dropped and every slot starts as "". Any holder of an old list reference keeps the stale
		// object.
		hutfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		lamellenfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		stielfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		fleischfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		sporenfarbenListe = new ArrayList<String>(Collections.nCopies(6, ""));

		// The static fields are overwritten on each onCreateView and then point at the newest view
		// hierarchy. The static helpers act only on that hierarchy.
		row_hut = (LinearLayout) v.findViewById(R.id.row_hut);
		row_lamellen = (LinearLayout) v.findViewById(R.id.row_lamellen);
		row_stiel = (LinearLayout) v.findViewById(R.id.row_stiel);
		row_schnitt = (LinearLayout) v.findViewById(R.id.row_schnitt);
		row_sporen = (LinearLayout) v.findViewById(R.id.row_sporen);

		hutcol_white = (ImageView) v.findViewById(R.id.hutcol_white);
		hutcol_yellow = (ImageView) v.findViewById(R.id.hutcol_yellow);
		hutcol_brown = (ImageView) v.findViewById(R.id.hutcol_brown);
		hutcol_black = (ImageView) v.findViewById(R.id.hutcol_black);
		hutcol_red = (ImageView) v.findViewById(R.id.hutcol_red);
		hutcol_orange = (ImageView) v.findViewById(R.id.hutcol_orange);
		hutcol_blue = (ImageView) v.findViewById(R.id.hutcol_blue);
		hutcol_green = (ImageView) v.findViewById(R.id.hutcol_green);
		hutcol_pink = (ImageView) v.findViewById(R.id.hutcol_pink);
		hutcol_gray = (ImageView) v.findViewById(R.id.hutcol_gray);

		lamellencol_white = (ImageView) v.findViewById(R.id.lamellencol_white);
		lamellencol_yellow = (ImageView) v
				.findViewById(R.id.lamellencol_yellow);
		lamellencol_brown = (ImageView) v.findViewById(R.id.lamellencol_brown);
		lamellencol_black = (ImageView) v.findViewById(R.id.lamellencol_black);
		lamellencol_red = (ImageView) v.findViewById(R.id.lamellencol_red);
		lamellencol_orange = (ImageView) v
				.findViewById(R.id.lamellencol_orange);
		lamellencol_blue = (ImageView) v.findViewById(R.id.lamellencol_blue);
		lamellencol_green = (ImageView) v.findViewById(R.id.lamellencol_green);
		lamellencol_pink = (ImageView) v.findViewById(R.id.lamellencol_pink);
		lamellencol_gray = (ImageView) v.findViewById(R.id.lamellencol_gray);

		stielcol_white = (ImageView) v.findViewById(R.id.stielcol_white);
		stielcol_yellow = (ImageView) v.findViewById(R.id.stielcol_yellow);
		stielcol_brown = (ImageView) v.findViewById(R.id.stielcol_brown);
		stielcol_black = (ImageView) v.findViewById(R.id.stielcol_black);
		stielcol_red = (ImageView) v.findViewById(R.id.stielcol_red);
		stielcol_orange = (ImageView) v.findViewById(R.id.stielcol_orange);
		stielcol_blue = (ImageView) v.findViewById(R.id.stielcol_blue);
		stielcol_green = (ImageView) v.findViewById(R.id.stielcol_green);
		stielcol_pink = (ImageView) v.findViewById(R.id.stielcol_pink);
		stielcol_gray = (ImageView) v.findViewById(R.id.stielcol_gray);

		schnittcol_white = (ImageView) v.findViewById(R.id.schnittcol_white);
		schnittcol_yellow = (ImageView) v.findViewById(R.id.schnittcol_yellow);
		schnittcol_brown = (ImageView) v.findViewById(R.id.schnittcol_brown);
		schnittcol_black = (ImageView) v.findViewById(R.id.schnittcol_black);
		schnittcol_red = (ImageView) v.findViewById(R.id.schnittcol_red);
		schnittcol_orange = (ImageView) v.findViewById(R.id.schnittcol_orange);
		schnittcol_blue = (ImageView) v.findViewById(R.id.schnittcol_blue);
		schnittcol_green = (ImageView) v.findViewById(R.id.schnittcol_green);
		schnittcol_pink = (ImageView) v.findViewById(R.id.schnittcol_pink);
		schnittcol_gray = (ImageView) v.findViewById(R.id.schnittcol_gray);

		sporencol_white = (ImageView) v.findViewById(R.id.sporencol_white);
		sporencol_yellow = (ImageView) v.findViewById(R.id.sporencol_yellow);
		sporencol_red = (ImageView) v.findViewById(R.id.sporencol_red);
		sporencol_brown = (ImageView) v.findViewById(R.id.sporencol_brown);
		sporencol_purple = (ImageView) v.findViewById(R.id.sporencol_purple);
		sporencol_black = (ImageView) v.findViewById(R.id.sporencol_black);

		// The numbers 1 to 5 passed here are the row IDs used everywhere else: 1 hut, 2 lamellen,
		// 3 stiel, 4 schnitt, 5 sporen.
		row_hut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickColor(1);
			}
		});
		row_lamellen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickColor(2);
			}
		});
		row_stiel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickColor(3);
			}
		});
		row_schnitt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickColor(4);
			}
		});
		row_sporen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickColor(5);
			}
		});

		// Each row also gets a touch listener. Per Android, if its onTouch returns true the click
		// above is never delivered, so both listeners must cooperate.
		setPopupListener(getActivity(), row_hut);
		setPopupListener(getActivity(), row_lamellen);
		setPopupListener(getActivity(), row_stiel);
		setPopupListener(getActivity(), row_schnitt);
		setPopupListener(getActivity(), row_sporen);

		return v;
	}

	/**
	 * Builds a new dialog on every call; ID selects the title, the list and the icon row. For an
	 * ID outside 1 to 5, no title is set and the adapter receives an empty list.
	 */
	public void onClickColor(final int ID) {
		final Dialog dialog = new Dialog(getView().getContext());
		dialog.setContentView(R.layout.layout_dialog);

		switch (ID) {
		case 1:
			dialog.setTitle("Hutfarbe");
			break;
		case 2:
			dialog.setTitle("Röhren-/Lamellenfarbe");
			break;
		case 3:
			dialog.setTitle("Stielfarbe");
			break;
		case 4:
			dialog.setTitle("Farbe des Pilzfleisches");
			break;
		case 5:
			dialog.setTitle("Farbe des Sporenpulvers");
			break;
		}

		/**
		 * bisher gewählte Farben vorab für anzuklickende Buttons übergeben
		 */
		ArrayList<String> destList = new ArrayList<String>();
		// The adapter gets the live list object, not a copy, so it sees the current selection when
		// it fills the grid.
		switch (ID) {
		case 1:
			destList = hutfarbenListe;
			break;
		case 2:
			destList = lamellenfarbenListe;
			break;
		case 3:
			destList = stielfarbenListe;
			break;
		case 4:
			destList = fleischfarbenListe;
			break;
		case 5:
			destList = sporenfarbenListe;
			break;
		}
		// The adapter also gets the row ID, which tells it how many toggles to create for this
		// row.
		final GridView gridViewColors = (GridView) dialog
				.findViewById(R.id.dialog_gridView);
		gridViewColors.setAdapter(new ColorPickerAdapter(getView().getContext(),
				ID, destList));

		/**
		 * Listener 'Abbrechen', beim Klicken wird die Farbauswahl der Zeile
		 * zurückgesetzt
		 */
		final Button dialogCancel = (Button) dialog
				.findViewById(R.id.btn_dialog_cancel);
		// Cancel replaces the row's list with a new all-empty list instead of clearing it.
		// resetRow then hides the icons, and only afterwards is the activity asked to filter, so
		// the filter already sees the emptied selection.
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (ID) {
				case 1:
					// Ten slots for rows 1 to 4, six for the sporen row in case 5, the same sizes
					// onCreateView uses.
					hutfarbenListe = new ArrayList<String>(Collections.nCopies(
							10, ""));
					break;
				case 2:
					lamellenfarbenListe = new ArrayList<String>(
							Collections.nCopies(10, ""));
					break;
				case 3:
					stielfarbenListe = new ArrayList<String>(Collections
							.nCopies(10, ""));
					break;
				case 4:
					fleischfarbenListe = new ArrayList<String>(Collections
							.nCopies(10, ""));
					break;
				case 5:
					sporenfarbenListe = new ArrayList<String>(Collections
							.nCopies(6, ""));
					break;
				}
				resetRow(ID);
				// The cast assumes the fragment is hosted by PilzsucheActivity; any other host
				// would throw ClassCastException here.
				PilzsucheActivity act = ((PilzsucheActivity) getActivity());
				act.filterPilzlist(getView());
				dialog.dismiss();
			}
		});

		/**
		 * Listener 'Übernehmen', beim Klicken werden die gewählten Farben in
		 * der Liste gespeichert
		 */
		final Button dialogOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		// Confirm rebuilds the row's selection from the toggles' current states, so toggles the
		// user unchecked are dropped as well.
		dialogOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> destinationListe = new ArrayList<String>();
				switch (ID) {
				case 1:
					destinationListe = hutfarbenListe;
					break;
				case 2:
					destinationListe = lamellenfarbenListe;
					break;
				case 3:
					destinationListe = stielfarbenListe;
					break;
				case 4:
					destinationListe = fleischfarbenListe;
					break;
				case 5:
					destinationListe = sporenfarbenListe;
					break;
				}
				// The list is cleared in place and then refilled with one entry per toggle, which
				// restores the positional length of 10, or 6 for sporen. The object is the same
				// one the adapter was given.
				destinationListe.clear();

				// All icons of the row are hidden first, so the loop below only has to make the
				// checked ones visible.
				resetRow(ID);

				int colCount = 0;
				// Toggle-Buttons im Dialog haben die IDs 1000 + Index
				for (int i = 0; i < 10; i++) {
					// The sporen dialog has six toggles (IDs 1000 to 1005), so the loop stops
					// before index 6. Every other row reads all ten.
					if (ID == 5 && i >= 6)
						break;
					// Relies on the adapter having given each toggle the view ID 1000 + i and on
					// that view being present in the dialog when this runs.
					boolean buttonChecked = ((ToggleButton) dialog
							.findViewById(i + 1000))
							.isChecked();
					// Example: for ID 1 with toggles 1001 and 1004 checked, the list becomes ["",
					// desc(1001), "", "", desc(1004), "", "", "", "", ""] and only hutcol_yellow
					// and hutcol_red become visible.
					if (buttonChecked) {
						destinationListe.add(dialog
								.findViewById(i + 1000)
								.getContentDescription().toString());
						// setRowCol maps the toggle index to the icon of the same position in this
						// row.
						setRowCol(ID, i);
						colCount += 1;
					} else {
						destinationListe.add("");
					}
				}

				// Filtering runs after the list is fully rebuilt, so the activity reads the
				// complete new selection.
				PilzsucheActivity act = ((PilzsucheActivity) getActivity());
				act.filterPilzlist(getView());
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Resets every row at once: fresh empty lists with the same sizes as in onCreateView, then all
	 * icons hidden. It touches the static views, so it needs a bound view hierarchy.
	 */
	public static void resetButtons() {
		hutfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		lamellenfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		stielfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		fleischfarbenListe = new ArrayList<String>(Collections.nCopies(10, ""));
		sporenfarbenListe = new ArrayList<String>(Collections.nCopies(6, ""));
		resetRow(1);
		resetRow(2);
		resetRow(3);
		resetRow(4);
		resetRow(5);
	}

	/**
	 * Only hides icons and leaves the lists alone; callers reset the list themselves. A row number
	 * outside 1 to 5 does nothing.
	 */
	public static void resetRow(int rowNumber) {
		switch (rowNumber) {
		case 1:
			hutcol_white.setVisibility(View.GONE);
			hutcol_yellow.setVisibility(View.GONE);
			hutcol_brown.setVisibility(View.GONE);
			hutcol_black.setVisibility(View.GONE);
			hutcol_red.setVisibility(View.GONE);
			hutcol_orange.setVisibility(View.GONE);
			hutcol_blue.setVisibility(View.GONE);
			hutcol_green.setVisibility(View.GONE);
			hutcol_pink.setVisibility(View.GONE);
			hutcol_gray.setVisibility(View.GONE);
			break;
		case 2:
			lamellencol_white.setVisibility(View.GONE);
			lamellencol_yellow.setVisibility(View.GONE);
			lamellencol_brown.setVisibility(View.GONE);
			lamellencol_black.setVisibility(View.GONE);
			lamellencol_red.setVisibility(View.GONE);
			lamellencol_orange.setVisibility(View.GONE);
			lamellencol_blue.setVisibility(View.GONE);
			lamellencol_green.setVisibility(View.GONE);
			lamellencol_pink.setVisibility(View.GONE);
			lamellencol_gray.setVisibility(View.GONE);
			break;
		case 3:
			stielcol_white.setVisibility(View.GONE);
			stielcol_yellow.setVisibility(View.GONE);
			stielcol_brown.setVisibility(View.GONE);
			stielcol_black.setVisibility(View.GONE);
			stielcol_red.setVisibility(View.GONE);
			stielcol_orange.setVisibility(View.GONE);
			stielcol_blue.setVisibility(View.GONE);
			stielcol_green.setVisibility(View.GONE);
			stielcol_pink.setVisibility(View.GONE);
			stielcol_gray.setVisibility(View.GONE);
			break;
		case 4:
			schnittcol_white.setVisibility(View.GONE);
			schnittcol_yellow.setVisibility(View.GONE);
			schnittcol_brown.setVisibility(View.GONE);
			schnittcol_black.setVisibility(View.GONE);
			schnittcol_red.setVisibility(View.GONE);
			schnittcol_orange.setVisibility(View.GONE);
			schnittcol_blue.setVisibility(View.GONE);
			schnittcol_green.setVisibility(View.GONE);
			schnittcol_pink.setVisibility(View.GONE);
			schnittcol_gray.setVisibility(View.GONE);
			break;
		case 5:
			sporencol_white.setVisibility(View.GONE);
			sporencol_yellow.setVisibility(View.GONE);
			sporencol_red.setVisibility(View.GONE);
			sporencol_brown.setVisibility(View.GONE);
			sporencol_purple.setVisibility(View.GONE);
			sporencol_black.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Removes the row backgrounds and icon images while keeping the views and their visibility, so
	 * the colour selection is still marked. restoreMemory must be called before the rows are shown
	 * again, or they stay blank.
	 */
	public static void freeMemory() {
		row_hut.setBackgroundDrawable(null);
		row_lamellen.setBackgroundDrawable(null);
		row_stiel.setBackgroundDrawable(null);
		row_schnitt.setBackgroundDrawable(null);
		row_sporen.setBackgroundDrawable(null);

		hutcol_white.setImageDrawable(null);
		hutcol_yellow.setImageDrawable(null);
		hutcol_brown.setImageDrawable(null);
		hutcol_black.setImageDrawable(null);
		hutcol_red.setImageDrawable(null);
		hutcol_orange.setImageDrawable(null);
		hutcol_blue.setImageDrawable(null);
		hutcol_green.setImageDrawable(null);
		hutcol_pink.setImageDrawable(null);
		hutcol_gray.setImageDrawable(null);

		lamellencol_white.setImageDrawable(null);
		lamellencol_yellow.setImageDrawable(null);
		lamellencol_brown.setImageDrawable(null);
		lamellencol_black.setImageDrawable(null);
		lamellencol_red.setImageDrawable(null);
		lamellencol_orange.setImageDrawable(null);
		lamellencol_blue.setImageDrawable(null);
		lamellencol_green.setImageDrawable(null);
		lamellencol_pink.setImageDrawable(null);
		lamellencol_gray.setImageDrawable(null);

		stielcol_white.setImageDrawable(null);
		stielcol_yellow.setImageDrawable(null);
		stielcol_brown.setImageDrawable(null);
		stielcol_black.setImageDrawable(null);
		stielcol_red.setImageDrawable(null);
		stielcol_orange.setImageDrawable(null);
		stielcol_blue.setImageDrawable(null);
		stielcol_green.setImageDrawable(null);
		stielcol_pink.setImageDrawable(null);
		stielcol_gray.setImageDrawable(null);

		schnittcol_white.setImageDrawable(null);
		schnittcol_yellow.setImageDrawable(null);
		schnittcol_brown.setImageDrawable(null);
		schnittcol_black.setImageDrawable(null);
		schnittcol_red.setImageDrawable(null);
		schnittcol_orange.setImageDrawable(null);
		schnittcol_blue.setImageDrawable(null);
		schnittcol_green.setImageDrawable(null);
		schnittcol_pink.setImageDrawable(null);
		schnittcol_gray.setImageDrawable(null);

		sporencol_white.setImageDrawable(null);
		sporencol_yellow.setImageDrawable(null);
		sporencol_red.setImageDrawable(null);
		sporencol_brown.setImageDrawable(null);
		sporencol_purple.setImageDrawable(null);
		sporencol_black.setImageDrawable(null);
	}

	/**
	 * Reapplies the drawables removed by freeMemory. Icon visibility is left as it was, so the
	 * current selection stays visible after the reload.
	 */
	public static void restoreMemory() {
		// Row backgrounds go through the padding-keeping helper, so reloading them does not shift
		// the rows' contents.
		setViewBackgroundWithoutResettingPadding(row_hut, R.drawable.hut_weiss);
		setViewBackgroundWithoutResettingPadding(row_lamellen,
				R.drawable.lamellen_weiss);
		setViewBackgroundWithoutResettingPadding(row_stiel, R.drawable.stiel_weiss);
		setViewBackgroundWithoutResettingPadding(row_schnitt,
				R.drawable.schnitt_weiss);
		setViewBackgroundWithoutResettingPadding(row_sporen, R.drawable.sp_weiss);

		hutcol_white.setImageResource(R.drawable.col_white);
		hutcol_yellow.setImageResource(R.drawable.col_yellow);
		hutcol_brown.setImageResource(R.drawable.col_brown);
		hutcol_black.setImageResource(R.drawable.col_black);
		hutcol_red.setImageResource(R.drawable.col_red);
		hutcol_orange.setImageResource(R.drawable.col_orange);
		hutcol_blue.setImageResource(R.drawable.col_blue);
		hutcol_green.setImageResource(R.drawable.col_green);
		hutcol_pink.setImageResource(R.drawable.col_pink);
		hutcol_gray.setImageResource(R.drawable.col_gray);

		lamellencol_white.setImageResource(R.drawable.col_white);
		lamellencol_yellow.setImageResource(R.drawable.col_yellow);
		lamellencol_brown.setImageResource(R.drawable.col_brown);
		lamellencol_black.setImageResource(R.drawable.col_black);
		lamellencol_red.setImageResource(R.drawable.col_red);
		lamellencol_orange.setImageResource(R.drawable.col_orange);
		lamellencol_blue.setImageResource(R.drawable.col_blue);
		lamellencol_green.setImageResource(R.drawable.col_green);
		lamellencol_pink.setImageResource(R.drawable.col_pink);
		lamellencol_gray.setImageResource(R.drawable.col_gray);

		stielcol_white.setImageResource(R.drawable.col_white);
		stielcol_yellow.setImageResource(R.drawable.col_yellow);
		stielcol_brown.setImageResource(R.drawable.col_brown);
		stielcol_black.setImageResource(R.drawable.col_black);
		stielcol_red.setImageResource(R.drawable.col_red);
		stielcol_orange.setImageResource(R.drawable.col_orange);
		stielcol_blue.setImageResource(R.drawable.col_blue);
		stielcol_green.setImageResource(R.drawable.col_green);
		stielcol_pink.setImageResource(R.drawable.col_pink);
		stielcol_gray.setImageResource(R.drawable.col_gray);

		schnittcol_white.setImageResource(R.drawable.col_white);
		schnittcol_yellow.setImageResource(R.drawable.col_yellow);
		schnittcol_brown.setImageResource(R.drawable.col_brown);
		schnittcol_black.setImageResource(R.drawable.col_black);
		schnittcol_red.setImageResource(R.drawable.col_red);
		schnittcol_orange.setImageResource(R.drawable.col_orange);
		schnittcol_blue.setImageResource(R.drawable.col_blue);
		schnittcol_green.setImageResource(R.drawable.col_green);
		schnittcol_pink.setImageResource(R.drawable.col_pink);
		schnittcol_gray.setImageResource(R.drawable.col_gray);

		sporencol_white.setImageResource(R.drawable.col_white);
		sporencol_yellow.setImageResource(R.drawable.col_yellow);
		sporencol_red.setImageResource(R.drawable.col_red);
		sporencol_brown.setImageResource(R.drawable.col_brown);
		sporencol_purple.setImageResource(R.drawable.col_purple);
		sporencol_black.setImageResource(R.drawable.col_black);
	}

	/**
	 * Makes the icon at position place visible in the given row and never hides anything; resetRow
	 * does the hiding. Example: (5, 2) shows sporencol_red, while (1, 2) shows hutcol_brown. A
	 * place outside the row's range, or an unknown row, changes nothing.
	 */
	public static void setRowCol(int rowNumber, int place) {
		switch (rowNumber) {
		case 1:
			if (place == 0)
				hutcol_white.setVisibility(View.VISIBLE);
			if (place == 1)
				hutcol_yellow.setVisibility(View.VISIBLE);
			if (place == 2)
				hutcol_brown.setVisibility(View.VISIBLE);
			if (place == 3)
				hutcol_black.setVisibility(View.VISIBLE);
			if (place == 4)
				hutcol_red.setVisibility(View.VISIBLE);
			if (place == 5)
				hutcol_orange.setVisibility(View.VISIBLE);
			if (place == 6)
				hutcol_blue.setVisibility(View.VISIBLE);
			if (place == 7)
				hutcol_green.setVisibility(View.VISIBLE);
			if (place == 8)
				hutcol_pink.setVisibility(View.VISIBLE);
			if (place == 9)
				hutcol_gray.setVisibility(View.VISIBLE);
			break;
		case 2:
			if (place == 0)
				lamellencol_white.setVisibility(View.VISIBLE);
			if (place == 1)
				lamellencol_yellow.setVisibility(View.VISIBLE);
			if (place == 2)
				lamellencol_brown.setVisibility(View.VISIBLE);
			if (place == 3)
				lamellencol_black.setVisibility(View.VISIBLE);
			if (place == 4)
				lamellencol_red.setVisibility(View.VISIBLE);
			if (place == 5)
				lamellencol_orange.setVisibility(View.VISIBLE);
			if (place == 6)
				lamellencol_blue.setVisibility(View.VISIBLE);
			if (place == 7)
				lamellencol_green.setVisibility(View.VISIBLE);
			if (place == 8)
				lamellencol_pink.setVisibility(View.VISIBLE);
			if (place == 9)
				lamellencol_gray.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (place == 0)
				stielcol_white.setVisibility(View.VISIBLE);
			if (place == 1)
				stielcol_yellow.setVisibility(View.VISIBLE);
			if (place == 2)
				stielcol_brown.setVisibility(View.VISIBLE);
			if (place == 3)
				stielcol_black.setVisibility(View.VISIBLE);
			if (place == 4)
				stielcol_red.setVisibility(View.VISIBLE);
			if (place == 5)
				stielcol_orange.setVisibility(View.VISIBLE);
			if (place == 6)
				stielcol_blue.setVisibility(View.VISIBLE);
			if (place == 7)
				stielcol_green.setVisibility(View.VISIBLE);
			if (place == 8)
				stielcol_pink.setVisibility(View.VISIBLE);
			if (place == 9)
				stielcol_gray.setVisibility(View.VISIBLE);
			break;
		case 4:
			if (place == 0)
				schnittcol_white.setVisibility(View.VISIBLE);
			if (place == 1)
				schnittcol_yellow.setVisibility(View.VISIBLE);
			if (place == 2)
				schnittcol_brown.setVisibility(View.VISIBLE);
			if (place == 3)
				schnittcol_black.setVisibility(View.VISIBLE);
			if (place == 4)
				schnittcol_red.setVisibility(View.VISIBLE);
			if (place == 5)
				schnittcol_orange.setVisibility(View.VISIBLE);
			if (place == 6)
				schnittcol_blue.setVisibility(View.VISIBLE);
			if (place == 7)
				schnittcol_green.setVisibility(View.VISIBLE);
			if (place == 8)
				schnittcol_pink.setVisibility(View.VISIBLE);
			if (place == 9)
				schnittcol_gray.setVisibility(View.VISIBLE);
			break;
		case 5:
			if (place == 0)
				sporencol_white.setVisibility(View.VISIBLE);
			if (place == 1)
				sporencol_yellow.setVisibility(View.VISIBLE);
			if (place == 2)
				sporencol_red.setVisibility(View.VISIBLE);
			if (place == 3)
				sporencol_brown.setVisibility(View.VISIBLE);
			if (place == 4)
				sporencol_purple.setVisibility(View.VISIBLE);
			if (place == 5)
				sporencol_black.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * On Android, setting a background resource can replace the view's padding with the drawable's
	 * own padding. The four padding values are saved first and written back after the background
	 * is set.
	 */
	public static void setViewBackgroundWithoutResettingPadding(final View v,
			final int backgroundResId) {
		final int paddingBottom = v.getPaddingBottom(), paddingLeft = v
				.getPaddingLeft(), paddingRight = v.getPaddingRight(), paddingTop = v
				.getPaddingTop();
		v.setBackgroundResource(backgroundResId);
		v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * Attaches a ColorHelpPopupListener built with the given context as the view's touch listener,
	 * replacing any touch listener set earlier.
	 */
	public static void setPopupListener(final Context mContext,
			final View currentView) {
		currentView.setOnTouchListener(new ColorHelpPopupListener(mContext));
	}
}
