package oracle.adf.industrial.barcode;

import java.io.Serializable;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Interface for defining methods used for parsing barcodes to determine their key/value pairs.
 * The parseBarcode method returns a map of the key/value pairs contained in a barcode.
 */
public interface BarcodeParser extends Serializable
{
  /**
   * Returns the key/value pairs found in the barcode; the result may be null when no barcode is
   * given.
   */
  public Map parseBarcode(FacesContext context, String barcode);
}
