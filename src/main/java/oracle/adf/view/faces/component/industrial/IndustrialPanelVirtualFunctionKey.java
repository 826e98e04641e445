/*
 * Represents a virtual function key panel that acts as a JSF action source and can also launch
 * dialogs and receive their results. Each attribute getter prefers a value set directly on the
 * component, then a value binding of the same name, then a default. The immediate flag chooses the
 * phase in which action events are queued. When broadcast, action events run the registered
 * listeners, then the actionListener binding, then the application's default action listener,
 * while the dialog service records this panel as the current launch source. Launch and return
 * events run their own bindings after the registered listeners. saveState and restoreState carry
 * every locally held field in a fixed ten-slot array.
 */
package oracle.adf.view.faces.component.industrial;

import javax.faces.component.ActionSource;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adf.view.faces.event.LaunchEvent;
import oracle.adf.view.faces.event.LaunchListener;
import oracle.adf.view.faces.event.ReturnEvent;
import oracle.adf.view.faces.event.ReturnListener;

/**
 * UI Component class for the vfk.
 * Rendered by the "oracle.industrial.adf.VirtualFunctionKey" Renderer.
 */
public class IndustrialPanelVirtualFunctionKey
  extends UIPanel
  implements ActionSource
{
  static public final String COMPONENT_TYPE = "oracle.industrial.adf.IndustrialPanelVirtualFunctionKey";
  static public final String COMPONENT_FAMILY = "oracle.industrial.adf.Panel";
  static public final String RENDERER_TYPE = "oracle.industrial.adf.VirtualFunctionKey";

  /**
   * The action binding is read through getAction, while the three listener bindings are invoked by
   * broadcast after the registered listeners.
   */
  private MethodBinding  action = null;
  private MethodBinding  actionListener = null;
  private MethodBinding  returnListener = null;
  private MethodBinding  launchListener = null;
  /**
   * Null means not set locally, so the getters fall back to a value binding; the Boolean wrapper
   * keeps unset distinct from false.
   */
  private Boolean  immediate    = null;
  private Boolean useWindow = null;
  /**
   * Null until a setter or restoreState supplies a value; after that, the getters stop consulting
   * the value binding.
   */
  private Integer windowHeight;
  private Integer windowWidth;
  private String virtualFunctionKeys;

  public IndustrialPanelVirtualFunctionKey()
  {
    super();
  }

  /**
   * A binding value counts only if it is Boolean.TRUE, so a binding that yields the string "true"
   * or null gives false.
   */
  public boolean isImmediate()
  {
    if (immediate != null) 
      return immediate;
    
    ValueBinding vb = getValueBinding("immediate");
    if (vb != null)
    {
      FacesContext context = getFacesContext();
      Object value = vb.getValue(context);
      return Boolean.TRUE.equals(value);
    }
    else
      return false;

  }

  public void setImmediate(boolean immediate)
  {
    this.immediate = immediate;
  }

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
   * Only an Integer binding value is used; a Long, a String such as "300" or a missing binding all
   * give 0.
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

  /**
   * Same lookup as getWindowWidth: the local value, then an Integer binding, else 0.
   */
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

  /**
   * Returns null when neither a local value nor a String binding value exists; non-String binding
   * values are ignored rather than converted.
   */
  public String getVirtualFunctionKeys()
  {
    if (virtualFunctionKeys != null)
      return virtualFunctionKeys;
    
    ValueBinding vb = getValueBinding("virtualFunctionKeys");
    if (vb != null)
    {
      FacesContext context = getFacesContext();
      Object value = vb.getValue(context);
      if (value instanceof String)
        return (String)value;
    }

    return null;

  }

  public void setVirtualFunctionKeys(String virtualFunctionKeys)
  {
    this.virtualFunctionKeys = virtualFunctionKeys;
  }
  
  public MethodBinding getAction()
  {
    return action;
  }
  
  public void setAction(
    MethodBinding binding)
  {
    action = binding;
  }
  
  public MethodBinding getActionListener()
  {
    return actionListener;
  }
  
  public void setActionListener(
    MethodBinding binding)
  {
    actionListener = binding;
  }
  
  /**
   * Registered listeners are kept in the component's own listener list, and super.broadcast calls
   * them for the events they accept.
   */
  public void addActionListener(
    ActionListener listener)
  {
    addFacesListener(listener);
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
  
  public ActionListener[] getActionListeners()
  {
    return (ActionListener[])getFacesListeners(ActionListener.class);
  }
  
  public void removeActionListener(
    ActionListener listener)
  {
    removeFacesListener(listener);
  }
  
  /**
   * Reads the slots in exactly the order saveState writes them; adding a field means changing both
   * methods and the array size together.
   */
  public void restoreState(
    FacesContext context,
    Object stateValue)
  {
    Object[] values = (Object[])stateValue;
    super.restoreState(context, values[0]);
    action = (MethodBinding)restoreAttachedState(context, values[1]);
    actionListener = (MethodBinding)restoreAttachedState(context, values[2]);
    launchListener = (MethodBinding)restoreAttachedState(context, values[3]);
    returnListener = (MethodBinding)restoreAttachedState(context, values[4]);
    immediate = (Boolean)values[5];
    useWindow = (Boolean)values[6];
    windowWidth = (Integer)values[7];
    windowHeight = (Integer)values[8];
    virtualFunctionKeys = (String)values[9];
  }
  
  /**
   * Bindings go through saveAttachedState so they can be rebuilt on restore; the wrappers and the
   * String are stored as they are, so null still means unset.
   */
  public Object saveState(
    FacesContext context)
  {
    Object[] values = new Object[10];
    
    values[0] = super.saveState(context);
    values[1] = saveAttachedState(context, action);
    values[2] = saveAttachedState(context, actionListener);
    values[3] = saveAttachedState(context, launchListener);
    values[4] = saveAttachedState(context, returnListener);
    values[5] = immediate;
    values[6] = useWindow;
    values[7] = windowWidth;
    values[8] = windowHeight;
    values[9] = virtualFunctionKeys;
    return values;
  }
  
  public void broadcast(
    FacesEvent event)
    throws AbortProcessingException
  {
    // ensure dialogService getCurrentLaunchSource is set
    //   properly when a vfk in the parent of a dialog is pressed:
    if (event instanceof ActionEvent)
    {
      // The launch source is set before any listener runs, so a dialog launched from any of them
      // is tied to this panel.
      AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
      afContext.getDialogService().setCurrentLaunchSource(this);
      try
      {
        // now call super.broadcast(event) after
        // setting the current launch source:
        super.broadcast(event);
      
        // broadcast to method expression first if it's around:
        _invokeListener(event, getActionListener());
      
        // always let the default action listener have a shot last:
        FacesContext context = getFacesContext();
        // In JSF the application's default listener evaluates this component's action binding and
        // navigates with its outcome; a null default is skipped.
        ActionListener defaultActionListener =
          context.getApplication().getActionListener();

        if (defaultActionListener != null)
          defaultActionListener.processAction((ActionEvent)event);
      }
      finally
      {
        // ALWAYS reset the current launch source:
        afContext.getDialogService().setCurrentLaunchSource(null);
      }
    }
    else
    {
      // Registered listeners see launch and return events before the bound method does; any other
      // event type reaches only them.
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
   * Calls the bound method with the event as its only argument, and does nothing for a null
   * binding. An AbortProcessingException wrapped in the EvaluationException is unwrapped so event
   * processing stops; any other failure propagates as the original EvaluationException.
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

  /**
   * Sets the phase only for action events: immediate ones broadcast during apply request values,
   * and the rest during invoke application; launch, return and other events keep the phase they
   * already carry.
   */
  public void queueEvent(
    FacesEvent e)
  {
    if (e instanceof ActionEvent)
    {
      // will be put on the queue for later broadcast during the apply
      // request values phase.
      if (isImmediate()) 
        e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
      
      else
        e.setPhaseId(PhaseId.INVOKE_APPLICATION);

    }
    
    super.queueEvent(e);
  }

  /**
   * Family and renderer type are constants, so the renderer registered under RENDERER_TYPE draws
   * this panel.
   */
  public String getFamily()
  {
    return COMPONENT_FAMILY;
  }
  
  public String getRendererType()
  {
    return RENDERER_TYPE;
  }
}
