package de.aldano.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parcelable so a mushroom can be passed between components in a Bundle or Intent.
 */
public class Pilz implements Parcelable
{
	/**
	 * Frühstmögliche Wachstumszeit des Pilzes
	 */
	public int von;	
	
	/**
	 * Späteste Wachstumszeit des Pilzes
	 */
	public int bis;
	
	/**
	 * Minimaler Durchmesser
	 */
	public int minDurchmesser;
	
	/**
	 * Maximaler Durchmesser
	 */
	public int maxDurchmesser;
	
	/**
	 * Liste der menschlichen Sinnesrepräsentationen
	 */
	public List<String> pilzeigenschaft;
	
	/**
	 * Url des Pilzbildes
	 */
	public String url;
	
	/**
	 * URL der Pilzbildquelle
	 */
	public String src;

	/**
	 * "Foreignkey" für den Bildautor
	 */
	public final int autorID;
	
	/**
	 * Lateinischer Name des Pilzes
	 */
	public String latein;
	
	/**
	 * Deutscher Name des Pilzes
	 */
	public String name;
	
	/**
	 * "Primarykey" für den Pilz
	 */
	public final int ID;	
	
	public Pilz(int von, int bis, int minDurchmesser, int maxDurchmesser, String pilzeigenschaft,
								  		String url, String src, int autorID, String latein, String name, int ID)
	{
		this.von 				= von;
		this.bis 				= bis;
		this.minDurchmesser 	= minDurchmesser;
		this.maxDurchmesser 	= maxDurchmesser;
		// Properties are split on single spaces. For example, "mild bitter" gives [mild, bitter];
		// a double space yields an empty entry, "" gives [""], and null throws. The list is a
		// mutable copy.
		this.pilzeigenschaft 	= new ArrayList<String>( Arrays.asList( pilzeigenschaft.split(" ") ) );
		this.url 				= url;	
		this.src 				= src;
		this.autorID 			= autorID;
		this.latein 			= latein;
		this.name 				= name;
		this.ID 				= ID;
	}
	
	public void writeToParcel(Parcel out, int flags)
	{
		// The write order here must match the read order in Pilz(Parcel) exactly, or the fields
		// shift.
		out.writeInt( this.von );
		out.writeInt( this.bis );
		out.writeInt( this.minDurchmesser );
	    out.writeInt( this.maxDurchmesser );
		out.writeStringList( this.pilzeigenschaft );
		out.writeString( this.url );
		out.writeString( this.src );
		out.writeInt( this.autorID );
		out.writeString( this.latein );
		out.writeString( this.name );
		out.writeInt( this.ID );

	}
	
	public int describeContents() 
	{
		// No file descriptors are stored in the parcel.
		return 0;
	}
	
	public static final Parcelable.Creator<Pilz> CREATOR = new Parcelable.Creator<Pilz>() 
	{
	    public Pilz createFromParcel(Parcel in) 
	    {
	        return new Pilz(in);
	    }
	
	    public Pilz[] newArray(int size) 
	    {
	        return new Pilz[size];
	    }
	};

	/**
	 * Konstruktor, welcher aus einem Datenstrom (Parcel) die Attrubute eines bereits existierenden
	 * Pilzobjektes wiederherstellt.
	 * @param in Datenstrom (Parcel)
	 */
	private Pilz(Parcel in) 
	{
	   this.von 				= in.readInt();
	   this.bis 				= in.readInt();
	   this.minDurchmesser 		= in.readInt();
	   this.maxDurchmesser 		= in.readInt();
	   // readStringList fills an existing list, so the list has to be created first.
	   this.pilzeigenschaft 	= new ArrayList<String>(); in.readStringList( this.pilzeigenschaft );
	   this.url 				= in.readString();
	   this.src 				= in.readString();
	   this.autorID 			= in.readInt();
	   this.latein 				= in.readString();
	   this.name 				= in.readString();
	   this.ID 					= in.readInt();
	}
}
