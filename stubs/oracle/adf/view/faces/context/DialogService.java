// Stand-in for the dialog framework's dialog service; not the real framework.
package oracle.adf.view.faces.context;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * Keeps the current launch source, and opens a dialog by making its view the current one.
 */
public class DialogService
{
  public UIComponent getCurrentLaunchSource()
  {
    return _launchSource;
  }

  public void setCurrentLaunchSource(UIComponent source)
  {
    _launchSource = source;
  }

  /**
   * Makes dialogRoot the view to render and skips to render response; a new window is only
   * remembered, as there is no window here to open.
   */
  public void launchDialog(UIComponent source, UIViewRoot dialogRoot, boolean useWindow)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    context.setViewRoot(dialogRoot);
    context.renderResponse();
    _inNewWindow = useWindow;
  }

  /**
   * Whether the last dialog launched asked for a new window.
   */
  public boolean isInNewWindow()
  {
    return _inNewWindow;
  }

  private UIComponent _launchSource;
  private boolean _inNewWindow;
}
