/*
 * Checks how the barcode parser splits a scan into key/value pairs, called with a null
 * FacesContext.
 */
package oracle.adf.industrial.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BarcodeParserImplTest
{
  private final BarcodeParser parser = new BarcodeParserImpl();

  @Test
  public void parsesPairsSkipsTokensWithoutSlashAndKeepsEmptyValues()
  {
    Map<String, String> expected = new HashMap<String, String>();
    expected.put("LOC", "AB-1");
    expected.put("QTY", "5");
    expected.put("LOT", "");
    // Tokens split on '*': NOSLASH has no '/' and is dropped, while LOT/ maps LOT to an empty
    // string.
    assertEquals(expected, parser.parseBarcode(null, "*LOC/AB-1*NOSLASH*QTY/5*LOT/"));
  }

  @Test
  public void nullBarcodeGivesNull()
  {
    assertNull(parser.parseBarcode(null, null));
  }
}
