/*
 * Declares a UI component with no behavior of its own beyond naming its family and renderer type.
 */
package oracle.adf.view.faces.component.industrial;

import javax.faces.component.UIComponentBase;

public class IndustrialBarcodeHandler extends UIComponentBase
{
  public IndustrialBarcodeHandler()
  {
    super();
  }

  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }

  /**
   * Reports COMPONENT_TYPE, the same string as the family, as its renderer type.
   */
  public String getRendererType()
  {
    return COMPONENT_TYPE;
  }
  
  public static final String  COMPONENT_FAMILY  =  "oracle.industrial.adf.BarcodeHandler";
  public static final String  COMPONENT_TYPE    =  "oracle.industrial.adf.BarcodeHandler";

}
