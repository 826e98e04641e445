// Stand-in for the dialog framework's launch listener; not the real framework.
package oracle.adf.view.faces.event;

import javax.faces.event.FacesListener;

public interface LaunchListener extends FacesListener
{
  public void processLaunch(LaunchEvent event);
}
