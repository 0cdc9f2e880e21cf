/*
 * Answers English text for the program's window labels, titles, dialog messages and mail-result
 * counts by mapping a fixed lookup key to a constant string. ResourceBundle.getString and
 * getObject reach handleGetObject, where one string switch picks the text and any unknown key gets
 * a marker string. getKeys publishes the KEYS array, and ResourceBundle builds keySet and
 * containsKey from it, so a key has to be added both to the switch and to KEYS. Nothing changes
 * after the bundle is loaded, so calls may come in any order.
 */
package ObreVex;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * English bundle for the base name "ObreVex.Strings"; the "_en" suffix is what lets
 * ResourceBundle.getBundle select it for an English locale. Keys are the frame or class name plus
 * a German word and "key".
 */
public class Strings_en extends ResourceBundle {
    // Every key that handleGetObject answers; getKeys lists these, and the German bundle the same.
    static final String[] KEYS = {
        "MainClass_angemeldetalskey", "MainClass_niemandkey", "MainClass_Posteingangkey",
        "MainClass_Postausgangkey", "MainClass_Gesendeteskey", "MainClass_optionenkey",
        "MainClass_sprachekey", "MainClass_deutschkey", "MainClass_englischkey",
        "MainClass_Aboutkey", "MainClass_Profilkey", "MainClass_createProfilkey",
        "MainClass_changeProfilkey", "MainClass_retrieveMailkey", "MainClass_editProfilkey",
        "MainClass_deleteProfilkey", "MainClass_newMailkey", "MainClass_encryptionkey",
        "MainClass_showkeykey", "MainClass_addkeykey", "MainClass_autokey", "MainClass_qrkey",
        "AboutFrame_titlekey", "AboutFrame_devbykey", "AboutFrame_specthxkey",
        "AboutFrame_visitkey",
        "InitFrame_missingkey", "InitFrame_enterpwkey", "InitFrame_titelkey",
        "InitFrame_invalidpwkey", "InitFrame_emtpypwkey", "InitFrame_initpwkey",
        "InitFrame_masterpwkey", "InitFrame_originalkey",
        "createProfile_Kontotypkey", "createProfile_Mailadressekey",
        "createProfile_Benutzernamekey", "createProfile_Passwortkey",
        "createProfile_Serverinformationkey", "createProfile_Posteingangsserverkey",
        "createProfile_Postausgangsserverkey", "createProfile_Profilinformationkey",
        "createProfile_Profilnamekey", "createProfile_Anmeldedatenkey",
        "createProfile_Profilanlegenkey", "createProfile_Titelkey",
        "createProfile_Profileditkey", "createProfile_ProfileditTitlekey",
        "EmailFrame_Senderkey", "EmailFrame_Empfängerkey", "EmailFrame_CCkey",
        "EmailFrame_Betreffkey", "EmailFrame_letzteNachrichtkey", "EmailFrame_Anhangkey",
        "EmailFrame_ADDAnhangkey", "EmailFrame_Sendkey", "EmailFrame_tokey",
        "EmailFrame_noKeyKnownkey", "EmailFrame_ChooseAttachkey", "EmailFrame_deletekey",
        "Nachrichten_warnungkey", "Nachrichten_fehlerkey", "Nachrichten_informationkey",
        "Nachrichten_nachrichtnichtempfangenkey", "Nachrichten_nachrichtnichtgesendetkey",
        "Nachrichten_mailparseerrorkey", "Nachrichten_mailparseerror2key",
        "Nachrichten_nurPeerverschlüsselungkey", "Nachrichten_abbrechenkey",
        "MailResult_qrReplieskey", "MailResult_qrRepliespluralkey",
        "MailResult_answeredkeyrequestskey", "MailResult_answeredkeyrequestspluralkey",
        "MailResult_resultkey", "MailResult_newmailskey", "MailResult_newmailspluralkey",
        "MailResult_newkeyrequestsskey", "MailResult_newkeyrequestsspluralkey",
        "AddkeyFrame_Titlekey", "AddkeyFrame_addkeykey", "AddkeyFrame_keykey",
        "AddkeyFrame_generatekeykey", "AddkeyFrame_keymappedkey", "AddkeyFrame_qrexchangekey",
        "AddkeyFrame_autoexchangekey",
        "AutokeyFrame_buttonkey", "AutokeyFrame_titlekey", "AutokeyFrame_exchangestartedkey",
        "QRkeyFrame_generatekey", "QRkeyFrame_labelkey", "QRkeyFrame_titlekey",
        "MailPanel_vonkey", "MailPanel_betreffkey", "MailPanel_empfangsdatumkey",
        "MailPanel_ankey", "MailPanel_antwortenkey", "MailPanel_löschenkey",
        "MailPanel_gelesenkey"
    };

    /**
     * ResourceBundle.getObject rejects a null key before it gets here, then takes any non-null
     * result as final. Because this method never returns null, a lookup through this bundle never
     * falls through to a parent bundle.
     */
    @Override
    protected Object handleGetObject(String key) {
        // A string switch matches by exact, case-sensitive equality, and Java rejects duplicate
        // case labels at compile time, so each key maps to exactly one value here. The grouping
        // comments and the order of cases have no effect on which value is returned.
        switch(key){
            //Main
            case "MainClass_angemeldetalskey":  return "Logged in as:";
            // Example: getString("MainClass_niemandkey") lands here and returns "Nobody", while
            // "mainclass_niemandkey", differing only in case, matches no label and falls to the
            // default marker.
            case "MainClass_niemandkey":        return "Nobody";
            case "MainClass_Posteingangkey":    return "Inbox";
            case "MainClass_Postausgangkey":    return "Outbox";
            case "MainClass_Gesendeteskey":     return "Sent e-mails";
            case "MainClass_optionenkey":       return "Options";
            case "MainClass_sprachekey":        return "Language";
            // In this English bundle the entry for German keeps the German word "Deutsch", unlike
            // the other values, which are English.
            case "MainClass_deutschkey":        return "Deutsch";
            case "MainClass_englischkey":       return "English";
            // The same text is also returned for AboutFrame_titlekey, but the two keys are
            // independent, so editing one leaves the other unchanged.
            case "MainClass_Aboutkey":          return "About Raven";
            case "MainClass_Profilkey":         return "Profile";
            case "MainClass_createProfilkey":   return "Create profile";
            case "MainClass_changeProfilkey":   return "Switch profile";
            case "MainClass_retrieveMailkey":   return "Retrieve e-mails";
            case "MainClass_editProfilkey":     return "Edit profile";
            case "MainClass_deleteProfilkey":   return "Delete profile";
            case "MainClass_newMailkey":        return "New e-mail";
            case "MainClass_encryptionkey":     return "Encryption";
            case "MainClass_showkeykey":        return "Show Encryptionpeers";
            case "MainClass_addkeykey":         return "Manual";
            case "MainClass_autokey":           return "Automatic";
            case "MainClass_qrkey":             return "QR";

            //AboutFrame
            case "AboutFrame_titlekey":         return "About Raven";
            case "AboutFrame_devbykey":         return "This software has been developed by:";
            case "AboutFrame_specthxkey":       return "Special thanks:";
            case "AboutFrame_visitkey":         return "Visit us at";

            //InitFrame
            case "InitFrame_missingkey":        return " file is missing!";
            // Several values here and below begin or end with a space, and that space is part of
            // the returned string. Any caller that joins such a value with other text relies on
            // it, so trimming or re-spacing these literals changes the assembled message.
            case "InitFrame_enterpwkey":        return "Masterpassword: ";
            case "InitFrame_titelkey":          return "Welcome";
            case "InitFrame_invalidpwkey":      return "The given password is invalid!";
            case "InitFrame_emtpypwkey":        return "The password field must not be blank";
            case "InitFrame_initpwkey":         return "Define new masterpassword: ";
            case "InitFrame_masterpwkey":       return "Masterpassword";
            // Ends in a space and is an incomplete phrase; like the missing-file text that begins
            // with a space, it only reads as a sentence once combined with other text.
            case "InitFrame_originalkey":       return "The original ";

            //createProfile
            case "createProfile_Kontotypkey":                   return "Account type:";
            case "createProfile_Mailadressekey":                return "E-Mail address:";
            case "createProfile_Benutzernamekey":               return "Username:";
            case "createProfile_Passwortkey":                   return "Password:";
            case "createProfile_Serverinformationkey":          return "Server informationen";
            case "createProfile_Posteingangsserverkey":         return "Incoming mail server";
            case "createProfile_Postausgangsserverkey":         return "Outgoing mail server:";
            case "createProfile_Profilinformationkey":          return "Profile informationen";
            case "createProfile_Profilnamekey":                 return "Profile name:";
            case "createProfile_Anmeldedatenkey":               return "Credentials";
            case "createProfile_Profilanlegenkey":              return "Create profile";
            case "createProfile_Titelkey":                      return "Create a new profile";
            case "createProfile_Profileditkey":                 return "Apply";
            case "createProfile_ProfileditTitlekey":            return "Edit the profile";

            //EmailFrame
            case "EmailFrame_Senderkey":                return "Sender:";
            // The key contains a non-ASCII letter, so it matches only if the source is compiled
            // with an encoding that keeps that letter as written and the caller passes the same
            // character. Otherwise the lookup silently returns the default marker.
            case "EmailFrame_Empfängerkey":             return "Recipient:";
            case "EmailFrame_CCkey":                    return "Carbon Copy:";
            case "EmailFrame_Betreffkey":               return "Subject:";
            case "EmailFrame_letzteNachrichtkey":       return "Previous message:";
            case "EmailFrame_Anhangkey":                return "Attachment";
            case "EmailFrame_ADDAnhangkey":             return "Add attachment";
            case "EmailFrame_Sendkey":                  return "Send";
            case "EmailFrame_tokey":                    return "To ";
            // Begins with a space and ends with a question, so it reads as the tail of a sentence
            // that some other text has to precede.
            case "EmailFrame_noKeyKnownkey":            return " is no key defined! Send as an unencrypted mail?";
            case "EmailFrame_ChooseAttachkey":          return "Select attachment";
            case "EmailFrame_deletekey":                return "Delete ";

            //Nachrichten
            case "Nachrichten_warnungkey":                    return "Warning";
            case "Nachrichten_fehlerkey":                     return "Error";
            case "Nachrichten_informationkey":                return "Information";
            case "Nachrichten_nachrichtnichtempfangenkey":    return "Messages could not be retrieved: ";
            case "Nachrichten_nachrichtnichtgesendetkey":     return "Message could not be sent: ";
            // Two variants of the same address warning: this one ends in a yes/no question and the
            // next one only states the problem, so they suit different dialogs.
            case "Nachrichten_mailparseerrorkey":             return " could not be verified as a valid address. Do you want to send it anyway?";
            case "Nachrichten_mailparseerror2key":            return " could not be verified as a valid address.";
            case "Nachrichten_nurPeerverschlüsselungkey":     return "Encrypted mail may on be sent to a single receiver";
            case "Nachrichten_abbrechenkey":                  return "Cancel";

            //MailResult
            case "MailResult_qrReplieskey":                         return "Confirmation for a scanned QR Code received";
            // Each MailResult count message comes as a singular key and a plural twin; the choice
            // between them by count happens wherever these keys are requested, not in this switch.
            case "MailResult_qrRepliespluralkey":                   return "Confirmations for scanned QR Code received";
            case "MailResult_answeredkeyrequestskey":               return "Own automatic Key Request received";
            case "MailResult_answeredkeyrequestspluralkey":         return "Own automatic Key Requests received";
            case "MailResult_resultkey":                            return "Result";
            case "MailResult_newmailskey":                          return "New e-mail received";
            case "MailResult_newmailspluralkey":                    return "New e-mails received";
            // The key is spelled with a doubled "s" before "key" (also in its plural twin and in
            // KEYS), and callers must use that exact spelling to get this text.
            case "MailResult_newkeyrequestsskey":                   return "Automatic Key Request received";
            case "MailResult_newkeyrequestsspluralkey":             return "Automatic Key Requests received";

            //AddkeyFrame
            case "AddkeyFrame_Titlekey":        return "Manual keyexchange";
            case "AddkeyFrame_addkeykey":       return "Add key";
            case "AddkeyFrame_keykey":          return "Key: ";
            case "AddkeyFrame_generatekeykey":  return "Generate key";
            case "AddkeyFrame_keymappedkey":    return "A keyentry for this contact already exists, overwrite it?";
            case "AddkeyFrame_qrexchangekey":   return "QR-Code";
            case "AddkeyFrame_autoexchangekey": return "Automatic";
            // These AutokeyFrame and QRkeyFrame entries sit under the AddkeyFrame heading; only
            // the key string decides the match, so placement within the switch does not matter.
            case "AutokeyFrame_buttonkey":      return "Exchange key";
            case "AutokeyFrame_titlekey":       return "Automatic keyexchange";
            case "QRkeyFrame_generatekey":      return "Generate";
            case "QRkeyFrame_labelkey":         return "Scan this QR-Code with your Raven-App";
            case "QRkeyFrame_titlekey":         return "QR keyexchange";

            //MailPanel
            case "MailPanel_vonkey":            return "From";
            case "MailPanel_betreffkey":        return "Subject";
            case "MailPanel_empfangsdatumkey":  return "Date";
            case "MailPanel_ankey":             return "To";
            case "MailPanel_antwortenkey":      return "Reply";
            case "MailPanel_löschenkey":        return "Delete";
            case "MailPanel_gelesenkey":        return "Read";

            //AutokeyFrame
            case "AutokeyFrame_exchangestartedkey": return "The keyexchange has been initiated. " +
                    "\n\r In order to send encrypted mails, the partner has to retrieve his e-mails. " +
                    "\n\r During this process he responds automatically to the request. " +
                    "\n\r Finally you have to retrieve the response and sending encrypted mails will be possible! ";

            // Returning a marker instead of null keeps ResourceBundle from throwing
            // MissingResourceException, so a mistyped or unlisted key shows "MISSING STRING" on
            // screen rather than failing. containsKey still reports false for such a key because
            // it consults keySet, which comes from getKeys.
            default:
                return "MISSING STRING";

        }
    }

    /**
     * This overrides the abstract key listing that ResourceBundle uses for its default
     * handleKeySet. There each listed key is kept only when handleGetObject returns non-null,
     * which is always true here because of the default marker.
     */
    @Override
    public Enumeration<String> getKeys() {
        // Arrays.asList wraps KEYS as a fixed-size list view without copying, and a fresh
        // Enumeration is made on each call, so several callers can walk the keys independently.
        // Only this bundle's own keys are listed, with no parent keys added.
        return Collections.enumeration(Arrays.asList(KEYS));
    }
}
