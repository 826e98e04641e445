// Stand-in for the dialog framework's return listener; not the real framework.
package oracle.adf.view.faces.event;

import javax.faces.event.FacesListener;

public interface ReturnListener extends FacesListener
{
  public void processReturn(ReturnEvent event);
}
