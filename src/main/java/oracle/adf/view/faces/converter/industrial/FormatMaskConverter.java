package oracle.adf.view.faces.converter.industrial;

import javax.faces.component.StateHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * Validate a String-valued UIComponent against a specified formatMask.
 * formatMask syntax ("X" matches any character, "\" denotes the following character literally
 * (only "X" and "\" may follow))
 */

public class FormatMaskConverter
  implements Converter,
  StateHolder {

  public final static String CONVERTER_ID = "oracle.industrial.adf.FormatMask";

  /**
   *
   * @param formatMask - format mask syntax ("X" matches any character, "\" denotes the following
   * character literally)
   */
  public void setFormatMask(String formatMask) {
    this.formatMask = formatMask;
    if (formatMask == null) {
      this.formatMaskChars = null;
      return;
    }
    // The mask is copied into a char array once here, so getAsObject can index it without calling
    // charAt for each character.
    final int length = formatMask.length();
    this.formatMaskChars = new char[length];
    formatMask.getChars(0, length, this.formatMaskChars, 0);
  }
  
  public String getFormatMask(){
      return this.formatMask;
  }


  public FormatMaskConverter() {
  }

  /**
   * Validate the specified String against <code>formatMask</code> and return it unchanged.
   * @see javax.faces.convert.Converter#getAsObject(javax.faces.context.FacesContext, javax.faces.component.UIComponent, java.lang.String)
   */
  public Object getAsObject(FacesContext context, UIComponent component, String value) {
    if (value == null) {
      return null;
    }

    // With no mask set there is nothing to check, so the value passes through unchanged.
    if (this.formatMask == null) {
      return value;
    }
    // validate the specified value against the format mask
    boolean error = false;
    final int valueLength = value.length();
    final char[] valueChars = new char[valueLength];
    value.getChars(0, valueLength, valueChars, 0);
    char next;
    char nextnext;
    int fp = 0;
    int vp = 0;

    // Walks mask and value in step with the cursors fp and vp; each pass eats one value character,
    // and a two-character escape eats two mask characters.
    while (!error && fp < this.formatMaskChars.length && vp < valueChars.length) {
      next = this.formatMaskChars[fp];
      if (next == 'X') {
        // Any character matches
        fp++;
        vp++;
        continue;
      }
      if (next == '\\') {
        if (fp + 1 < this.formatMaskChars.length) {
          nextnext = this.formatMaskChars[fp + 1];
          if (nextnext == 'X') {
            // An escaped "X" matches only a literal 'X' in the value, so mask "\\X1" accepts "X1"
            // and rejects "A1".
            error = valueChars[vp] != nextnext;
            fp += 2;
            vp++;
            continue;
          } else if (nextnext == '\\') {
            error = valueChars[vp] != nextnext;
            fp += 2;
            vp++;
            continue;
          }
        } // if
        // bad mask -- ends with a single '\' or escapes an unsupported character
        error = true;
        // The error flag ends the loop on the next test, so this continue does not spin even
        // though neither cursor moves.
        continue;
      } // if
      // Treat other characters in the mask as constants
      // if there's no match, there's an error
      error = valueChars[vp] != this.formatMaskChars[fp];
      vp++;
      fp++;
    }

    // At this point, if there's no error yet, the value must be tested for 
    // ending in the middle of the mask.
    if (!error) {
      // Both sides must run out together; for mask "XX-X", "ab-" fails because the mask is left
      // over, and "ab-cd" fails because the value is.
      final boolean doneWithFormatMask = (fp == this.formatMaskChars.length);
      final boolean doneWithValue = (vp == valueChars.length);
      error = !doneWithFormatMask || !doneWithValue;
    }

    if (error) {
      // Value does not match the format mask
      throw new ConverterException("Value " + value + " does not match formatMask " +
        this.formatMask);
    } else {
      // Value is OK
      return value;
    }
  }

  /**
   * Return the value as a String; the value must already be a String, and null gives "".
   * @param context
   * @param component
   * @param value
   * @return String
   */
  public String getAsString(FacesContext context, UIComponent component, Object value) {
    if (value == null) {
      return "";
    }
    if (!(value instanceof String)) {
      throw new ConverterException("Value is not a String: " + value);
    }

    return value.toString();
  }

  public Object saveState(FacesContext context) {
    Object[] values = new Object[2];
    values[0] = formatMask;
    // The char array is saved next to the string, so restoreState can bring it back without
    // reparsing the mask.
    values[1] = formatMaskChars;

    return values;
  }

  public void restoreState(FacesContext context, Object state) {
    // Expects the two-element array from saveState: mask first, then its chars.
    Object[] values = (Object[])state;
    this.formatMask  = (String)values[0];
    this.formatMaskChars  = (char[])values[1];
  }

  private String formatMask;
  private char[] formatMaskChars;


  private boolean transientFlag = false;

  public boolean isTransient() {
    return transientFlag;
  }

  public void setTransient(boolean newTransientValue) {
    transientFlag = newTransientValue;
  }

}
