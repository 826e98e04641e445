// Stand-in for the dialog framework's context that hosts the components; not the real framework.
package oracle.adf.view.faces.context;

/**
 * One instance per thread, created on the first call of getCurrentInstance; holds one dialog
 * service.
 */
public class AdfFacesContext
{
  public static AdfFacesContext getCurrentInstance()
  {
    AdfFacesContext context = _CURRENT.get();
    if (context == null)
    {
      context = new AdfFacesContext();
      _CURRENT.set(context);
    }
    return context;
  }

  public DialogService getDialogService()
  {
    return _dialogService;
  }

  private final DialogService _dialogService = new DialogService();

  private static final ThreadLocal<AdfFacesContext> _CURRENT = new ThreadLocal<AdfFacesContext>();
}
