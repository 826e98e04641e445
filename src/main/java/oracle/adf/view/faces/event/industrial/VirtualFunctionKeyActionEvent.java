/*
 * Extends an action event with an optional virtual function key string, stored once at
 * construction and read back through its getter.
 */
package oracle.adf.view.faces.event.industrial;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

public class VirtualFunctionKeyActionEvent
  extends ActionEvent {
  protected String virtualFunctionKey = null;

  public VirtualFunctionKeyActionEvent(UIComponent component) {
    // Events built this way report a null key.
    this(component, null);
  }

  public VirtualFunctionKeyActionEvent(UIComponent component, String virtualFunctionKey) {
    super(component);
    this.virtualFunctionKey = virtualFunctionKey;
  }

  public String getVirtualFunctionKey() {
    return this.virtualFunctionKey;
  }
}
