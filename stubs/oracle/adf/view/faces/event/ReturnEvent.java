// Stand-in for the dialog framework's return event; not the real framework.
package oracle.adf.view.faces.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

/**
 * Delivered to the component that launched a dialog when the dialog returns its value.
 */
public class ReturnEvent extends FacesEvent
{
  public ReturnEvent(UIComponent source, Object returnValue)
  {
    super(source);
    _returnValue = returnValue;
  }

  public Object getReturnValue()
  {
    return _returnValue;
  }

  public boolean isAppropriateListener(FacesListener listener)
  {
    return listener instanceof ReturnListener;
  }

  public void processListener(FacesListener listener)
  {
    ((ReturnListener)listener).processReturn(this);
  }

  private final Object _returnValue;
}
