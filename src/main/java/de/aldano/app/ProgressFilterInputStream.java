package de.aldano.app;

import android.widget.ProgressBar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that advances a progress bar while it is read
 *
 */
public class ProgressFilterInputStream extends FilterInputStream 
{
	   ProgressBar progressBar;
	   int counter = 0;
	   
	   /**
	    * Associates an ProgressFilterInputStream with an InputStream, and thus handles
	    * the progress of the download 
	    * @param in Inputstream
	    * @param progressBar Progress Bar
	    */
	   public ProgressFilterInputStream(InputStream in, ProgressBar progressBar) 
	   {
	      super(in);
	      this.progressBar = progressBar;
	      // The bar has 69 steps, one per read(byte[],int,int) call rather than per byte. Later
	      // calls leave it full.
	      this.progressBar.setMax(69);
	   }
	   
	   /**
	    * Advances the progress bar by one step on each read call
	    */
	   public int read(byte[] buffer, int offset, int count) throws IOException 
	   {
	      // Post-increment: the first call shows 0.
	      this.progressBar.setProgress(counter++);
	      return super.read(buffer, offset, count);
	   }
}
