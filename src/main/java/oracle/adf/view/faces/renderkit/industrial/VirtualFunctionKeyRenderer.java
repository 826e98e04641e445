/*
 * Turns a pressed virtual function key into an event. encodeEnd writes submit buttons that all
 * share the component's client id as their name, so on the next request decode finds at most the
 * pressed button's value under that id and queues a VirtualFunctionKeyActionEvent carrying the
 * key. The command component takes its key from its own property; the panel takes it from the
 * submitted value, checked against its space-separated key list read by _getKeys.
 */
package oracle.adf.view.faces.renderkit.industrial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import oracle.adf.view.faces.component.industrial.IndustrialPanelVirtualFunctionKey;
import oracle.adf.view.faces.component.industrial.nav.IndustrialCommandVirtualFunctionKey;
import oracle.adf.view.faces.event.industrial.VirtualFunctionKeyActionEvent;

/**
 * Renders the "oracle.industrial.adf.VirtualFunctionKey" type: a submit button for the command
 * component, and the children then one submit button per key for the panel. Every button is named
 * by the component's client id, so the submitted value tells which one was pressed.
 */
public class VirtualFunctionKeyRenderer
  extends Renderer
{
  public void decode(FacesContext context, UIComponent component)
  {
    String clientId = component.getClientId(context);
    String value = (String)context.getExternalContext().getRequestParameterMap().get(clientId);
    // No parameter under the client id means none of this component's buttons was pressed on this
    // submit.
    if (value == null)
      return;

    if (component instanceof IndustrialCommandVirtualFunctionKey)
    {
      // The submitted value is the button's text, not its key, so it is not used here.
      String key = ((IndustrialCommandVirtualFunctionKey)component).getVirtualFunctionKey();
      component.queueEvent(new VirtualFunctionKeyActionEvent(component, key));
    }
    else if (_getKeys(component).contains(value))
    {
      // Only a listed key queues an event: with keys "F2 F3", a submitted "F9" is dropped.
      component.queueEvent(new VirtualFunctionKeyActionEvent(component, value));
    }
  }

  public void encodeEnd(FacesContext context, UIComponent component)
    throws IOException
  {
    String clientId = component.getClientId(context);
    if (component instanceof IndustrialCommandVirtualFunctionKey)
    {
      IndustrialCommandVirtualFunctionKey key = (IndustrialCommandVirtualFunctionKey)component;
      _encodeButton(context, component, clientId, key.getText(), key.getInlineStyle());
    }
    else
    {
      // With a null key list no buttons are written.
      for (String key : _getKeys(component))
        _encodeButton(context, component, clientId, key, null);
    }
  }

  private static void _encodeButton(FacesContext context, UIComponent component, String name,
                                    String value, String style)
    throws IOException
  {
    ResponseWriter writer = context.getResponseWriter();
    writer.startElement("input", component);
    writer.writeAttribute("type", "submit", null);
    writer.writeAttribute("name", name, null);
    if (value != null)
      writer.writeAttribute("value", value, null);
    if (style != null)
      writer.writeAttribute("style", style, null);
    writer.endElement("input");
  }

  /**
   * The panel's space-separated virtualFunctionKeys as a list.
   */
  private static List<String> _getKeys(UIComponent component)
  {
    List<String> keys = new ArrayList<String>();
    // Casts to the panel, so decode and encodeEnd call this only for components that are not the
    // command type.
    String names = ((IndustrialPanelVirtualFunctionKey)component).getVirtualFunctionKeys();
    if (names != null)
    {
      StringTokenizer st = new StringTokenizer(names, " ");
      while (st.hasMoreTokens())
        keys.add(st.nextToken());
    }
    return keys;
  }
}
