/*
 * Decodes a form holding two inputs and a barcode handler, and checks that the scan's values
 * become the inputs' submitted values.
 */
package oracle.adf.view.faces.industrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UIInput;

import oracle.adf.view.faces.component.industrial.IndustrialBarcodeHandler;

import org.junit.Test;

public class BarcodeHandlerTest
  extends FacesConfigTestCase
{
  private UIInput input(List<UIComponent> form, String id)
  {
    UIInput input = new UIInput();
    input.setId(id);
    form.add(input);
    return input;
  }

  @Test
  public void scannedBarcodeFillsInputsOfTheSameIdInTheForm()
  {
    UIForm form = new UIForm();
    form.setId("form");
    // Marked submitted, as a posted form would be, before the decode pass runs.
    form.setSubmitted(true);
    facesContext.getViewRoot().getChildren().add(form);
    List<UIComponent> children = form.getChildren();
    UIInput location = input(children, "LOC");
    UIInput quantity = input(children, "QTY");
    UIComponent handler = application.createComponent(IndustrialBarcodeHandler.COMPONENT_TYPE);
    handler.setId("scan");
    // Appended after LOC and QTY, so it decodes after them.
    children.add(handler);

    // The handler's client id is the form id and its own id joined by ':'; NONE names no component
    // in the form and is skipped.
    request.addParameter("form:scan", "*LOC/AB-1*QTY/5*NONE/x");
    facesContext.getViewRoot().processDecodes(facesContext);
    assertEquals("AB-1", location.getSubmittedValue());
    assertEquals("5", quantity.getSubmittedValue());

    location.setSubmittedValue(null);
    // With no parameter the parser gets a null barcode and the handler leaves the cleared value
    // alone.
    request.getParameterMap().clear();
    facesContext.getViewRoot().processDecodes(facesContext);
    assertNull(location.getSubmittedValue());
  }
}
