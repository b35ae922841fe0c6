package de.aldano.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds an ID and the strings vorname, nachname, ort and lizenz for one image credit, and lets it
 * travel through intent extras as a Parcelable.
 */
public class Copyright implements Parcelable {

	public String vorname;
	public String nachname;
	public int ID;
	public String lizenz;
	public String ort;
	
	public Copyright(int ID, String vorname, String nachname, String ort, String lizenz){
		this.ID			= ID;
		this.vorname 	= vorname;
		this.nachname 	= nachname;
		this.ort		= ort;
		this.lizenz		= lizenz;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them: int ID, then vorname, nachname,
	 * ort, lizenz. Reordering either side scrambles the strings.
	 */
	public Copyright(Parcel in) {
		ID			= in.readInt();
		vorname 	= in.readString();
		nachname 	= in.readString();
		ort 		= in.readString();
		lizenz 		= in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ID);
		dest.writeString(vorname);
		dest.writeString(nachname);
		dest.writeString(ort);
		dest.writeString(lizenz);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Copyright createFromParcel(Parcel in) {
			return new Copyright(in);
		}

		public Copyright[] newArray(int size) {
			return new Copyright[size];
		}
	};

}
