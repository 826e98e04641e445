package oracle.adf.industrial.barcode;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;

public class BarcodeParserImpl implements BarcodeParser 
{
  public Map parseBarcode(FacesContext context, 
                          String barcode) 
  {
     if (null == barcode)
       return null;

     StringTokenizer st = new StringTokenizer(barcode, "*");
     int tokens = st.countTokens();
     HashMap map = new HashMap(tokens);

     while (st.hasMoreTokens()) 
     {
       String token = st.nextToken();

       int slash = token.indexOf("/");
       if (slash != -1) 
       {
         String prefix = token.substring(0, slash);   
     
         //careful about ranges.
         String value = "";
         // For a field like "B/" the value stays empty; a repeated prefix overwrites the earlier
         // entry.
         int valStart = slash + 1;
         if (valStart < token.length())
         {
           value = token.substring(slash + 1);
         }
         map.put(prefix, value);
       }
     }
 
     return map;
       
  }
}
