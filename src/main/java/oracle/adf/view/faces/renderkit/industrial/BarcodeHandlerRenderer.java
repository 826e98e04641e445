package oracle.adf.view.faces.renderkit.industrial;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import oracle.adf.industrial.barcode.BarcodeParserImpl;

/**
 * Renders the "oracle.industrial.adf.BarcodeHandler" type: a text field a scanner types into. On
 * submit each key/value pair of the barcode goes to the input of that id as its submitted value,
 * so the handler must come after the inputs it fills.
 */
public class BarcodeHandlerRenderer
  extends Renderer
{
  public void decode(FacesContext context, UIComponent component)
  {
    // Read under the client id, the name encodeEnd writes; if the parameter is absent, this is
    // null.
    String barcode = (String)context.getExternalContext().getRequestParameterMap()
                                    .get(component.getClientId(context));
    Map values = new BarcodeParserImpl().parseBarcode(context, barcode);
    // The parser gives null for a null barcode, so nothing is submitted.
    if (values == null)
      return;

    for (Iterator it = values.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry)it.next();
      // Searched from the nearest naming container, such as the form; a key with no such input, or
      // a non-editable one, is skipped.
      UIComponent input = component.findComponent((String)entry.getKey());
      if (input instanceof EditableValueHolder)
        ((EditableValueHolder)input).setSubmittedValue(entry.getValue());
    }
  }

  public void encodeEnd(FacesContext context, UIComponent component)
    throws IOException
  {
    ResponseWriter writer = context.getResponseWriter();
    writer.startElement("input", component);
    writer.writeAttribute("type", "text", null);
    writer.writeAttribute("name", component.getClientId(context), null);
    writer.endElement("input");
  }
}
