/*
 * Collects fungus records from XML into a list of Pilz objects as a SAX callback handler.
 * startElement matches the opening tag without regard to case, raises the one flag that matches,
 * clears all others and gives that element a fresh builder. characters appends text to the builder
 * whose flag is up. endElement lowers the flags, and a closing "name" tag turns the current
 * builder contents into a Pilz that is appended to outList. A builder keeps its text until its tag
 * opens again, so a record without an element takes that element's text from an earlier record.
 * getResults is meant to be read once parsing has ended.
 */
package de.aldano.app;

import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandler  extends DefaultHandler 
{
	
	/**
	 * Running count of the Pilz objects built so far, starting at 0. It is passed as each record's
	 * index and shown in the log line.
	 */
	int i=0;
	
	//Flags für die Auswahl welcher Part des XML zur Zeit Bearbeitet wird
	boolean bvon = false;
	/**
	 * startElement recomputes every flag on each opening tag, so at most one is true at a time.
	 */
	boolean bbis = false;
	boolean bminDurchmesser = false;
	boolean bmaxDurchmesser = false;
	boolean bpilzeigenschaft = false;
	boolean burl = false;
	boolean bsrc1 = false;
	boolean bautorID = false;
	boolean blatein = false;
	boolean bname = false;
	
	//Liste welche die einzelnen Werte zu einem Pilz Obj. für jeden ausgelesenen Pilz zusammenfasst
	ArrayList<Pilz> outList = new ArrayList<Pilz>();
	
	//Stringbuilder für die zu jedem Pilz einzelnen verarbeiteten Werte
	StringBuilder sbvon = null;
	/**
	 * These stay null until their tag first opens, which is why characters checks for null.
	 */
	StringBuilder sbbis = null;
	StringBuilder sbminDurchmesser = null;
	StringBuilder sbmaxDurchmesser = null;
	StringBuilder sbpilzeigenschaft = null;
	StringBuilder sburl = null;
	StringBuilder sbsrc1 = null;
	StringBuilder sbautorID = null;
	StringBuilder sblatein = null;
	StringBuilder sbname = null;
	
	SaxHandler()
	{
	}
	
	//ergebnisliste zurückgeben
	ArrayList<Pilz> getResults()
	{
		// Returns the same list the parser fills, not a snapshot.
		return outList; 
	}
	
	//start Document
	@Override
	public void startDocument() throws SAXException 
	{
		
	}
	
	//end document
	@Override
	public void endDocument() throws SAXException
	{
		
	}
	
	//neuer node Start wird erkannt
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Each tag gets its own test, so any element, even an unknown or nested one, clears every
		// flag it does not match. For example, <von> leaves only bvon true.
		if (qName.equalsIgnoreCase("von")) 
		{
			bvon = true;
			// Startwert für stringbuilder
			sbvon = new StringBuilder();
		}
		else
		{
			bvon = false;
		}
		if (qName.equalsIgnoreCase("bis")) 
		{
			bbis = true;
			// Startwert für stringbuilder
			sbbis = new StringBuilder();
		}
		else
		{
			bbis = false;
		}
		if (qName.equalsIgnoreCase("minDurchmesser")) 
		{
			bminDurchmesser = true;
			sbminDurchmesser = new StringBuilder();
		}
		else
		{
			bminDurchmesser = false;
		}
		if (qName.equalsIgnoreCase("maxDurchmesser")) 
		{
			bmaxDurchmesser = true;
			sbmaxDurchmesser = new StringBuilder();
		}
		else
		{
			bmaxDurchmesser = false;
		}
		if (qName.equalsIgnoreCase("pilzeigenschaft")) 
		{
			bpilzeigenschaft = true;
			sbpilzeigenschaft = new StringBuilder();
		}
		else
		{
			bpilzeigenschaft = false;
		}
		if (qName.equalsIgnoreCase("url")) 
		{
			burl = true;
			sburl = new StringBuilder();
		}
		else
		{
			burl = false;
		}
		if (qName.equalsIgnoreCase("src1")) 
		{
			bsrc1 = true;
			sbsrc1 = new StringBuilder();
		}
		else
		{
			bsrc1 = false;
		}
		if (qName.equalsIgnoreCase("autorID")) 
		{
			bautorID = true;
			sbautorID = new StringBuilder();
		}
		else
		{
			bautorID = false;
		}
		if (qName.equalsIgnoreCase("latein")) 
		{
			
			blatein = true;
			sblatein = new StringBuilder();
		}
		else
		{
			blatein = false;
		}
		if (qName.equalsIgnoreCase("name")) 
		{
			bname = true;
			sbname = new StringBuilder();
		}
		else
		{
			bname = false;
		}
	}
	
	//Für den Textinhalt des aktuellen Elements wird diese Methode aufgerufen
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// SAX may split one element's text over several calls, so text is appended: "12" can
		// arrive as "1" and then "2".
		if (bvon && (sbvon != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbvon.append(ch[i]);
			}
		}
		if (bbis && (sbbis != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbbis.append(ch[i]);
			}
		}
		if (bminDurchmesser && (sbminDurchmesser != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbminDurchmesser.append(ch[i]);
			}
		}
		if (bmaxDurchmesser && (sbmaxDurchmesser != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbmaxDurchmesser.append(ch[i]);
			}
		}
		if (bpilzeigenschaft && (sbpilzeigenschaft != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbpilzeigenschaft.append(ch[i]);
			}
		}
		if (burl && (sburl != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sburl.append(ch[i]);
			}
		}
		if (bsrc1 && (sbsrc1 != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbsrc1.append(ch[i]);
			}
		}
		if (bautorID && (sbautorID != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbautorID.append(ch[i]);
			}
		}
		if (blatein && (sblatein != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sblatein.append(ch[i]);
			}
		}
		if (bname && (sbname != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbname.append(ch[i]);
			}
		}
	}

 	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		// Any closing tag clears all flags, so text that follows a nested child's end tag is not
		// collected.
		if (bvon) 
		{
			bvon = false;
		}
		if (bbis) 
		{
			bbis = false;
		}
		if (bminDurchmesser) 
		{
			bminDurchmesser = false;	
		}
		if (bmaxDurchmesser) 
		{
			bmaxDurchmesser = false;
		}
		if (bpilzeigenschaft) 
		{
			bpilzeigenschaft = false;	
		}
		if (burl) 
		{
			burl = false;
		}
		if (bsrc1) 
		{
			bsrc1 = false;
		}
		if (bautorID) 
		{
			bautorID = false;
		}
		if (blatein) 
		{
			blatein = false;
		}
		if (bname) 
		{
			bname = false;
		}
		
		
		//Das Ende des name-Elements wird erkannt und die gesammelten Werte in ein Obj. des Typs Pilz geschrieben
		if("name".equals(qName))
		{
			// Stays -1 when no autorID text exists or it is blank after trimming.
			int parsedAutorID = -1;
			if(sbautorID != null)
			{
				
				String tempAutorIDString = sbautorID.toString().trim();
				if(tempAutorIDString.compareTo("") != 0)
				{
					// Text that is not an integer throws NumberFormatException and ends the parse.
					parsedAutorID =  Integer.parseInt(tempAutorIDString);
					Log.i("SAX", ("Autor "+ i +":" + tempAutorIDString));
					
					// A fresh builder means a later record with no autorID gets -1 and not this
					// value.
					sbautorID = new StringBuilder();
				}
				
			}
			
			
			// The four numeric fields are trimmed and then parsed, so " 7\n" becomes 7. Each
			// builder must have been created by its tag in this record or an earlier one.
			Pilz temp = new Pilz
			(
				Integer.parseInt(sbvon.toString().trim()),
				Integer.parseInt(sbbis.toString().trim()),
				Integer.parseInt(sbminDurchmesser.toString().trim()),
				Integer.parseInt(sbmaxDurchmesser.toString().trim()),
				sbpilzeigenschaft.toString().trim(),
				sburl.toString().trim(),
				sbsrc1.toString().trim(),
				parsedAutorID,
				sblatein.toString().trim(),
				sbname.toString().trim(),
				i
			);
			// The count is raised only after the constructor call, so the first Pilz gets index 0.
			i++;
			outList.add(temp);
		}
	}
}
