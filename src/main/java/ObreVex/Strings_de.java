/*
 * Supplies German interface texts as a ResourceBundle, looking each key up in one switch of
 * handleGetObject and answering any unmatched key with a fixed placeholder text rather than null.
 * getKeys does not read that switch; it reports the key array of the Strings_en class. Lookups
 * against this bundle therefore never reach a parent bundle. Keys in that array without a case
 * here come back as the placeholder, and cases whose keys are not in the array are reachable by
 * direct lookup but are not enumerated.
 */
package ObreVex;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming convention, so ResourceBundle.getBundle with
 * base name ObreVex.Strings and a German locale can load this class.
 */
public class Strings_de extends ResourceBundle {

	/**
	 * ResourceBundle.getObject and getString call this first and consult a parent bundle only on a
	 * null result; the default branch never returns null, so no parent is consulted and no
	 * MissingResourceException comes from here.
	 */
	@Override
	protected Object handleGetObject(String key) {
		// A String switch compares the key with equals, so matches are exact and case sensitive. A
		// null key throws NullPointerException. Different keys may share a text; both About keys
		// give the same value.
		switch (key) {
			
			case "InitFrame_masterpwkey" : return "Masterpasswort";
			case "InitFrame_invalidpwkey" : return "Das angegebene Passwort ist falsch!";
			case "InitFrame_emtpypwkey" : return "Das Passwortfeld darf nicht leer sein";
			case "InitFrame_initpwkey" : return "Neues Masterpasswort festlegen: ";
			case "InitFrame_enterpwkey" : return "Masterpasswort: ";
			case "InitFrame_titelkey" : return "Willkommen";
			// The trailing space here and the leading space on the next value are part of the
			// texts, so joining them around a word keeps it separated, as in "Die ursprüngliche X
			// Datei fehlt!".
			case "InitFrame_originalkey" : return "Die urspr\u00fcngliche ";
			case "InitFrame_missingkey" : return " Datei fehlt!";
		
			case "AboutFrame_titlekey" : return "\u00dcber Raven";
			case "AboutFrame_specthxkey" : return "Special thanks:";
			case "AboutFrame_devbykey" : return "Diese Software wurde entwickelt von:";
			case "AboutFrame_visitkey" : return "F\u00fcr mehr Informationen:";

			case "QRkeyFrame_generatekey" : return "Generiere";
			case "QRkeyFrame_titlekey" : return "QR Schl\u00fcsselaustausch";
			case "QRkeyFrame_labelkey" : return "Diesen QR-Code mit der Raven-App scannen";
	
			case "MailResult_resultkey" : return "Ergebnis";
			// Each message comes as a singular key and a plural key, whose name adds "plural". The
			// bundle does not pick between them; the caller must ask for the form it wants.
			case "MailResult_newkeyrequestsskey" : return "Automatischer Key Request erhalten";
			case "MailResult_newkeyrequestsspluralkey" : return "Automatische Key Requests erhalten";
			case "MailResult_newmailskey" : return "Neue E-Mail erhalten";
			case "MailResult_newmailspluralkey" : return "Neue E-Mails erhalten";
			case "MailResult_qrReplieskey" : return "Erhaltene Best\u00e4tigung f\u00fcr gescannten QR Code";
			case "MailResult_qrRepliespluralkey" : return "Erhaltene Best\u00e4tigungen f\u00fcr gescannte QR Codes";
			case "MailResult_answeredkeyrequestskey" : return "Eigener, automatischer Key Request wurde beantwortet";
			case "MailResult_answeredkeyrequestspluralkey" : return "Eigene, automatische Key Requests wurden beantwortet";
			
			case "MainClass_sprachekey" : return "Sprache";
			case "MainClass_deutschkey" : return "Deutsch";
			case "MainClass_englischkey" : return "Englisch";
			case "MainClass_optionenkey" : return "Optionen";
			case "MainClass_retrieveMailkey" : return "E-Mails abrufen";
			case "MainClass_angemeldetalskey" : return "Angemeldet als:";
			case "MainClass_Profilkey" : return "Profil";
			case "MainClass_newMailkey" : return "Neue E-Mail";
			case "MainClass_Aboutkey" : return "\u00dcber Raven";
			case "MainClass_deleteProfilkey" : return "Profil l\u00f6schen";
			case "MainClass_editProfilkey" : return "Profil bearbeiten";
			case "MainClass_changeProfilkey" : return "Profil wechseln";
			case "MainClass_createProfilkey" : return "Profil erstellen";
			case "MainClass_Posteingangkey" : return "Posteingang";
			case "MainClass_Gesendeteskey" : return "Gesendete E-Mails";
			case "MainClass_Postausgangkey" : return "Postausgang";
			case "MainClass_encryptionkey" : return "Verschl\u00fcsselung";
			case "MainClass_addkeykey" : return "Manuell";
			case "MainClass_autokey" : return "Automatisch";
			case "MainClass_qrkey" : return "QR";
			case "MainClass_showkeykey" : return "Zeige Verschl\u00fcsselungspartner";
			case "MainClass_niemandkey" : return "Niemand";
			
			case "MailPanel_betreffkey" : return "Betreff";
			case "MailPanel_vonkey" : return "Von";
			case "MailPanel_ankey" : return "An";
			case "MailPanel_empfangsdatumkey" : return "Datum";
			case "MailPanel_antwortenkey" : return "Antworten";
			case "MailPanel_gelesenkey" : return "Gelesen";
			// This key contains an escaped umlaut, so a caller must pass the same character for a
			// match. Using a plain "oe" spelling falls through to the placeholder. The same holds
			// for the Empfänger and Peerverschlüsselung keys.
			case "MailPanel_l\u00f6schenkey" : return "L\u00f6schen";
			
			case "EmailFrame_Senderkey" : return "Sender:";
			case "EmailFrame_Empf\u00e4ngerkey" : return "Empf\u00e4nger:";
			case "EmailFrame_Betreffkey" : return "Betreff:";
			case "EmailFrame_Anhangkey" : return "Anhang";
			case "EmailFrame_Sendkey" : return "Senden";
			case "EmailFrame_letzteNachrichtkey" : return "Vorhergehende Nachricht:";
			case "EmailFrame_ChooseAttachkey" : return "Anhang ausw\u00e4hlen";
			case "EmailFrame_ADDAnhangkey" : return "Anhang hinzuf\u00fcgen";
			case "EmailFrame_tokey" : return "Zu ";
			case "EmailFrame_CCkey" : return "Carbon Copy:";
			case "EmailFrame_deletekey" : return "L\u00f6sche ";
			// The value starts with a space and is only a sentence tail; a caller prefixes it, for
			// example with an address, to form the full question.
			case "EmailFrame_noKeyKnownkey" : return " ist kein Schl\u00fcssel eingetragen! Unverschl\u00fcsselt schicken?";
			
			case "Nachrichten_abbrechenkey" : return "Abbrechen";
			case "Nachrichten_nurPeerverschl\u00fcsselungkey" : return "Verschl\u00fcsselte Nachrichten k\u00f6nnen nur an einen Empf\u00e4nger geschickt werden";
			case "Nachrichten_nachrichtnichtgesendetkey" : return "Nachricht konnte nicht gesendet werden: ";
			case "Nachrichten_nachrichtnichtempfangenkey" : return "Nachrichten konnte nicht abgefragt werden werden: ";
			case "Nachrichten_informationkey" : return "Information";
			case "Nachrichten_fehlerkey" : return "Fehler";
			case "Nachrichten_warnungkey" : return "Warnung";
			// This and the next value are also tails with a leading space. They differ only in the
			// trailing question, so one fits a confirm prompt and the other a plain error.
			case "Nachrichten_mailparseerrorkey" : return " wurde nicht als g\u00fcltige Adresse erkannt! Trotzdem senden?";
			case "Nachrichten_mailparseerror2key" : return " wurde nicht als g\u00fcltige Adresse erkannt!";
			
			case "createProfile_Profilanlegenkey" : return "Profil anlegen";
			case "createProfile_Benutzernamekey" : return "Benutzername:";
			case "createProfile_Titelkey" : return "Ein neues Profil anlegen";
			case "createProfile_Kontotypkey" : return "Kontotyp:";
			case "createProfile_Mailadressekey" : return "E-Mail Adresse:";
			case "createProfile_Passwortkey" : return "Passwort:";
			case "createProfile_Profilnamekey" : return "Profilname:";
			case "createProfile_Posteingangsserverkey" : return "Posteingangsserver";
			case "createProfile_Postausgangsserverkey" : return "Postausgangsserver:";
			case "createProfile_Anmeldedatenkey" : return "Anmeldedaten";
			case "createProfile_Serverinformationkey" : return "Serverinformationen";
			case "createProfile_Profilinformationkey" : return "Profilinformationen";
			case "createProfile_Profileditkey" : return "Anwenden";
			case "createProfile_ProfileditTitlekey" : return "Profil bearbeiten";
			
			case "AutokeyFrame_titlekey" : return "Automatischer Schl\u00fcsselaustausch";
			case "AutokeyFrame_buttonkey" : return "Schl\u00fcssel vereinbaren";
			// The "\n\r" pairs are a line feed then a carriage return inside the text. How they
			// render depends on the component that shows the message.
			case "AutokeyFrame_exchangestartedkey" : return "Der Schl\u00fcsselaustausch wurde initiiert. \n\r Um verschl\u00fcsselte Nachrichten versenden zu k\u00f6nnen, muss der Partner seine E-Mails abrufen.\n\r Dabei antwortet er auf die Aufforderung zum Schl\u00fcsselaustausch.\n\r Abschlie\u00dfend muss die Antwort nur noch abgerufen werden und der Schl\u00fcsselaustausch ist vollzogen!";
		
		
			case "AddkeyFrame_Titlekey" : return "Manueller Schl\u00fcsselaustausch";
			case "AddkeyFrame_addkeykey" : return "Schl\u00fcssel hinzuf\u00fcgen";
			case "AddkeyFrame_keykey" : return "Schl\u00fcssel: ";
			case "AddkeyFrame_generatekeykey" : return "Schl\u00fcssel erzeugen";
			case "AddkeyFrame_keymappedkey" : return "Schl\u00fcssel zu diesem Kontakt bereits vorhanden, \u00fcberschreiben?";
			case "AddkeyFrame_qrexchangekey" : return "QR-Code";
			case "AddkeyFrame_autoexchangekey" : return "Automatisch";
			// Unknown keys return this visible marker instead of null, so a missing translation
			// shows up in the interface rather than as an exception.
			default : return "MISSING STRING";
		}
		
	}

	@Override
	public Enumeration<String> getKeys() {
		// Arrays.asList wraps the English key array and Collections.enumeration walks it, so this
		// bundle's advertised key set is whatever that array holds.
		return Collections.enumeration(Arrays.asList(Strings_en.KEYS));
	}

}
