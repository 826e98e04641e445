/*
 * Drives the virtual function key components through decode, invoke application and encode on the
 * mock runtime, with a request-scoped Bean that records every event it is given. Tests check the
 * rendered buttons, which listeners receive a pressed key and in what order, immediate delivery,
 * dialog launch and return through the bound listeners, and state saving. The components are added
 * straight under the view root, so their client ids are their plain ids and request parameters use
 * those ids.
 */
package oracle.adf.view.faces.industrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;

import oracle.adf.view.faces.component.industrial.IndustrialPanelVirtualFunctionKey;
import oracle.adf.view.faces.component.industrial.nav.IndustrialCommandVirtualFunctionKey;
import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adf.view.faces.context.DialogService;
import oracle.adf.view.faces.event.LaunchEvent;
import oracle.adf.view.faces.event.ReturnEvent;
import oracle.adf.view.faces.event.industrial.VirtualFunctionKeyActionEvent;

import org.apache.myfaces.test.mock.MockResponseWriter;
import org.junit.Before;
import org.junit.Test;

public class VirtualFunctionKeyTest
  extends FacesConfigTestCase
{
  /**
   * The page's bean: records each event, with the launch source current for an action and the
   * view current for a launch.
   */
  public static class Bean
    implements ActionListener
  {
    /**
     * Events in the order received; seen is filled in step with it for actions and launches, but
     * not for returns.
     */
    public final List<FacesEvent> events = new ArrayList<FacesEvent>();
    public final List<UIComponent> seen = new ArrayList<UIComponent>();

    public void pressed(ActionEvent event)
    {
      // Delegates so the method binding and the ActionListener path record the same way.
      processAction(event);
    }

    public void processAction(ActionEvent event)
    {
      events.add(event);
      // The launch source current while the action is delivered, so tests can see it was set for
      // the listener.
      seen.add(AdfFacesContext.getCurrentInstance().getDialogService()
                                       .getCurrentLaunchSource());
    }

    public void launching(LaunchEvent event)
    {
      events.add(event);
      // The view root at launch time, to show the listener runs before the dialog view replaces
      // the page.
      seen.add(FacesContext.getCurrentInstance().getViewRoot());
    }

    public void returned(ReturnEvent event)
    {
      events.add(event);
    }

    public String getLabel()
    {
      return "OK";
    }
  }

  private Bean bean;
  private DialogService dialogService;

  @Before
  public void putBean()
  {
    bean = new Bean();
    // Put in the request map under bean so the #{bean...} expressions resolve to this instance.
    externalContext.getRequestMap().put("bean", bean);
    // The per-thread dialog service, read after a submit to check its launch source and window
    // flag.
    dialogService = AdfFacesContext.getCurrentInstance().getDialogService();
  }

  private UIComponent add(String type, String id)
  {
    UIComponent component = application.createComponent(type);
    component.setId(id);
    facesContext.getViewRoot().getChildren().add(component);
    return component;
  }

  private IndustrialCommandVirtualFunctionKey button()
  {
    return (IndustrialCommandVirtualFunctionKey)add(
      IndustrialCommandVirtualFunctionKey.COMPONENT_TYPE, "ok");
  }

  private IndustrialPanelVirtualFunctionKey panel()
  {
    IndustrialPanelVirtualFunctionKey panel = (IndustrialPanelVirtualFunctionKey)add(
      IndustrialPanelVirtualFunctionKey.COMPONENT_TYPE, "keys");
    panel.setVirtualFunctionKeys("F2 F3");
    panel.setActionListener(binding("#{bean.pressed}", ActionEvent.class));
    return panel;
  }

  /**
   * Builds a MethodBinding whose method takes one eventClass argument, as the tag handler does for
   * tag attributes.
   */
  private javax.faces.el.MethodBinding binding(String expression, Class eventClass)
  {
    return application.createMethodBinding(expression, new Class[] { eventClass });
  }

  private void submit()
  {
    UIViewRoot root = facesContext.getViewRoot();
    // Only decode and invoke application run; events not marked immediate are delivered in
    // processApplication.
    root.processDecodes(facesContext);
    root.processApplication(facesContext);
  }

  private static String key(FacesEvent event)
  {
    return ((VirtualFunctionKeyActionEvent)event).getVirtualFunctionKey();
  }

  @Test
  public void rendersButtonTextStyleAndOneButtonPerPanelKey()
    throws Exception
  {
    IndustrialCommandVirtualFunctionKey button = button();
    // The text comes from a value binding, so the rendered value OK is read through the Bean.
    button.setValueBinding("text", application.createValueBinding("#{bean.label}"));
    button.setInlineStyle("color:red");
    panel();
    StringWriter out = new StringWriter();
    facesContext.setResponseWriter(new MockResponseWriter(out, null, null));
    for (UIComponent child : facesContext.getViewRoot().getChildren())
      child.encodeAll(facesContext);
    // Both panel buttons carry the panel's client id as name and a key as value; the command
    // button shows its text, not a key.
    assertEquals("<input type=\"submit\" name=\"ok\" value=\"OK\" style=\"color:red\"/>" +
                 "<input type=\"submit\" name=\"keys\" value=\"F2\"/>" +
                 "<input type=\"submit\" name=\"keys\" value=\"F3\"/>", out.toString());
  }

  @Test
  public void buttonPressReachesListenerWithKeyWhileButtonIsLaunchSource()
  {
    IndustrialCommandVirtualFunctionKey button = button();
    // Put through the attributes map; the test expects getVirtualFunctionKey to return it.
    button.getAttributes().put("virtualFunctionKey", "F1");
    button.addActionListener(bean);
    // Any value works here: decode only checks that the parameter is present and takes the key
    // from the component.
    request.addParameter("ok", "OK");
    submit();
    assertEquals(1, bean.events.size());
    assertEquals("F1", key(bean.events.get(0)));
    assertSame(button, bean.seen.get(0));
    // Once delivery is over, the launch source is cleared again.
    assertNull(dialogService.getCurrentLaunchSource());
  }

  @Test
  public void panelPressReachesBindingThenDefaultActionListener()
  {
    panel();
    // The application's default action listener also receives the event, after the panel's bound
    // listener.
    application.setActionListener(bean);
    request.addParameter("keys", "F3");
    submit();
    assertEquals(2, bean.events.size());
    assertEquals("F3", key(bean.events.get(0)));
    // Both deliveries get the same event instance.
    assertSame(bean.events.get(0), bean.events.get(1));
    assertNull(dialogService.getCurrentLaunchSource());
  }

  @Test
  public void panelIgnoresKeyNotInItsList()
  {
    panel();
    // F9 is not in "F2 F3", so decode queues nothing.
    request.addParameter("keys", "F9");
    submit();
    assertTrue(bean.events.isEmpty());
  }

  @Test
  public void immediatePanelDeliversDuringApplyRequestValues()
  {
    panel().setImmediate(true);
    request.addParameter("keys", "F2");
    // No processApplication call: an immediate panel's event must arrive in the decode pass.
    facesContext.getViewRoot().processDecodes(facesContext);
    assertEquals("F2", key(bean.events.get(0)));
  }

  @Test
  public void launchRunsBindingThenOpensDialogWithUseWindow()
  {
    IndustrialPanelVirtualFunctionKey panel = panel();
    panel.setLaunchListener(binding("#{bean.launching}", LaunchEvent.class));
    panel.setUseWindow(true);
    UIViewRoot dialog = new UIViewRoot();
    // Queued directly, as ScanBean does for F3, instead of coming from a submitted parameter.
    panel.queueEvent(new LaunchEvent(panel, dialog));
    UIViewRoot page = facesContext.getViewRoot();
    page.processApplication(facesContext);
    assertEquals(1, bean.events.size());
    assertSame(page, bean.seen.get(0));
    // The current view is now the dialog, render response has been requested, and the new-window
    // request is remembered.
    assertSame(dialog, facesContext.getViewRoot());
    assertTrue(facesContext.getRenderResponse());
    assertTrue(dialogService.isInNewWindow());
  }

  @Test
  public void returnRunsBindingAndSkipsToRenderResponse()
  {
    IndustrialCommandVirtualFunctionKey button = button();
    button.setReturnListener(binding("#{bean.returned}", ReturnEvent.class));
    // A ReturnEvent carrying done, delivered in invoke application like other queued events.
    button.queueEvent(new ReturnEvent(button, "done"));
    facesContext.getViewRoot().processApplication(facesContext);
    assertEquals("done", ((ReturnEvent)bean.events.get(0)).getReturnValue());
    assertTrue(facesContext.getRenderResponse());
  }

  @Test
  public void stateSurvivesSaveAndRestore()
  {
    IndustrialCommandVirtualFunctionKey button = button();
    button.setVirtualFunctionKey("F1");
    button.setText("OK");
    button.setInlineStyle("color:red");
    button.setUseWindow(true);
    button.setLaunchListener(binding("#{bean.launching}", LaunchEvent.class));
    IndustrialCommandVirtualFunctionKey restoredButton = new IndustrialCommandVirtualFunctionKey();
    // A fresh instance restored from the saved state must report every property set above,
    // including the launch binding's expression.
    restoredButton.restoreState(facesContext, button.saveState(facesContext));
    assertEquals("F1", restoredButton.getVirtualFunctionKey());
    assertEquals("OK", restoredButton.getText());
    assertEquals("color:red", restoredButton.getInlineStyle());
    assertTrue(restoredButton.isUseWindow());
    assertEquals("#{bean.launching}", restoredButton.getLaunchListener().getExpressionString());

    IndustrialPanelVirtualFunctionKey panel = panel();
    panel.setImmediate(true);
    IndustrialPanelVirtualFunctionKey restoredPanel = new IndustrialPanelVirtualFunctionKey();
    // The panel's key list, immediate flag and action binding must survive the same round trip.
    restoredPanel.restoreState(facesContext, panel.saveState(facesContext));
    assertEquals("F2 F3", restoredPanel.getVirtualFunctionKeys());
    assertTrue(restoredPanel.isImmediate());
    assertEquals("#{bean.pressed}", restoredPanel.getActionListener().getExpressionString());
  }
}
