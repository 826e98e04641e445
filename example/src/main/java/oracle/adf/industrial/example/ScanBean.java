package oracle.adf.industrial.example;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.faces.event.LaunchEvent;
import oracle.adf.view.faces.event.industrial.VirtualFunctionKeyActionEvent;

/**
 * The example page's bean: the scanned values, and what the last key press and dialog launch saw.
 */
@ManagedBean(name = "bean")
@SessionScoped
public class ScanBean
  implements Serializable
{
  private String location;
  private String quantity;
  private String lastPressed;
  private String launchedFrom;

  /**
   * Records the key and the two values; F3 also queues the launch of the dialog page, the part
   * the dialog framework's navigation would do.
   */
  public void pressed(ActionEvent event)
  {
    // Only a virtual function key component's event gets through this cast; a plain ActionEvent
    // throws ClassCastException.
    String key = ((VirtualFunctionKeyActionEvent)event).getVirtualFunctionKey();
    // For F3 with location AB-1 and quantity 5 this gives "F3 AB-1 5"; a value never set shows as
    // "null".
    lastPressed = key + " " + location + " " + quantity;
    if ("F3".equals(key))
    {
      FacesContext context = FacesContext.getCurrentInstance();
      UIViewRoot dialog =
        context.getApplication().getViewHandler().createView(context, "/dialog.xhtml");
      UIComponent source = event.getComponent();
      // Queued rather than broadcast here, so the launch reaches the source's launch listener only
      // after this method returns.
      source.queueEvent(new LaunchEvent(source, dialog));
    }
  }

  public void launching(LaunchEvent event)
  {
    launchedFrom = event.getComponent().getClientId();
  }

  public String getLocation()
  {
    return location;
  }

  public void setLocation(String location)
  {
    this.location = location;
  }

  public String getQuantity()
  {
    return quantity;
  }

  public void setQuantity(String quantity)
  {
    this.quantity = quantity;
  }

  public String getLastPressed()
  {
    return lastPressed;
  }

  public String getLaunchedFrom()
  {
    return launchedFrom;
  }
}
