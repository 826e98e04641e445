/*
 * Represents a virtual function key command built on UICommand, which already supplies action,
 * actionListener and immediate handling. It adds label text, an inline style, a key name, window
 * sizing, and dialog launch and return bindings. Attribute getters prefer a locally set value,
 * then a value binding of the same name, then null or a default. UICommand broadcasts action
 * events while the dialog service names this component as the current launch source; launch and
 * return events reach the registered listeners first and then their own bindings. saveState and
 * restoreState carry the added fields in a nine-slot array after UICommand's own state.
 */
package oracle.adf.view.faces.component.industrial.nav;

import javax.faces.component.UICommand;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adf.view.faces.event.LaunchEvent;
import oracle.adf.view.faces.event.LaunchListener;
import oracle.adf.view.faces.event.ReturnEvent;
import oracle.adf.view.faces.event.ReturnListener;

/**
 * UI Component class for the vfk.
 * Rendered by the "oracle.industrial.adf.VirtualFunctionKey" Renderer.
 */
public class IndustrialCommandVirtualFunctionKey
  extends UICommand
{
  static public final String COMPONENT_TYPE =
                  "oracle.industrial.adf.IndustrialCommandVirtualFunctionKey";
  static public final String COMPONENT_FAMILY = "oracle.industrial.adf.Command";
  static public final String RENDERER_TYPE    = "oracle.industrial.adf.VirtualFunctionKey";

  /**
   * Null means unset, so each getter falls back to its value binding; the Boolean and Integer
   * wrappers keep unset distinct from false and 0.
   */
  private String  inlineStyle  = null;
  private String  virtualFunctionKey  = null;
  private String  text  = null;
  private MethodBinding  returnListener = null;
  private MethodBinding  launchListener = null;
  private Boolean useWindow = null;
  private Integer windowHeight;
  private Integer windowWidth;

  public IndustrialCommandVirtualFunctionKey()
  {
    super();
  }

  /**
   * Any non-null binding value is turned into a String with toString, so a numeric binding such as
   * 5 gives "5".
   */
  public String getVirtualFunctionKey()
  {
    if (virtualFunctionKey != null)
      return virtualFunctionKey;
    
      ValueBinding vb = getValueBinding("virtualFunctionKey");
      if (vb != null)
      {
        Object value = vb.getValue(getFacesContext());
        if (value != null)
          return (value.toString());
        else
          return (null);
      }
      else
        return (null);
  }

  public void setVirtualFunctionKey(String virtualFunctionKey)
  {
    this.virtualFunctionKey = virtualFunctionKey;
  }

  public String getText()
  {
    if (text != null)
      return text;
    
      ValueBinding vb = getValueBinding("text");
      if (vb != null)
      {
        Object value = vb.getValue(getFacesContext());
        if (value != null)
          return (value.toString());
        else
          return (null);
      }
      else
        return (null);
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public void setInlineStyle(String style)
  {
    inlineStyle = style; 
  }
  
  /**
   * Unlike getText, this returns null for a binding value that is not a String.
   */
  public String getInlineStyle()
  {
    if (inlineStyle != null)
      return inlineStyle;
    
    ValueBinding vb = getValueBinding("inlineStyle");
    if (vb != null)
    {
      Object value = vb.getValue(getFacesContext());
      if (value != null)
      { 
        if (value instanceof String)
          return(String)value;
      }
    }
    return null;
  }

  /**
   * Only Boolean.TRUE from the binding gives true; null, a missing binding or the string "true"
   * gives false.
   */
  public boolean isUseWindow()
  {
    if (useWindow != null)
      return useWindow;
    
    ValueBinding vb = getValueBinding("useWindow");
    if (vb != null)
    {
      FacesContext context = getFacesContext();
      Object value = vb.getValue(context);
      return Boolean.TRUE.equals(value);
    }
    else
      return false;

  }

  public void setUseWindow(boolean useWindow)
  {
    this.useWindow = new Boolean(useWindow);
  }

  /**
   * Accepts Integer binding values only; anything else, including a missing binding, gives 0.
   * getWindowHeight follows the same lookup.
   */
  public int getWindowWidth()
  {
    if (windowWidth != null)
      return windowWidth.intValue();
    
    ValueBinding vb = getValueBinding("windowWidth");
    if (vb != null)
    {
      FacesContext context = getFacesContext();
      Object value = vb.getValue(context);
      if (value instanceof Integer)
        return ((Integer)value).intValue();
    }

    return 0;

  }

  public void setWindowWidth(int windowWidth)
  {
    this.windowWidth = new Integer(windowWidth);
  }

  public int getWindowHeight()
  {
    if (windowHeight != null)
      return windowHeight.intValue();
    
    ValueBinding vb = getValueBinding("windowHeight");
    if (vb != null)
    {
      FacesContext context = getFacesContext();
      Object value = vb.getValue(context);
      if (value instanceof Integer)
        return ((Integer)value).intValue();
    }

    return 0;

  }

  public void setWindowHeight(int windowHeight)
  {
    this.windowHeight = new Integer(windowHeight);
  }

  public void addReturnListener(
    ReturnListener listener)
  {
    addFacesListener(listener);
  }
  
  public void removeReturnListener(
    ReturnListener listener)
  {
    removeFacesListener(listener);
  }
  
  public ReturnListener[] getReturnListeners()
  {
    return (ReturnListener[]) getFacesListeners(ReturnListener.class);
  }
  
  public MethodBinding getReturnListener()
  {
    return returnListener;
  }
  
  public void setReturnListener(
    MethodBinding binding)
  {
    returnListener = binding;
  }
  
  public void addLaunchListener(
    LaunchListener listener)
  {
    addFacesListener(listener);
  }
  
  public void removeLaunchListener(
    LaunchListener listener)
  {
    removeFacesListener(listener);
  }
  
  public LaunchListener[] getLaunchListeners()
  {
    return (LaunchListener[]) getFacesListeners(LaunchListener.class);
  }
  
  public MethodBinding getLaunchListener()
  {
    return launchListener;
  }
  
  public void setLaunchListener(
    MethodBinding binding)
  {
    launchListener = binding;
  }
  
  /**
   * Slot 0 restores UICommand's own state first, then slots 1 to 8 are read in the order saveState
   * writes them; both methods and the array size must change together.
   */
  public void restoreState(
    FacesContext context,
    Object stateValue)
  {
    Object[] values = (Object[])stateValue;
    super.restoreState(context, values[0]);
    launchListener = (MethodBinding)restoreAttachedState(context, values[1]);
    returnListener = (MethodBinding)restoreAttachedState(context, values[2]);
    inlineStyle = (String)values[3];
    virtualFunctionKey = (String)values[4];
    text = (String)values[5];
    useWindow = (Boolean)values[6];
    windowWidth = (Integer)values[7];
    windowHeight = (Integer)values[8];
  }

  /**
   * Listener bindings go through saveAttachedState so they can be rebuilt on restore; the other
   * fields are stored as they are, so null still means unset.
   */
  public Object saveState(
    FacesContext context)
  {
    Object[] values = new Object[9];
    values[0] = super.saveState(context);
    values[1] = saveAttachedState(context, launchListener);
    values[2] = saveAttachedState(context, returnListener);
    values[3] = inlineStyle;
    values[4] = virtualFunctionKey;
    values[5] = text;
    values[6] = useWindow;
    values[7] = windowWidth;
    values[8] = windowHeight;
    return values;
  }
  
  /**
   * Family and renderer type are constants; RENDERER_TYPE is the same string the panel component
   * uses.
   */
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }
  
  public String getRendererType()
  {
    return RENDERER_TYPE;
  }
  
  public void broadcast(
    FacesEvent event)
    throws AbortProcessingException
  {
    // ensure dialogService getCurrentLaunchSource is set
    //   properly when a vfk in the parent of a dialog is pressed:
    if (event instanceof ActionEvent)
    {
      AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
      // UICommand.broadcast runs the registered listeners, the actionListener binding and the
      // default action listener, so the launch source is in place for all of them and is cleared
      // even if one throws.
      afContext.getDialogService().setCurrentLaunchSource(this);
      try
      {
        // now call super.broadcast(event) after
        // setting the current launch source:
        super.broadcast(event);
      }
      finally
      {
        // ALWAYS reset the current launch source:
        afContext.getDialogService().setCurrentLaunchSource(null);
      }
    }
    else
    {
      // Launch and return events go to the registered listeners first, then to their bindings
      // below.
      super.broadcast(event);
      if (event instanceof LaunchEvent)
      {
        // broadcast to method expression first if it's around:
        _invokeListener(event, getLaunchListener());
        
        // lets the user pretty much say "go ahead and process
        // the launch"
        LaunchEvent launchEvent = (LaunchEvent)event;
        // The attributes map resolves useWindow through isUseWindow, so only a true local value or
        // a binding yielding Boolean.TRUE passes true to launchDialog.
        boolean useWindow = Boolean.TRUE.equals(getAttributes().get("useWindow"));
        launchEvent.launchDialog(useWindow);
      }
      else if (event instanceof ReturnEvent)
      {
        // broadcast to method expression first if it's around:
        _invokeListener(event, getReturnListener());
        
        // skip the remaining phases and render the response
        getFacesContext().renderResponse();
        
      }
    }
  }

  /**
   * Invokes the bound method with the event as its single argument and does nothing for a null
   * binding. A wrapped AbortProcessingException is unwrapped and rethrown so event processing
   * stops, while other causes propagate as the original EvaluationException.
   */
  private final void _invokeListener(
    FacesEvent event,
    MethodBinding method)
    throws AbortProcessingException
  {
    // throws anything that comes up for the case of direct
    // action components
    if (method != null)
    {
      try
      {
        FacesContext context = getFacesContext();
        method.invoke(context, new Object[] {event});
      }
      catch (EvaluationException ee)
      {
        Throwable t = ee.getCause();
        if (t instanceof AbortProcessingException)
          throw (AbortProcessingException)t;
        
        // otherwise rethrow the original
        throw ee;
      }
    }
  }
}
