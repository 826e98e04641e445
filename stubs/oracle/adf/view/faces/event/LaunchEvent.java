// Stand-in for the dialog framework's launch event; not the real framework.
package oracle.adf.view.faces.event;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.faces.context.AdfFacesContext;

/**
 * Asks for the dialog whose view is getViewRoot to be opened from the source component.
 */
public class LaunchEvent extends FacesEvent
{
  public LaunchEvent(UIComponent source, UIViewRoot dialogRoot)
  {
    super(source);
    _dialogRoot = dialogRoot;
  }

  public UIViewRoot getViewRoot()
  {
    return _dialogRoot;
  }

  public void launchDialog(boolean useWindow)
  {
    AdfFacesContext.getCurrentInstance().getDialogService()
      .launchDialog(getComponent(), _dialogRoot, useWindow);
  }

  public boolean isAppropriateListener(FacesListener listener)
  {
    return listener instanceof LaunchListener;
  }

  public void processListener(FacesListener listener)
  {
    ((LaunchListener)listener).processLaunch(this);
  }

  private final UIViewRoot _dialogRoot;
}
