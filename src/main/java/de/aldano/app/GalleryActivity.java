package de.aldano.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.polites.android.GestureImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
	
	/**
	 * A fling counts as a swipe only when it travels more than 120 pixels along x and its x
	 * velocity exceeds 100 pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	
	private String[] imageList;
	private int imagePosition;
	private GestureImageView galleryImage;
	private String pilzname;
	private ArrayList<Copyright> copyrights;
	ImageButton gallery_button_left, gallery_button_right;
	Button gallery_button_copyright;
	LinearLayout gallery_header, gallery_footer;
	TextView gallery_header_text, gallery_position_text;
	ImageView gallery_essbarkeit;
	/**
	 * Tracks header and footer visibility for the single-tap toggle; it starts true, so the first
	 * tap hides them.
	 */
	boolean hud_is_visible;
	
	/**
	 * Sizes in portrait terms, set once in onCreate; see the orientation check there.
	 */
	int windowwidth;
	int windowheight;
	
	public void onBackPressed(){
		finish();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
  
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.layout_gallery);
        
        gallery_header 				= (LinearLayout) findViewById(R.id.gallery_header);
        gallery_footer 				= (LinearLayout) findViewById(R.id.gallery_footer);
        hud_is_visible				= true;
        
        gallery_button_left 		= (ImageButton) findViewById(R.id.gallery_button_left);
        gallery_button_right 		= (ImageButton) findViewById(R.id.gallery_button_right);
        gallery_button_copyright	= (Button) findViewById(R.id.gallery_button_copyright);
        gallery_header_text 		= (TextView) findViewById(R.id.gallery_header_text);
        gallery_position_text 		= (TextView) findViewById(R.id.gallery_position_text);
        gallery_essbarkeit 			= (ImageView) findViewById(R.id.gallery_essbarkeit);
        
        
        gallery_button_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Advances with wrap-around: with five images, position 4 goes to 0. The 1 makes
				// setNewImage slide the old image out to the left.
				imagePosition = (imagePosition + 1) % imageList.length;
				setNewImage(imagePosition, 1);
			}
		});
        
        gallery_button_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps back, wrapping 0 to the last index; the 2 selects the rightward slide.
				imagePosition--;
				if (imagePosition < 0)
					imagePosition = imageList.length - 1;
				setNewImage(imagePosition, 2);
			}
		});
        
        gallery_button_copyright.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Erzeuge einen View, in den das Layout geladen wird
				
				View copyrightLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_copyright, null);	
				
				// The list is indexed by imagePosition, so it needs one entry per image in the
				// same order as fotosList. Without extras it stays null and the dialog shows the
				// layout unfilled.
				if (copyrights != null){
					String vorname = copyrights.get(imagePosition).vorname;
					String nachname = copyrights.get(imagePosition).nachname;
					TextView autorText = (TextView) copyrightLayout.findViewById(R.id.copyright_autor);
					autorText.setText(vorname + " " + nachname);
					
					String ort = copyrights.get(imagePosition).ort;
					TextView ortText = (TextView) copyrightLayout.findViewById(R.id.copyright_ort);
					ortText.setText(ort);
					
					String lizenz = copyrights.get(imagePosition).lizenz;
					TextView lizenzText = (TextView) copyrightLayout.findViewById(R.id.copyright_lizenz);
					lizenzText.setText(lizenz);
				}
				
				// The positive button's empty listener is enough, since AlertDialog dismisses
				// itself after a button click.
				new AlertDialog.Builder(GalleryActivity.this)
				.setView(copyrightLayout)
				.setIcon(null)
				.setTitle("Copyright")
				.setPositiveButton("Zurück", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
				})
				.show();
				
			}
		});
        
        // Defaults for a launch without extras; when extras are present they must supply a
        // position inside fotosList.
        imagePosition = 0;
        imageList = new String[0];
        
        Bundle b = getIntent().getExtras();
        if (b != null) {
        	imagePosition = b.getInt("position");
			imageList = b.getStringArray("fotosList");
			pilzname = b.getString("pilzname");
			
			gallery_header_text.setText(pilzname);
			// getInt returns 0 when the key is absent, and 0 or any code outside 1 to 5 leaves the
			// icon untouched.
			int essbarkeit = b.getInt("essbarkeit");
			 
			switch(essbarkeit){
			case 1: gallery_essbarkeit.setImageResource(R.drawable.hervorragend);
					break;
			case 2: gallery_essbarkeit.setImageResource(R.drawable.gut);
					break;
			case 3: gallery_essbarkeit.setImageResource(R.drawable.schlecht);
					break;
			case 4: gallery_essbarkeit.setImageResource(R.drawable.giftig);
					break;
			case 5: gallery_essbarkeit.setImageResource(R.drawable.tot);
					break;
			}
			
			copyrights = b.getParcelableArrayList("copyright");
        }
        
        // Width and height are stored as in portrait: in landscape the display's width goes to
        // windowheight and its height to windowwidth. onFling compares against windowheight in
        // landscape and windowwidth in portrait, and both mean the current horizontal extent. This
        // keeps the values right after a rotation that onConfigurationChanged handles without
        // recomputing them.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
        	this.windowwidth 	= getWindowManager().getDefaultDisplay().getWidth();
        	this.windowheight 	= getWindowManager().getDefaultDisplay().getHeight();
        }else{
        	this.windowheight 	= getWindowManager().getDefaultDisplay().getWidth();
        	this.windowwidth 	= getWindowManager().getDefaultDisplay().getHeight();
        }
        
				
        galleryImage = (GestureImageView) findViewById(R.id.gallery_image);
      
        // Erstes Bild ohne Animation anzeigen
        setNewImage(imagePosition, 0);
        
      
        // Every touch on the image goes to the gesture detector and is reported as consumed,
        // whatever the detector returns.
        final GestureDetector gdt = new GestureDetector(getBaseContext(), new GestureListener());
        galleryImage.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event){
				gdt.onTouchEvent(event);
				return true;
			}
		});	    
        

    }

    
    /**
     * Removes header and footer from the layout with GONE, without any animation.
     */
    protected void hudFadeOut(){
    	gallery_header.setVisibility(View.GONE);
    	gallery_footer.setVisibility(View.GONE);
    }
    
    protected void hudFadeIn(){
    	gallery_header.setVisibility(View.VISIBLE);
    	gallery_footer.setVisibility(View.VISIBLE);
    }
    
    /**
     * Loads imageList[position] from the app's assets and shows it, with from selecting the
     * transition: 0 swaps at once, 1 slides out left and in from the right, 2 is the mirror of 1.
     * The position text uses the imagePosition field, so callers pass that same value; index 2 of
     * five images shows "3 / 5".
     */
    protected void setNewImage(int position, final int from){
    	gallery_position_text.setText((imagePosition + 1) + " / " + imageList.length);
    	Bitmap temp = null; 
    	final Bitmap imbm;
    	BitmapDrawable drawable = null;
    	
		AssetManager assetManager = getBaseContext().getAssets();
		// A failed open or decode leaves the bitmap null, and the block below then keeps the
		// current image on screen.
		try {
			InputStream istr = assetManager.open(imageList[position]);
			temp = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Copied to a final local so the animation listeners below can capture it.
		imbm = temp;
		try {
			InputStream dstr = getAssets().open(imageList[position]);
			drawable = (BitmapDrawable) BitmapDrawable.createFromStream(dstr, null);
			dstr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if(imbm != null) {

        	if (from == 0){

        		// Clears any slide animation still attached from an earlier swipe before showing
        		// the first or re-laid-out image.
        		galleryImage.setAnimation(null);
        		
        		galleryImage.setImageDrawable(null);
        		galleryImage.setImageBitmap(imbm);
            	
        	}else  if (from == 1){
        		
        		Animation animN = outToLeftAnimation();
        		animN.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					// The bitmap is swapped only after the slide-out ends, so the old image is
					// what leaves the screen; the slide-in is then attached for the new one.
					public void onAnimationEnd(Animation anim) {
		    			galleryImage.setImageDrawable(null);
		    			galleryImage.setImageBitmap(imbm);
		    			
					    Animation inaniml = inFromRightAnimation();
					    galleryImage.setAnimation(inaniml);

					}
				});
        		galleryImage.startAnimation(animN);

        		
        	}else  if (from == 2){
        		        		
        		Animation animN = outToRightAnimation();
        		animN.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					// Same sequence as the leftward case, with the new image entering from the
					// left.
					public void onAnimationEnd(Animation anim) {
		    			galleryImage.setImageDrawable(null);
		    			galleryImage.setImageBitmap(imbm);
		    			
					    Animation inaniml = inFromLeftAnimation();
					    galleryImage.setAnimation(inaniml);					    

					}
				});
        		
           		galleryImage.startAnimation(animN);

        	}
        }
        
        
    }
    
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		// Redraws the current image without animation after a configuration change; windowwidth
		// and windowheight are not recomputed.
		this.setNewImage(this.imagePosition, 0);
    }
    
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

    	@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {
    		
    		// A fling steps only while the scaled image is no wider than the window's horizontal
    		// extent; a wider, zoomed image ignores the fling. Example: landscape on an 800x480
    		// display gives windowheight 800, so an image scaled to 900 pixels wide does not
    		// change.
    		int orientation = GalleryActivity.this.getResources().getConfiguration().orientation;
    		if ( orientation == Configuration.ORIENTATION_LANDSCAPE  ){
    			// Querformat

    			if (GalleryActivity.this.galleryImage.getScaledWidth() > GalleryActivity.this.windowheight){
    				return false;
    			}else if(GalleryActivity.this.galleryImage.getScaledWidth() <= GalleryActivity.this.windowheight){
    				// A leftward drag (start x greater than end x) shows the next image and a
    				// rightward drag the previous one, with the same wrap-around as the buttons.
    				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {

    					imagePosition = (imagePosition + 1) % imageList.length;
    					setNewImage(imagePosition, 1);

    				}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {

    					imagePosition--;
    					if (imagePosition < 0)
    						imagePosition = imageList.length - 1;
    					setNewImage(imagePosition, 2);

    				}else if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY ) {

    				}else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY ) {

    				}
    			}

    		}else{
    			// Hochformat

    			if (GalleryActivity.this.galleryImage.getScaledWidth() > GalleryActivity.this.windowwidth){
    				return false;
    			}else if(GalleryActivity.this.galleryImage.getScaledWidth() <= GalleryActivity.this.windowwidth){
    				// Same rules as the landscape branch, measured against windowwidth.
    				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {

    					imagePosition = (imagePosition + 1) % imageList.length;
    					setNewImage(imagePosition, 1);

    				}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {

    					imagePosition--;
    					if (imagePosition < 0)
    						imagePosition = imageList.length - 1;
    					setNewImage(imagePosition, 2);

    				}else if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY ) {

    				}else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY ) {

    				}
    			}
    		}
    		
    		

    		// The return value goes unused, because the touch listener always reports the event as
    		// consumed.
    		return false;
    	}
    		
    	@Override
    	public boolean onSingleTapConfirmed(MotionEvent e) {

    		// Flips the flag together with the visibility so the two stay in step.
    		if(GalleryActivity.this.hud_is_visible){
    			GalleryActivity.this.hudFadeOut();
    			GalleryActivity.this.hud_is_visible = false;
    		}else{
    			GalleryActivity.this.hudFadeIn();
    			GalleryActivity.this.hud_is_visible = true;
    		}
 		
    		return false;
    	}
    }    

    private Animation inFromRightAnimation() {

		// Starts 1.2 parent widths to the right, fully off screen, and settles in place over 150
		// ms, slowing as it arrives.
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  1.2f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(150);
		inFromRight.setInterpolator(new DecelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		// Moves from its place to 1.2 parent widths left in 150 ms, speeding up as it goes; its
		// end triggers the bitmap swap in setNewImage.
		Animation outtoLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.2f,
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoLeft.setDuration(150);
		outtoLeft.setInterpolator( new AccelerateInterpolator());

		return outtoLeft;
	}
	  private Animation inFromLeftAnimation() {
		// Mirror of inFromRightAnimation, starting 1.2 parent widths to the left.
		Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.2f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,	0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromLeft.setDuration(150);

		inFromLeft.setInterpolator(new DecelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		// Mirror of outToLeftAnimation, leaving to the right.
		Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, 1.2f,
		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoRight.setDuration(150);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
    
}
