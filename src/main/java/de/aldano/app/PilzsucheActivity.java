package de.aldano.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@SuppressLint("ShowToast")
public class PilzsucheActivity extends FragmentActivity {

	/**
	 * The four children are indexed 0 = menu, 1 = criteria pager, 2 = results, 3 = details.
	 * switchToViewflipperPage and onBackPressed both work on these indexes.
	 */
	ViewFlipper MyViewFlipper;
	ListView pilzListView;
	GridView pilzGridView;
	/**
	 * A single adapter instance backs both the list and the grid, so one filter run updates
	 * whichever of the two is visible.
	 */
	PilzListViewAdapter adapter;
	/**
	 * lastResultCount is copied from the adapter's ergebnisCount in its notifyDataSetChanged
	 * override. lastResultPosition is the index, within the filtered results, of the entry shown
	 * on the detail page.
	 */
	private int lastResultCount, lastResultPosition;
	/**
	 * Filled on the background parse thread. showPilzDescription looks entries up here by pilz.ID,
	 * so each entry's ID must equal its index in this list.
	 */
	public ArrayList<Pilz> pilzArr;
	/**
	 * Filled by the second background parse and read only when the detail picture is tapped, using
	 * autorID - 1 as the index.
	 */
	public ArrayList<Copyright> copyrightArr;
	/**
	 * Preferences file that holds the "skipMessage" flag checked by showSecurityDialog.
	 */
	public static final String PREFS_NAME = "MyPrefsFile1";
	public CheckBox dontShowAgain;
	/**
	 * The first child of the content FrameLayout, whose height is adjusted so the soft keyboard
	 * does not cover it.
	 */
	private View textField_mChildOfContent;
	/**
	 * Last visible height that was handled; a resize runs only when a layout pass reports a
	 * different value.
	 */
	private int textField_UsableHeightPrevious;
	private FrameLayout.LayoutParams textField_FrameLayoutParams;
	/**
	 * Captured once in onCreate. It sizes the header bars and the detail picture.
	 */
	private int myScreenHeight;
	private ViewPager flipPageManager;
	private ViewPagerAdapter flipPageAdapter;

	public void dbg(String msg) {
		// Shows msg as a long toast, for ad-hoc debugging output.
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Verhindert, dass der Inhalt durch die Tastatur überdeckt wird.
	 */
	private void textField_possiblyResizeChildOfContent() {
		// Compares the visible window height with the full root view height. A gap larger than a
		// quarter of the root height is treated as an open keyboard. Example: root 1920, visible
		// 1100 gives a gap of 820 > 480, so the height becomes 1100. Visible 1850 gives a gap of
		// 70, so the full 1920 is restored.
		int usableHeightNow = textField_computeUsableHeight();
		if (usableHeightNow != textField_UsableHeightPrevious) {
			// The root view height stays the same when the keyboard opens, so it serves as the
			// height without a keyboard.
			int usableHeightSansKeyboard = textField_mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// The quarter threshold keeps small changes in the visible frame, such as a status
			// bar, from being taken for a keyboard.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				textField_FrameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				textField_FrameLayoutParams.height = usableHeightSansKeyboard;
			}
			// requestLayout causes another global layout pass. That pass calls back here, but it
			// stops at the equality check once the stored height matches.
			textField_mChildOfContent.requestLayout();
			textField_UsableHeightPrevious = usableHeightNow;
		}
	}

	private int textField_computeUsableHeight() {
		Rect r = new Rect();
		// The visible display frame leaves out the area hidden by system windows such as the soft
		// keyboard, so bottom - top is the height the content can use.
		textField_mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById below, including the content child
		// read for keyboard handling.
		setContentView(R.layout.main);

		/* Security Dialog, beim ersten Start wird ein Dialog angezeigt */
		showSecurityDialog();

		FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
		textField_mChildOfContent = content.getChildAt(0);
		// The listener fires on every global layout pass. It uses textField_FrameLayoutParams,
		// which is assigned a few lines further down, before onCreate returns and any layout pass
		// runs.
		textField_mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				textField_possiblyResizeChildOfContent();
			}
		});
		// The cast holds because the parent, android.R.id.content, is a FrameLayout.
		textField_FrameLayoutParams = (FrameLayout.LayoutParams) textField_mChildOfContent.getLayoutParams();

		// ###########################
		// ##### UI VASIABILISIEREN ##
		// ###########################

		pilzListView = (ListView) findViewById(R.id.lvresults);
		// SCHNELLER SCROLLEN
		pilzListView.setFastScrollEnabled(true);
		// The grid and the list share the adapter. The gridtoggle button shows only one of them at
		// a time.
		pilzGridView = (GridView) findViewById(R.id.gridresults);
		pilzGridView.setFastScrollEnabled(true);

		// Raw display height in pixels, from the deprecated Display.getHeight.
		myScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		Button btn_upgrade_ultra = (Button) findViewById(R.id.btn_upgrade_ultra);
		btn_upgrade_ultra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the platform's app-store search through an ACTION_VIEW intent.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:de.aldano.ultra")));
			}
		});

		/* Erstelle/Hole den Layout-Flipper */
		flipPageManager = (ViewPager) findViewById(R.id.viewPager);
		// With three pages, an offscreen limit of 2 keeps every page instantiated, whichever page
		// is current.
		flipPageManager.setOffscreenPageLimit(2);
		flipPageAdapter = new ViewPagerAdapter(getApplicationContext(), getSupportFragmentManager());
		// The adapter is created with the application context and the support FragmentManager,
		// which owns the three page fragments.
		flipPageManager.setAdapter(flipPageAdapter);
		flipPageManager.setCurrentItem(0);
		flipPageManager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Zeige im Suchmenue den aktuellen Tab an.
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Shows the indicator under the selected tab and gives its label one text color and
			// the other two labels another. Positions other than 0 to 2 change nothing.
			public void onPageSelected(int position) {
				switch (position) {
				case 0: {
					findViewById(R.id.first_tab).setVisibility(View.VISIBLE);
					findViewById(R.id.second_tab).setVisibility(View.INVISIBLE);
					findViewById(R.id.third_tab).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.txt_tab1)).setTextColor(0xfff4e3c5);
					((TextView) findViewById(R.id.txt_tab2)).setTextColor(0xffa56f59);
					((TextView) findViewById(R.id.txt_tab3)).setTextColor(0xffa56f59);
					break;
				}
				case 1: {
					findViewById(R.id.first_tab).setVisibility(View.INVISIBLE);
					findViewById(R.id.second_tab).setVisibility(View.VISIBLE);
					findViewById(R.id.third_tab).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.txt_tab1)).setTextColor(0xffa56f59);
					((TextView) findViewById(R.id.txt_tab2)).setTextColor(0xfff4e3c5);
					((TextView) findViewById(R.id.txt_tab3)).setTextColor(0xffa56f59);
					break;
				}
				case 2: {
					findViewById(R.id.first_tab).setVisibility(View.INVISIBLE);
					findViewById(R.id.second_tab).setVisibility(View.INVISIBLE);
					findViewById(R.id.third_tab).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.txt_tab1)).setTextColor(0xffa56f59);
					((TextView) findViewById(R.id.txt_tab2)).setTextColor(0xffa56f59);
					((TextView) findViewById(R.id.txt_tab3)).setTextColor(0xfff4e3c5);
					break;
				}
				}
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// ###########################
		// ##### ALLE BUTTONS LADEN ##
		// ###########################

		MyViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);

		// ***********************
		// ***** LAYOUTS *********
		// ***********************

		LinearLayout namesearchlayout = (LinearLayout) findViewById(R.id.namesearchlayout);
		// Header heights are fixed fractions of the screen height: 10 % here and 8.5 % for both
		// back layouts. Example: 1920 px gives 192 px and 163 px.
		namesearchlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (myScreenHeight * 0.10)));

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.backlayout);
		backLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (myScreenHeight * 0.085)));
		
		LinearLayout backLayout2 = (LinearLayout) findViewById(R.id.backlayout2);
		backLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (myScreenHeight * 0.085)));

		// ***********************
		// ***** MENÜ-BUTTONS ****
		// ***********************

		Button btn_bestimmung = (Button) findViewById(R.id.btn_bestimmung);
		Button btn_hilfe = (Button) findViewById(R.id.btn_hilfe);
		Button btn_security = (Button) findViewById(R.id.btn_security);
		Button btn_impressum = (Button) findViewById(R.id.btn_impressum);

		// ***********************
		// ****** SUCH-BUTTONS ***
		// ***********************

		ImageButton btn_reset = (ImageButton) findViewById(R.id.btn_reset);
		ImageButton btn_reset2 = (ImageButton) findViewById(R.id.btn_reset2);
		ImageButton btn_quicksearch = (ImageButton) findViewById(R.id.btn_quicksearch);
		ImageButton btn_exit = (ImageButton) findViewById(R.id.btn_exit);
		ImageButton btn_menuexit = (ImageButton) findViewById(R.id.btn_menuexit);
		Button btn_ergebnisse = (Button) findViewById(R.id.btn_ergebnisse);
		Button btn_zurueck = (Button) findViewById(R.id.btn_zurueck);
		ImageButton btn_zum_menue = (ImageButton) findViewById(R.id.btn_goback);
		ImageButton btn_namesearch = (ImageButton) findViewById(R.id.btn_namesearch);
		ToggleButton btn_latein = (ToggleButton) findViewById(R.id.btn_latein);
		ToggleButton btn_gridtoggle = (ToggleButton) findViewById(R.id.btn_gridtoggle);

		// ***********************
		// ****** DETAIL-BUTTONS *
		// ***********************

		ImageButton btn_next_result = (ImageButton) findViewById(R.id.btn_next_result);
		ImageButton btn_prev_result = (ImageButton) findViewById(R.id.btn_prev_result);
		Button btn_exit_details = (Button) findViewById(R.id.btn_exit_details);

		btn_next_result.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Moves forward with wrap-around. Example: with 5 results, position 4 becomes 0.
				lastResultPosition = (lastResultPosition + 1) % lastResultCount;
				// Reads from the ListView even when the grid is visible; both use the same
				// adapter, so the item at a position is the same.
				Pilz tempPilz = (Pilz) pilzListView.getItemAtPosition(lastResultPosition);
				// 5 is the default. The checks run in order and the first match wins, so an entry
				// tagged both "giftig" and "gut" gets 4. The numbers match the icon cases in
				// showPilzDescription.
				int tempEssbarkeit = 5;
				List<String> pEigen = tempPilz.pilzeigenschaft;
				if (pEigen.contains("giftig"))
					tempEssbarkeit = 4;
				else if (pEigen.contains("schlecht"))
					tempEssbarkeit = 3;
				else if (pEigen.contains("gut"))
					tempEssbarkeit = 2;
				else if (pEigen.contains("hervorragend"))
					tempEssbarkeit = 1;

				showPilzDescription(tempPilz, tempEssbarkeit, lastResultPosition);
			}
		});

		btn_prev_result.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Adding lastResultCount before the modulo keeps the index non-negative. Example:
				// position 0 of 5 gives (0 - 1 + 5) % 5 = 4.
				lastResultPosition = (lastResultPosition - 1 + lastResultCount) % lastResultCount;
				Pilz tempPilz = (Pilz) pilzListView.getItemAtPosition(lastResultPosition);
				int tempEssbarkeit = 5;
				List<String> pEigen = tempPilz.pilzeigenschaft;
				if (pEigen.contains("giftig"))
					tempEssbarkeit = 4;
				else if (pEigen.contains("schlecht"))
					tempEssbarkeit = 3;
				else if (pEigen.contains("gut"))
					tempEssbarkeit = 2;
				else if (pEigen.contains("hervorragend"))
					tempEssbarkeit = 1;

				showPilzDescription(tempPilz, tempEssbarkeit, lastResultPosition);
			}
		});

		btn_exit_details.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns from the detail page to the result page.
				switchToViewflipperPage(2);
			}
		});

		btn_reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetPilzsuche();
			}
		});

		btn_reset2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetPilzsuche();
			}
		});

		btn_quicksearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Switches to the result page first, then focuses the name field and asks the
				// input method to show the keyboard for it.
				switchToViewflipperPage(2);
				EditText namefield = (EditText) findViewById(R.id.namefield);
				namefield.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(namefield, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		btn_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish alone would leave the process alive. System.exit ends it right away.
				finish();
				System.exit(0);
			}
		});

		btn_menuexit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				System.exit(0);
			}
		});

		btn_zum_menue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returns to the menu page.
				switchToViewflipperPage(0);
			}
		});

		btn_ergebnisse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				switchToViewflipperPage(2);
			}
		});

		btn_zurueck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Returns to the criteria pager from the result page.
				switchToViewflipperPage(1);
			}
		});

		// Bei der Namenssuche existiert zusaetzlich ein Button, mit welchem man
		// seine Eingabe loeschen kann.
		btn_namesearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				((EditText) findViewById(R.id.namefield)).setText("");
			}
		});

		btn_latein.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The toggle changes which name is matched and shown, so the list is filtered
				// again to pick up lateinmode.
				filterPilzlist(null);
			}
		});

		btn_gridtoggle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Zur Listenansicht wechseln
				if (pilzGridView.getVisibility() == View.VISIBLE) {
					int firstVisible = pilzGridView.getFirstVisiblePosition();
					pilzGridView.setVisibility(View.GONE);
					pilzListView.setVisibility(View.VISIBLE);
					adapter.gridIsToggled = false;

					int i;
					// getCount is the adapter's item count, but getChildAt only covers attached
					// rows and returns null past them. The null check skips those indexes.
					int count = pilzGridView.getCount();
					LinearLayout v;
					ImageView icon;
					TextView listtext;
					for (i = 0; i < count; i++) {
						v = (LinearLayout)pilzGridView.getChildAt(i);
						if ( v != null) {
							icon = (ImageView) v.findViewById(R.id.imgGridIcon);
							icon.setImageDrawable(null);
							
							listtext = (TextView) v.findViewById(R.id.txtGridText);
							listtext.setBackgroundDrawable(null);
						}
					}

					// Rebinds the now visible list. getView loads the list layout and images for
					// every row it draws.
					adapter.notifyDataSetChanged();
					// Scrolls the list to two items past the grid's first visible position.
					pilzListView.setSelection(firstVisible + 2);

					GC();
				} else {
					// Zur Rasteransicht wechseln
					int firstVisible = pilzListView.getFirstVisiblePosition();
					pilzListView.setVisibility(View.GONE);
					pilzGridView.setVisibility(View.VISIBLE);

					// Set before notifyDataSetChanged so the flag already holds when the grid
					// rebinds.
					adapter.gridIsToggled = true;

					int i;
					int countlv = pilzListView.getCount();
					LinearLayout v;
					ImageView icon;
					TextView listtext;
					for (i = 0; i < countlv; i++) {
						v = (LinearLayout)pilzListView.getChildAt(i);
						if ( v != null) {
							icon = (ImageView) v.findViewById(R.id.imgListIcon);
							icon.setBackgroundDrawable(null);
							icon.setImageDrawable(null);
							
							ImageView essbarkeits_icon = (ImageView) v.findViewById(R.id.imgListEssbarkeit);
							essbarkeits_icon.setBackgroundDrawable(null);
							essbarkeits_icon.setImageDrawable(null);
							
							listtext = (TextView) v.findViewById(R.id.txtListText);
							listtext.setBackgroundDrawable(null);
						}
					}

					adapter.notifyDataSetChanged();
					// The grid gets the same index the list showed first, with no offset.
					pilzGridView.setSelection(firstVisible);
					
					
					GC();
				}
			}
		});

		btn_bestimmung.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchToViewflipperPage(1);
			}
		});

		btn_hilfe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PilzsucheActivity.this, HelpScreen.class);
				startActivity(intent);
			}
		});

		btn_security.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PilzsucheActivity.this, SecurityScreen.class);
				startActivity(intent);
			}
		});

		btn_impressum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(PilzsucheActivity.this, ImpressumScreen.class);
				startActivity(intent);
			}
		});

		// Tapping a tab label moves the pager. The pager's onPageSelected callback then updates
		// the indicators and colors.
		final TextView tvform = (TextView) findViewById(R.id.txt_tab1);
		final TextView tvfarbe = (TextView) findViewById(R.id.txt_tab2);
		final TextView tvextras = (TextView) findViewById(R.id.txt_tab3);

		tvform.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flipPageManager.setCurrentItem(0);
			}
		});

		tvfarbe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flipPageManager.setCurrentItem(1);
			}
		});

		tvextras.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flipPageManager.setCurrentItem(2);
			}
		});

		final EditText namefield = (EditText) findViewById(R.id.namefield);
		namefield.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
				// The clear button is shown only while the field has text. Every edit, including
				// clearing, runs the filter again.
				if (namefield.length() > 0)
					btn_namesearch.setVisibility(View.VISIBLE);
				else
					btn_namesearch.setVisibility(View.GONE);
				filterPilzlist(null);

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		namefield.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On Done the keyboard is hidden and focus moves to the search layout so the field
				// loses its cursor. Returning true consumes the action; any other action returns
				// false and gets the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(namefield.getWindowToken(), 0);
					namefield.clearFocus();
					LinearLayout myLayout = (LinearLayout) findViewById(R.id.namesearchlayout);
					myLayout.requestFocus();

					return true;
				}
				return false;
			}
		});

		// This local list shadows the field of the same name. The adapter starts empty; real data
		// arrives later through setPreloaderResults.
		ArrayList<Pilz> pilzArr = new ArrayList<Pilz>();

		try {
			// The adapter constructor declares throws Exception, which is why the setup is wrapped
			// in this try.
			adapter = new PilzListViewAdapter(this, R.layout.mainlvitem, pilzArr);
			pilzListView.setAdapter(adapter);
			pilzGridView.setAdapter(adapter);

			pilzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The ViewHolder tag, set in getView, carries the bound Pilz and the edibility
					// rank computed there. The position is stored for the next and previous
					// buttons.
					ViewHolder holder = (ViewHolder) view.getTag();
					showPilzDescription(holder.pilz, holder.essbarkeit, position);
					lastResultPosition = position;
				}
			});
			pilzGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ViewHolder holder = (ViewHolder) view.getTag();
					showPilzDescription(holder.pilz, holder.essbarkeit, position);
					lastResultPosition = position;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the adapter exists, because the parse callback passes its result to adapter
		// through setPreloaderResults.
		preload();// Pilzeliste einlesen
	}

	/**
	 * Does nothing when the page is already shown. Moving to a lower index uses the "forward"
	 * animations and a higher index the "back" ones. Leaving page 1 downward or leaving page 0
	 * uses flipempty for both directions. Example: 3 to 2 runs flipinforward/flipoutforward, while
	 * 1 to 0 runs flipempty.
	 */
	public void switchToViewflipperPage(int newPage) {
		int currentPage = MyViewFlipper.getDisplayedChild();
		if (currentPage != newPage) {
			Animation inAnimation, outAnimation;
			if (currentPage > newPage) {

				inAnimation = AnimationUtils.loadAnimation(this, R.anim.flipinforward);
				outAnimation = AnimationUtils.loadAnimation(this, R.anim.flipoutforward);

				if (currentPage == 1) {
					inAnimation = AnimationUtils.loadAnimation(this, R.anim.flipempty);
					outAnimation = AnimationUtils.loadAnimation(this, R.anim.flipempty);
				}

			} else {
				inAnimation = AnimationUtils.loadAnimation(this, R.anim.flipinback);
				outAnimation = AnimationUtils.loadAnimation(this, R.anim.flipoutback);

				if (currentPage == 0) {
					inAnimation = AnimationUtils.loadAnimation(this, R.anim.flipempty);
					outAnimation = AnimationUtils.loadAnimation(this, R.anim.flipempty);
				}
			}
			MyViewFlipper.setInAnimation(inAnimation);
			MyViewFlipper.setOutAnimation(outAnimation);
			MyViewFlipper.setDisplayedChild(newPage);

			// When the outgoing page's animation ends, its drawables are released. When it starts,
			// the incoming page's resources are reloaded.
			outAnimation.setAnimationListener(new Animation.AnimationListener() {

				// NACHDEM die Activity abgeschlossen wurde, Speicher
				// aufraeumen!
				public void onAnimationEnd(Animation paramAnimation) {
					// currentPage is the page being left, captured when the switch began. Example:
					// 2 to 3 frees the result rows' images, and 3 to 2 clears the detail table and
					// pictures.
					switch (currentPage) {

					case 0: { // RELATIVELAYOUT
						freeMenuMemory();
						break;
					}
					case 1: { // VIEWPAGER
						freeSearchPageMemory();
						break;
					}
					case 2: { // TABELLE/GRIDVIEW
						freeResultPageMemory();
						break;
					}
					// Page 3 has no restore case on start, because showPilzDescription fills the
					// detail views before it calls switchToViewflipperPage.
					case 3: { // ANSICHT MIT TABELLEN
						freeDetailPageMemory();
						break;
					}
					}
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				public void onAnimationStart(Animation animation) {
					switch (newPage) {

					case 0: { // RELATIVELAYOUT
						restoreMenuMemory();
						break;
					}
					case 1: { // VIEWPAGER
						restoreSearchPageMemory();
						break;
					}

					case 2: { // RESULT PAGE LIST
						// Rebinding runs getView for the visible rows, which reloads the images
						// that freeResultPageMemory dropped.
						adapter.notifyDataSetChanged();
						break;
					}
					}
				}
			});
		}
	}

	// BUTTONS RESTPUEREN (= BENUTZEROBERFLÄCHE) + LEEREN STRING MIT NAME + ADAPTER AKTUALISIEREN
	public void resetPilzsuche() {
		// The static buttons are reset before the name field is cleared. The field's TextWatcher
		// then runs filterPilzlist, which reads the cleared button states.
		LayoutOne.resetButtons();
		LayoutTwo.resetButtons();
		LayoutThree.resetButtons();

		((EditText) findViewById(R.id.namefield)).setText("");

		adapter.durchmesserfilter = false;
		// The diameter range goes back to the 1–25 span that the criteria page uses.
		adapter.minDurchmesser = 1;
		adapter.maxDurchmesser = 25;
		ToggleButton btn_durchmesser = (ToggleButton) findViewById(R.id.btn_durchmesser);
		btn_durchmesser.setChecked(false);

		ArrayList<String> tempList = new ArrayList<String>();
		// An empty criteria list lets every entry pass the tag check in PilzFilter.
		adapter.activePilzeigenschaften = tempList;
		// performFiltering never reads the constraint text; only the adapter fields set above
		// decide the result.
		adapter.getFilter().filter("reset");
	}

	public void GC() {
		// Both calls only ask the VM to collect; they are called right after drawables have been
		// detached.
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Drops the menu logo and background. restoreMenuMemory must set the same two views again for
	 * the menu to look complete.
	 */
	public void freeMenuMemory() {
		ImageView logo = (ImageView) findViewById(R.id.logo_image);
		logo.setImageDrawable(null);
		RelativeLayout main_menu_layout = (RelativeLayout) findViewById(R.id.main_menu_layout);
		main_menu_layout.setBackgroundDrawable(null);
		
		GC();
	}

	public void restoreMenuMemory() {
		((ImageView) findViewById(R.id.logo_image)).setImageResource(R.drawable.logo);
		((RelativeLayout) findViewById(R.id.main_menu_layout)).setBackgroundResource(R.drawable.menubg3);
	}

	/**
	 * Detaches the criteria page's skins and asks the three pager layouts to free theirs. Each
	 * view cleared here needs a matching entry in restoreSearchPageMemory.
	 */
	public void freeSearchPageMemory() {
		ImageButton btn_exit, btn_zum_menue, btn_reset, btn_quicksearch;

		LinearLayout searchpage_header, searchpage_footer, layout_one, layout_two;
		btn_exit = (ImageButton) findViewById(R.id.btn_exit);
		btn_zum_menue = (ImageButton) findViewById(R.id.btn_goback);
		btn_reset = (ImageButton) findViewById(R.id.btn_reset);
		searchpage_header = (LinearLayout) findViewById(R.id.searchpage_header);
		searchpage_footer = (LinearLayout) findViewById(R.id.searchpage_footer);
		layout_one = (LinearLayout) findViewById(R.id.layout_one);
		layout_two = (LinearLayout) findViewById(R.id.layout_two);
		btn_quicksearch = (ImageButton) findViewById(R.id.btn_quicksearch);

		btn_exit.setBackgroundDrawable(null);
		btn_zum_menue.setBackgroundDrawable(null);
		btn_reset.setBackgroundDrawable(null);
		btn_reset.setImageDrawable(null);
		searchpage_header.setBackgroundDrawable(null);
		searchpage_footer.setBackgroundDrawable(null);
		layout_one.setBackgroundDrawable(null);
		layout_two.setBackgroundDrawable(null);
		btn_quicksearch.setBackgroundDrawable(null);
		btn_quicksearch.setImageDrawable(null);

		LayoutOne.freeMemory();
		LayoutTwo.freeMemory();
		LayoutThree.freeMemory();

		GC();
	}

	public void restoreSearchPageMemory() {
		// LOAD ALL RESOURCES !

		ImageButton btn_exit, btn_zum_menue, btn_reset, btn_quicksearch;

		LinearLayout searchpage_header, searchpage_footer, layout_one, layout_two;
		btn_exit = (ImageButton) findViewById(R.id.btn_exit);
		btn_zum_menue = (ImageButton) findViewById(R.id.btn_goback);
		btn_reset = (ImageButton) findViewById(R.id.btn_reset);
		searchpage_header = (LinearLayout) findViewById(R.id.searchpage_header);
		searchpage_footer = (LinearLayout) findViewById(R.id.searchpage_footer);
		layout_one = (LinearLayout) findViewById(R.id.layout_one);
		layout_two = (LinearLayout) findViewById(R.id.layout_two);
		btn_quicksearch = (ImageButton) findViewById(R.id.btn_quicksearch);

		// The resource ids here are the counterpart of each drawable nulled in
		// freeSearchPageMemory. A view added to one method must be added to the other.
		btn_exit.setBackgroundResource(R.drawable.skin_cross);

		btn_zum_menue.setBackgroundResource(R.drawable.resetbutton);

		btn_reset.setBackgroundResource(R.drawable.tb_recycler);
		btn_reset.setImageResource(R.drawable.recycler);

		searchpage_header.setBackgroundResource(R.drawable.skin_header);

		searchpage_footer.setBackgroundResource(R.drawable.skin_button);

		layout_one.setBackgroundResource(R.drawable.skin_viewpager);
		layout_two.setBackgroundResource(R.drawable.skin_viewpager);

		btn_quicksearch.setBackgroundResource(R.drawable.tb_recycler);
		btn_quicksearch.setImageResource(R.drawable.quicksearch);

		LayoutOne.restoreMemory();
		LayoutTwo.restoreMemory();
		LayoutThree.restoreMemory();
	}

	/**
	 * Only rows currently attached to the grid or list are reached. Detached rows are rebound
	 * through getView, which sets their images again.
	 */
	public void freeResultPageMemory() {
		
		int i;
		int count = pilzGridView.getCount();
		LinearLayout v;
		ImageView icon;
		TextView listtext;
		for (i = 0; i < count; i++) {
			v = (LinearLayout)pilzGridView.getChildAt(i);
			if ( v != null) {
				icon = (ImageView) v.findViewById(R.id.imgGridIcon);
				if ( icon != null )
					icon.setImageDrawable(null);
				
				listtext = (TextView) v.findViewById(R.id.txtGridText);
				if ( listtext != null )
					listtext.setBackgroundDrawable(null);
			}
		}
		
		int countlv = pilzListView.getCount();
		for (i = 0; i < countlv; i++) {
			v = (LinearLayout)pilzListView.getChildAt(i);
			if ( v != null) {
				icon = (ImageView) v.findViewById(R.id.imgListIcon);
				icon.setBackgroundDrawable(null);
				if ( icon != null )
					icon.setImageDrawable(null);
				
				ImageView essbarkeits_icon = (ImageView) v.findViewById(R.id.imgListEssbarkeit);
				if ( essbarkeits_icon != null ) {
					essbarkeits_icon.setBackgroundDrawable(null);
					essbarkeits_icon.setImageDrawable(null);
				}
				
				listtext = (TextView) v.findViewById(R.id.txtListText);
				if ( listtext != null )
					listtext.setBackgroundDrawable(null);
			}
		}
		
		GC();
	}

	/**
	 * Removes the table rows and picture views that showPilzDescription adds. They are rebuilt on
	 * the next call.
	 */
	public void freeDetailPageMemory() {
		TableLayout Tlayout = (TableLayout) findViewById(R.id.desc_tabelle);
		Tlayout.removeAllViewsInLayout();

		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.desc_scrollviewlayout);
		scrollLayout.removeAllViews();
	}

	public void setPreloaderResults(ArrayList<Pilz> pilzArr) {
		// Both the full list and the filtered list point to the same parsed list until the first
		// filter run assigns a new filterArr.
		adapter.pilzArr = pilzArr;
		adapter.filterArr = pilzArr;
		filterPilzlist(null);

		// The first batch of rows may already have been built while the result page is hidden, so
		// their images are released at once.
		freeResultPageMemory();
	}

	public void showPilzDescription(Pilz pilz, int Essbarkeit, int position) {

		Button btn_exit_details = (Button) findViewById(R.id.btn_exit_details);
		// Shows a 1-based counter. Example: position 2 of 7 results reads "3 / 7".
		btn_exit_details.setText((position + 1) + " / " + lastResultCount);

		TextView name = (TextView) findViewById(R.id.desc_name);
		name.setText(pilz.name);

		TextView latein = (TextView) findViewById(R.id.desc_latein);
		latein.setText(pilz.latein);

		TableLayout Tlayout = (TableLayout) findViewById(R.id.desc_tabelle);
		// Clears the table filled for the previously shown entry.
		Tlayout.removeAllViewsInLayout();

		// SETZE ESSBARKEITS-BILD
		ImageView essbarIcon = (ImageView) findViewById(R.id.desc_essbaricon);
		// Maps rank 1–5 to an icon; any other value keeps the previous icon.
		switch (Essbarkeit) {
		case 1:
			essbarIcon.setImageResource(R.drawable.hervorragend);
			break;
		case 2:
			essbarIcon.setImageResource(R.drawable.gut);
			break;
		case 3:
			essbarIcon.setImageResource(R.drawable.schlecht);
			break;
		case 4:
			essbarIcon.setImageResource(R.drawable.giftig);
			break;
		case 5:
			essbarIcon.setImageResource(R.drawable.tot);
			break;
		}

		// MACHE DEN NAMEN SCROLLABLE
		TextView myNameview = (TextView) findViewById(R.id.desc_name);
		// Marquee with repeat limit -1 scrolls without end, but only while the single-line view
		// has focus, which is why focus is requested.
		myNameview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		myNameview.setMarqueeRepeatLimit(-1);
		myNameview.setSingleLine(true);
		myNameview.setFocusable(true);
		myNameview.setFocusableInTouchMode(true);
		myNameview.requestFocus();

		String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pilzsuche/";

		LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.desc_scrollviewlayout);
		scrollLayout.removeAllViews();

		final ArrayList<String> fotosList = new ArrayList<String>();
		final String finalPilzName = pilz.name;
		
		final int finalPilzAutorID = pilz.autorID;
		
		
		Log.e("HUHUUU", "pilz.autorID = " + finalPilzAutorID);
		
		final int finalEssbarkeit = Essbarkeit;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			AssetManager assetManager = getBaseContext().getAssets();
			// The picture file is taken from the parsed list at index pilz.ID, which relies on IDs
			// matching list positions.
			final String frontPictureFilename = pilzArr.get(pilz.ID).src;
			InputStream istr = assetManager.open("img/" + frontPictureFilename);
			// inSampleSize 1 decodes the picture at full resolution.
			Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
			istr.close();
			ImageView frontPictureView = new ImageView(getBaseContext());
			frontPictureView.setImageBitmap(bitmap);
			scrollLayout.addView(frontPictureView);
			
			// Bild auf ein Viertel der Bildschirmhoehe skalieren, Seitenverhaeltnis beibehalten
			int oldBitmapWidth = bitmap.getWidth();
			int oldBitmapHeight = bitmap.getHeight();
			// Scales to a quarter of the screen height while keeping the aspect ratio. Example:
			// screen 1920 gives height 480; an 800 × 600 bitmap gives width 640, so the params are
			// 645 × 480.
			int myTempImgHeight = myScreenHeight/4;
			int myTempImgWidth = myTempImgHeight * oldBitmapWidth/ oldBitmapHeight;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(myTempImgWidth+5, myTempImgHeight);
			
			frontPictureView.setLayoutParams(layoutParams);

			frontPictureView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PilzsucheActivity.this, GalleryActivity.class);
					Bundle b = new Bundle();
					b.putInt("position", 0); // Your scroll position should
												// start from 0

					final String[] fotoArray = new String[1];

					fotoArray[0] = "img/" + frontPictureFilename;
					
					if ( finalPilzAutorID != -1 ) {
						ArrayList<Copyright> copyrightList = new ArrayList<Copyright>();
						copyrightList.add(copyrightArr.get(finalPilzAutorID-1));
						b.putParcelableArrayList("copyright", copyrightList);
					}
					
					// The gallery gets one asset path, start position 0, the rank and the display
					// name as extras.
					b.putStringArray("fotosList", fotoArray);

					b.putInt("essbarkeit", finalEssbarkeit);
					b.putString("pilzname", finalPilzName);
					intent.putExtras(b);
					startActivity(intent);

				}
			});

		} catch (IOException e1) {
			// If the asset cannot be opened, the picture row stays empty and the rest of the
			// detail page is still shown.
			e1.printStackTrace();
		}

		HorizontalScrollView sv = (HorizontalScrollView) findViewById(R.id.desc_scrollview);
		// Both scroll views return to the origin so a new entry is not shown at the previous
		// entry's scroll offset.
		sv.scrollTo(0, 0);

		ScrollView sv2 = (ScrollView) findViewById(R.id.desc_scrollview2);
		sv2.scrollTo(0, 0);

		switchToViewflipperPage(3);

	}

	@Override
	public void onBackPressed() {
		// Back goes one flipper page lower. On the menu page it exits; System.exit does not
		// return, so the switch below only runs for pages 0 and above.
		int newPage = MyViewFlipper.getDisplayedChild() - 1;
		if (newPage < 0) {
			finish();
			System.exit(0);
		}
		switchToViewflipperPage(newPage);
	}

	// AKTUALISIERE FILTER (ARRAYADAPTER)
	public void filterPilzlist(View V) {
		try {

			if (adapter != null) {
				// CREATE ARRAYLIST WITH ACTIVE REQUIREMENTS

				ArrayList<String> tempList = new ArrayList<String>();

				if (LayoutOne.btn_roehren.isChecked())
					tempList.add("roehren");
				if (LayoutOne.btn_lamellen.isChecked())
					tempList.add("lamellen");
				if (LayoutOne.btn_kugel.isChecked())
					tempList.add("kugel");
				if (LayoutOne.btn_sonstiges.isChecked())
					tempList.add("sonstige_gattung");

				if (LayoutOne.btn_holz.isChecked())
					tempList.add("holz");
				if (LayoutOne.btn_angewachsen.isChecked())
					tempList.add("angewachsen");
				if (LayoutOne.btn_herablaufend.isChecked())
					tempList.add("herablaufend");
				if (LayoutOne.btn_frei.isChecked())
					tempList.add("frei");

				if (LayoutOne.btn_milch.isChecked())
					tempList.add("milch");
				if (LayoutOne.btn_knolle.isChecked())
					tempList.add("knollig");
				if (LayoutOne.btn_netz.isChecked())
					tempList.add("netz");
				if (LayoutOne.btn_faserig.isChecked())
					tempList.add("faserig");
				if (LayoutOne.btn_bruechig.isChecked())
					tempList.add("bruechig");
				if (LayoutOne.btn_ring.isChecked())
					tempList.add("ring");
				if (LayoutOne.btn_schuppen.isChecked())
					tempList.add("flocken");

				if (LayoutOne.btn_spitz.isChecked())
					tempList.add("spitz");
				if (LayoutOne.btn_trichter.isChecked())
					tempList.add("trichter");
				if (LayoutOne.btn_schirm.isChecked())
					tempList.add("schirm");
				if (LayoutOne.btn_halbkugelig.isChecked())
					tempList.add("sonstige_form");

				// ####################################################
				// ######## DURCHMESSER FILTER ########################
				// ####################################################
				if (LayoutOne.durchmesserFiltern == true) {
					adapter.durchmesserfilter = true;
					adapter.minDurchmesser = LayoutOne.durchmesserVon;
					adapter.maxDurchmesser = LayoutOne.durchmesserBis;
				} else
					adapter.durchmesserfilter = false;

				// The selected colors from the five LayoutTwo lists are appended as further
				// required tags.
				for (int i = 0; i < LayoutTwo.hutfarbenListe.size(); i++)
					if (LayoutTwo.hutfarbenListe.get(i) != "")
						tempList.add(LayoutTwo.hutfarbenListe.get(i));

				for (int i = 0; i < LayoutTwo.lamellenfarbenListe.size(); i++)
					if (LayoutTwo.lamellenfarbenListe.get(i) != "")
						tempList.add(LayoutTwo.lamellenfarbenListe.get(i));

				for (int i = 0; i < LayoutTwo.stielfarbenListe.size(); i++)
					if (LayoutTwo.stielfarbenListe.get(i) != "")
						tempList.add(LayoutTwo.stielfarbenListe.get(i));

				for (int i = 0; i < LayoutTwo.fleischfarbenListe.size(); i++)
					if (LayoutTwo.fleischfarbenListe.get(i) != "")
						tempList.add(LayoutTwo.fleischfarbenListe.get(i));

				for (int i = 0; i < LayoutTwo.sporenfarbenListe.size(); i++) {
					if (LayoutTwo.sporenfarbenListe.get(i) != "")
						tempList.add(LayoutTwo.sporenfarbenListe.get(i));
				}

				// Eigenschaften
				if (LayoutThree.btn_sehrgut.isChecked())
					tempList.add("hervorragend");
				if (LayoutThree.btn_gut.isChecked())
					tempList.add("gut");
				if (LayoutThree.btn_schlecht.isChecked())
					tempList.add("schlecht");
				if (LayoutThree.btn_giftig.isChecked())
					tempList.add("giftig");
				if (LayoutThree.btn_tot.isChecked())
					tempList.add("tot");

				if (LayoutThree.btn_mild.isChecked())
					tempList.add("mild");
				if (LayoutThree.btn_bitter.isChecked())
					tempList.add("bitter");
				if (LayoutThree.btn_scharf.isChecked())
					tempList.add("scharf");
				if (LayoutThree.btn_pilzigergeschmack.isChecked())
					tempList.add("pilziger_geschmack");
				if (LayoutThree.btn_mehl.isChecked())
					tempList.add("sonstiger_geschmack");

				if (LayoutThree.btn_pilzigergeruch.isChecked())
					tempList.add("geruch_pilzig");
				if (LayoutThree.btn_fruchtig.isChecked())
					tempList.add("sueß");
				if (LayoutThree.btn_anis.isChecked())
					tempList.add("anis");
				if (LayoutThree.btn_erdig.isChecked())
					tempList.add("erdig");
				if (LayoutThree.btn_rettich.isChecked())
					tempList.add("rettich");
				if (LayoutThree.btn_marzipan.isChecked())
					tempList.add("marzipan");
				if (LayoutThree.btn_faulig.isChecked())
					tempList.add("faulig");
				if (LayoutThree.btn_hering.isChecked())
					tempList.add("hering");

				// ####################################################
				// ######## ZEIT FILTER ###############################
				// ####################################################

				if (LayoutThree.btn_monat.isChecked()) {
					adapter.monatsfilter = true;
					adapter.von = LayoutThree.monatvon.getSelectedItemPosition();
					adapter.bis = LayoutThree.monatbis.getSelectedItemPosition();
				} else
					adapter.monatsfilter = false;

				adapter.activePilzeigenschaften = tempList;

				// ADAPTER AKTUALISIEREN

				EditText namefield = (EditText) findViewById(R.id.namefield);
				// Name filtering uses the field text; the adapter compares it in lower case.
				adapter.displayname = namefield.getText().toString();

				ToggleButton Lateinbutton = (ToggleButton) findViewById(R.id.btn_latein);

				if (Lateinbutton.isChecked())
					adapter.lateinmode = true;
				else
					adapter.lateinmode = false;

				// RANDOM ADDITION
				Time t = new Time();
				t.setToNow();

				Random mRandom = new Random(t.toMillis(false));

				adapter.getFilter().filter("foo" + mRandom.nextInt(999999999));
			}

		} catch (Exception e) {

		}
	}

	// LOAD PILZLIST
	public void preload() {

		// Two AsyncTasks. The first parses the Pilz list and calls postParsing on the UI thread
		// when done. The second parses the credits and has no completion step. With the default
		// serial executor the second starts after the first finishes.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... v) {
				parseWithSaxParser();
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				postParsing(); // Parsing finished, you may read values
			}

		}.execute();

		// PARSEN VON copyright.xml
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... v) {
				parseWithSaxParserCopyright();
				return null;
			}

		}.execute();
	}

	// Lade die Pilzliste mit Eigenschaften, Name, iD, Bildquelle, ...
	protected void parseWithSaxParser() {
		// The progress bar is handed to the stream wrapper around the asset, which reads it while
		// the parser consumes the file.
		ProgressBar bar_progress = (ProgressBar) findViewById(R.id.bar_progress);
		// ##### PARSEN Pilzliste.xml
		InputSource is;
		// try-with-resources closes the reader and the wrapped asset stream even when parsing
		// throws. The reader decodes the file as UTF-8.
		try (ProgressFilterInputStream pfis = new ProgressFilterInputStream(getAssets().open("pilzliste.xml"), bar_progress);
				Reader reader = new InputStreamReader(pfis, "UTF-8")) {

			is = new InputSource(reader);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();

			XMLReader xmlreader = parser.getXMLReader();
			SaxHandler myHandler = new SaxHandler();
			xmlreader.setContentHandler(myHandler);
			xmlreader.parse(is);

			// Set only after a complete parse. On any exception the stack trace is printed and
			// pilzArr keeps its previous value.
			pilzArr = myHandler.getResults();

			// ENDE DES PARSENS !
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// GUI Elemente setzen, Visbarilitiy setzen, Warnung animieren, setze Liste
	// in Adapter
	public void postParsing() {

		Button btn_bestimmung = (Button) findViewById(R.id.btn_bestimmung);
		ProgressBar bar_progress = (ProgressBar) findViewById(R.id.bar_progress);
		ImageView warnung = (ImageView) findViewById(R.id.view_warnung);

		btn_bestimmung.setEnabled(true);
		btn_bestimmung.setText("Pilze bestimmen");

		bar_progress.setVisibility(View.INVISIBLE);

		Animation a = new AlphaAnimation(1.00f, 0.00f); // Fade out

		a.setInterpolator(new AccelerateInterpolator());
		// The warning stays fully visible for 4000 ms, fades to transparent over the next 2000 ms
		// and is then made INVISIBLE in onAnimationEnd.
		a.setStartOffset(4000); // Make animation start after 4 seconds
		a.setDuration(2000);

		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(a);
		warnung.setAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation paramAnimation) {
				findViewById(R.id.view_warnung).setVisibility(View.INVISIBLE);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		setPreloaderResults(pilzArr);

	}

	// PARSE COPYRIGHT
	protected void parseWithSaxParserCopyright() {
		InputSource is;
		// The InputSource gets a byte stream, so the parser takes the encoding from the XML
		// itself.
		try (InputStream copyrightStream = getAssets().open("copyright.xml")) {

			is = new InputSource(copyrightStream);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();

			XMLReader xmlreader = parser.getXMLReader();
			SaxHandlerCopyright myHandler = new SaxHandlerCopyright();
			xmlreader.setContentHandler(myHandler);
			xmlreader.parse(is);

			copyrightArr = myHandler.getResults();

			// ENDE DES PARSENS !
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the warning dialog unless the stored "skipMessage" is "checked". The dialog cannot be
	 * cancelled, so the user must accept or quit.
	 */
	public void showSecurityDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		LayoutInflater adbInflater = LayoutInflater.from(this);
		View eulaLayout = adbInflater.inflate(R.layout.first_time_checkbox, null);
		dontShowAgain = (CheckBox) eulaLayout.findViewById(R.id.skip);
		adb.setView(eulaLayout);
		adb.setTitle("Achtung!");
		
		adb.setPositiveButton("Akzeptieren", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Accepting always stores the checkbox state, so unchecking it later brings the
				// dialog back on the next start.
				String checkBoxResult = "NOT checked";
				if (dontShowAgain.isChecked())
					checkBoxResult = "checked";
				// Save the state of the checkbox
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("skipMessage", checkBoxResult);
				editor.commit();
				// The checkbox reference is only needed until the dialog is answered or skipped.
				dontShowAgain = null;
			}
		});
		adb.setNegativeButton("Beenden", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PilzsucheActivity.this.finish();
				System.exit(0);
			}
		});
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		String skipMessage = settings.getString("skipMessage", "NOT checked");
		// A missing key defaults to "NOT checked", so the dialog appears on first start.
		if (!skipMessage.equals("checked")) {
			adb.setCancelable(false);
			adb.show();
		} else
			dontShowAgain = null;
	}

	// ####################
	// ### ADAPTER KLASSEN
	// ####################

	public class PilzListViewAdapter extends ArrayAdapter<Pilz> {

		/**
		 * Full parsed list, indexed by Pilz ID. filterArr holds the current filter result, and the
		 * ArrayAdapter's own list holds what the views display.
		 */
		ArrayList<Pilz> pilzArr;
		String displayname;
		PilzFilter filter;

		boolean lateinmode;
		boolean durchmesserfilter;
		boolean monatsfilter;
		int minDurchmesser;
		int maxDurchmesser;
		ArrayList<String> activePilzeigenschaften;

		/**
		 * Count from the last published filter result. The button texts and lastResultCount are
		 * taken from it.
		 */
		int ergebnisCount;
		boolean gridIsToggled = false;

		int lvScreenWidth, lvScreenHeight;

		/**
		 * Month range as 0-based spinner positions, used only while monatsfilter is true.
		 */
		int von, bis;

		ArrayList<Pilz> filterArr;

		public PilzListViewAdapter(Context context, int textViewResourceId, ArrayList<Pilz> pilzArray) throws Exception {
			super(context, textViewResourceId, pilzArray);
			// Both lists start as copies of the constructor list and are replaced by
			// setPreloaderResults and by the filter.
			this.pilzArr = new ArrayList<Pilz>(pilzArray);
			this.filterArr = new ArrayList<Pilz>(pilzArray);

			Display display = getWindowManager().getDefaultDisplay();

			lvScreenWidth = display.getWidth();
			lvScreenHeight = display.getHeight();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();

				// The parent decides the layout. Each AdapterView recycles its own rows, so a
				// convertView always matches the layout of the view it came from.
				if (parent.equals(pilzGridView)) {
					convertView = inflater.inflate(R.layout.maingriditem, parent, false);
					holder.text = (TextView) convertView.findViewById(R.id.txtGridText);
					holder.icon = (ImageView) convertView.findViewById(R.id.imgGridIcon);

				} else {
					convertView = inflater.inflate(R.layout.mainlvitem, parent, false);
					holder.text = (TextView) convertView.findViewById(R.id.txtListText);
					holder.textLayout = (LinearLayout) convertView.findViewById(R.id.layoutListText);
					holder.icon = (ImageView) convertView.findViewById(R.id.imgListIcon);
					holder.essbarkeitsIcon = (ImageView) convertView.findViewById(R.id.imgListEssbarkeit);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The filtered entry gives only the ID. Name, tags and picture are read from the full
			// list at that ID.
			int PilzID = filterArr.get(position).ID;

			String Pilzname;
			if (lateinmode == false)
				Pilzname = pilzArr.get(PilzID).name;
			else
				Pilzname = pilzArr.get(PilzID).latein;

			List<String> pEigen = pilzArr.get(PilzID).pilzeigenschaft;
			Pilz tempPilz = pilzArr.get(PilzID);

			holder.text.setText(Pilzname);

			holder.pilz = tempPilz;

			// DIE ESSBARKEITSAMPEL
			// 1 = hervorragend; 2 = gut; 3 = ungenießbar; 4 = giftig; 5 = tot
			if (pEigen.contains("tot")) {
				holder.essbarkeit = 5;

				if (parent.equals(pilzGridView)) {
					holder.text.setBackgroundResource(R.drawable.ampel_tot);
				} else {
					holder.textLayout.setBackgroundResource(R.drawable.ampel_tot);
					holder.essbarkeitsIcon.setImageResource(R.drawable.list_tot);
					holder.essbarkeitsIcon.setBackgroundResource(R.color.list_tot);
				}
			} else if (pEigen.contains("giftig")) {
				holder.essbarkeit = 4;
				if (parent.equals(pilzGridView)) {
					holder.text.setBackgroundResource(R.drawable.ampel_giftig);
				} else {
					holder.textLayout.setBackgroundResource(R.drawable.ampel_giftig);
					holder.essbarkeitsIcon.setImageResource(R.drawable.list_giftig);
					holder.essbarkeitsIcon.setBackgroundResource(R.color.list_giftig);
				}
			} else if (pEigen.contains("schlecht")) {
				holder.essbarkeit = 3;
				if (parent.equals(pilzGridView)) {
					holder.text.setBackgroundResource(R.drawable.ampel_ungeniessbar);
				} else {
					holder.textLayout.setBackgroundResource(R.drawable.ampel_ungeniessbar);
					holder.essbarkeitsIcon.setImageResource(R.drawable.list_schlecht);
					holder.essbarkeitsIcon.setBackgroundResource(R.color.list_schlecht);
				}
			} else if (pEigen.contains("gut")) {
				holder.essbarkeit = 2;
				if (parent.equals(pilzGridView)) {
					holder.text.setBackgroundResource(R.drawable.ampel_essbar);
				} else {
					holder.textLayout.setBackgroundResource(R.drawable.ampel_essbar);
					holder.essbarkeitsIcon.setImageResource(R.drawable.list_gut);
					holder.essbarkeitsIcon.setBackgroundResource(R.color.list_gut);

				}
			} else if (pEigen.contains("hervorragend")) {
				holder.essbarkeit = 1;
				if (parent.equals(pilzGridView)) {
					holder.text.setBackgroundResource(R.drawable.ampel_hervorragend);
				} else {
					holder.textLayout.setBackgroundResource(R.drawable.ampel_hervorragend);
					holder.essbarkeitsIcon.setImageResource(R.drawable.list_hervorragend);
					holder.essbarkeitsIcon.setBackgroundResource(R.color.list_hervorragend);

				}
			}

			try {
				// The picture is decoded from assets on every bind. If it is missing, the dummy
				// drawable is shown.
				InputStream assetStream = getAssets().open("img/" + pilzArr.get(PilzID).src);
				BitmapDrawable assetImmage = (BitmapDrawable) BitmapDrawable.createFromStream(assetStream, null);
				assetStream.close();
				holder.icon.setImageDrawable(assetImmage);

				if (!parent.equals(pilzGridView)) {
					int oldWidth = assetImmage.getBitmap().getWidth();
					int oldHeight = assetImmage.getBitmap().getHeight();

					// List rows fill the screen width, so the height keeps the image ratio.
					// Example: width 1080 and a 400 × 300 image give 810.
					holder.icon.getLayoutParams().height = (lvScreenWidth * oldHeight) / oldWidth;
				} else {
					int tempTextHeight = (int) (lvScreenHeight * 0.058);

					int gridWidth = parent.getWidth();
					int gridTotalDiff = lvScreenWidth - gridWidth;
					// Grid cells use half the grid width minus 26 dp, times 0.75. Example: grid
					// 1040 px and 26 dp = 78 px give (1040 - 78) / 2 × 0.75 = 360. The text height
					// is 5.8 % of the screen height, 111 px on 1920.
					holder.icon.getLayoutParams().height = (int) (((lvScreenWidth - gridTotalDiff - dpToPx(26)) / 2) * 0.75);
					holder.text.getLayoutParams().height = tempTextHeight;
				}
			} catch (IOException e) {
				holder.icon.setImageResource(R.drawable.dummy);
			}

			return convertView;
		}

		public int dpToPx(int dp) {
			DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
			// Converts with the horizontal physical dpi instead of the density scale. Example: 26
			// dp at an xdpi of 320 gives 52 px.
			int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
			return px;
		}

		public Filter getFilter() {

			// Created lazily once and reused for every filter call.
			if (filter == null) {
				filter = new PilzFilter();
			}
			return filter;

		}

		@Override
		public void notifyDataSetChanged() {

			// Besides refreshing the views, every notification writes ergebnisCount into both
			// result buttons and into lastResultCount.
			super.notifyDataSetChanged();

			Button btn = (Button) findViewById(R.id.btn_ergebnisse);
			btn.setText(ergebnisCount + " Pilze gefunden");

			Button btn_results = (Button) findViewById(R.id.btn_zurueck);
			btn_results.setText("Zurück (" + ergebnisCount + " Pilze)");

			lastResultCount = ergebnisCount;
		}

		private class PilzFilter extends Filter {

			ArrayList<Pilz> resultList;

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// performFiltering runs on the Filter's worker thread and reads the adapter fields
				// that filterPilzlist set on the UI thread. It walks the full list once and
				// applies tags, months, diameter and name in that order.
				resultList = new ArrayList<Pilz>();
				int i;
				int pilzeCount = pilzArr.size();

				for (i = 0; i < pilzeCount; i++) {

					List<String> eigenschaften = pilzArr.get(i).pilzeigenschaft;

					boolean addPilz = true;

					// Each active tag must appear in the entry's tags. An empty list lets every
					// entry through.
					for (String merkmal : activePilzeigenschaften)
						if (!eigenschaften.contains(merkmal)) {
							addPilz = false;
							break;
						}

					// A, B is the selected month range and L, R the entry's season, all 1–12. A
					// 1–12 season always passes. Otherwise the selection must lie inside the
					// season, which may wrap past December. Example: season 11–2 passes 12–12, 1–2
					// and 12–1, but fails 4–5.
					if (monatsfilter == true && addPilz == true) {
						addPilz = false;
						int A = von + 1;
						int B = bis + 1;
						int L = pilzArr.get(i).von;
						int R = pilzArr.get(i).bis;

						if ((L == 1) && (R == 12))
							addPilz = true;

						// L <= A <= B <= R
						if ((L <= A) && (A <= B) && (B <= R))
							addPilz = true;

						// R < L <= A <= B
						if ((R < L) && (L <= A) && (A <= B))
							addPilz = true;

						// B <= R < L <= A
						if ((B <= R) && (R < L) && (L <= A))
							addPilz = true;

						// A <= B <= R < L
						if ((A <= B) && (B <= R) && (R < L))
							addPilz = true;
					}

					// Passes only when the entry's range covers the selected range. Example: an
					// entry with 5–15 passes a selection of 6–12 but fails 3–12.
					if ((durchmesserfilter == true) && (addPilz == true))
						if (pilzArr.get(i).minDurchmesser <= minDurchmesser && pilzArr.get(i).maxDurchmesser >= maxDurchmesser)
							addPilz = true;
						else
							addPilz = false;

					if (displayname != "") {
						// Case-insensitive substring match against the German or the Latin name,
						// depending on lateinmode.
						String searchString = displayname.toLowerCase(Locale.US);
						String pilzString;
						if (lateinmode == false)
							pilzString = pilzArr.get(i).name.toLowerCase(Locale.US);
						else
							pilzString = pilzArr.get(i).latein.toLowerCase(Locale.US);

						if (pilzString.contains(searchString) == false)
							addPilz = false;
					}

					if (addPilz == true)
						resultList.add(pilzArr.get(i));
				}

				FilterResults results = new FilterResults();
				results.count = resultList.size();
				results.values = resultList;

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// publishResults runs on the UI thread and rebuilds the adapter's displayed list
				// from the filtered list.
				filterArr = (ArrayList<Pilz>) results.values;

				// clear and each add notify through the override by default, with the old
				// ergebnisCount. The buttons show the new count only after the final
				// notifyDataSetChanged below.
				PilzListViewAdapter.this.clear();

				int i;
				for (i = 0; i < results.count; i++) {
					Pilz p = filterArr.get(i);
					PilzListViewAdapter.this.add(p);
				}

				if (filterArr != null) {
					ergebnisCount = results.count;
					PilzListViewAdapter.this.notifyDataSetChanged();
				} else {
					PilzListViewAdapter.this.notifyDataSetInvalidated();

				}
			}
		}
	}

	/**
	 * Per-row cache filled in getView. pilz and essbarkeit are read by the item click listeners.
	 * textLayout and essbarkeitsIcon are set only for list rows and stay null in grid cells.
	 */
	static class ViewHolder {
		int essbarkeit;
		ImageView essbarkeitsIcon;
		ImageView icon;
		Pilz pilz;
		TextView text;
		LinearLayout textLayout;
	}

}
