package de.aldano.app;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandlerCopyright  extends DefaultHandler 
{
	//Flags für die Auswahl welcher Part des XML zur Zeit Bearbeitet wird
	boolean bID = false;
	boolean bvorname = false;
	boolean bnachname = false;
	boolean bstadt = false;
	boolean blizenz = false;
	
	//Liste welche die einzelnen Werte zu einem Copyright Obj. für jeden ausgelesenen Copyright zusammenfasst
	ArrayList<Copyright> outList = new ArrayList<Copyright>();
	
	//Stringbuilder für die zu jedem Copyright einzelnen verarbeiteten Werte
	StringBuilder sbID = null;
	StringBuilder sbvorname = null;
	StringBuilder sbnachname = null;
	StringBuilder sbstadt = null;
	StringBuilder sblizenz = null;
	
	SaxHandlerCopyright()
	{
	}
	
	//ergebnisliste zurückgeben
	ArrayList<Copyright> getResults()
	{
		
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
		// Tag names match case-insensitively, but only a lowercase lizenz end tag creates a
		// record. A new start discards earlier text for that field only.
		if (qName.equalsIgnoreCase("id")) 
		{
			bID = true;
			// Startwert für stringbuilder
			sbID = new StringBuilder();
		}
		else
		{
			bID = false;
		}
		if (qName.equalsIgnoreCase("vorname")) 
		{
			bvorname = true;
			// Startwert für stringbuilder
			sbvorname = new StringBuilder();
		}
		else
		{
			bvorname = false;
		}
		if (qName.equalsIgnoreCase("nachname")) 
		{
			bnachname = true;
			sbnachname = new StringBuilder();
		}
		else
		{
			bnachname = false;
		}
		if (qName.equalsIgnoreCase("stadt")) 
		{
			bstadt = true;
			sbstadt = new StringBuilder();
		}
		else
		{
			bstadt = false;
		}
		if (qName.equalsIgnoreCase("lizenz")) 
		{
			blizenz = true;
			sblizenz = new StringBuilder();
		}
		else
		{
			blizenz = false;
		}
	}
	
	//Für den Textinhalt des aktuellen Elements wird diese Methode aufgerufen
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		// Text may arrive in several chunks per element, so it is appended.
		if (bID && (sbID != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbID.append(ch[i]);
			}
		}
		if (bvorname && (sbvorname != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbvorname.append(ch[i]);
			}
		}
		if (bnachname && (sbnachname != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbnachname.append(ch[i]);
			}
		}
		if (bstadt && (sbstadt != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sbstadt.append(ch[i]);
			}
		}
		if (blizenz && (sblizenz != null))
		{
			for(int i=start;i<(start+length);i++)
			{
				sblizenz.append(ch[i]);
			}
		}
	}

 	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		// Any end tag stops collection for all fields.
		if (bID) 
		{
			bID = false;
		}
		if (bvorname) 
		{
			bvorname = false;
		}
		if (bnachname) 
		{
			bnachname = false;	
		}
		if (bstadt) 
		{
			bstadt = false;
		}
		if (blizenz) 
		{
			blizenz = false;	
		}
		
		//Das Ende des lizenz-Elements wird erkannt und die gesammelten Werte in ein Obj. des Typs Copyright geschrieben
		if("lizenz".equals(qName))
		{
			// Builders are not reset between records, so a missing element reuses the previous
			// record's text. An empty or non-numeric id throws NumberFormatException, and a
			// missing one throws NullPointerException.
			Copyright temp = new Copyright
			(
				Integer.parseInt(sbID.toString().trim()),
				sbvorname.toString().trim(),
				sbnachname.toString().trim(),
				sbstadt.toString().trim(),
				sblizenz.toString().trim()
			);
			outList.add(temp);
		}
	}
}
