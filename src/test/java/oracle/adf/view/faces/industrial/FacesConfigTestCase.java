/*
 * Gives each subclass test a mock JSF runtime with the library's own faces-config.xml entries
 * registered before every test method, so tests can create components, converters and renderers by
 * their registered type or id.
 */
package oracle.adf.view.faces.industrial;

import javax.faces.render.Renderer;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.junit.Before;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers the components, converters and renderers of META-INF/faces-config.xml with the mock
 * runtime, as the JSF runtime does when it loads the library.
 */
public abstract class FacesConfigTestCase
  extends AbstractJsfTestCase
{
  @Before
  public void loadFacesConfig()
    throws Exception
  {
    Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(getClass().getResourceAsStream("/META-INF/faces-config.xml"));
    for (Element e : _elements(config, "component"))
      application.addComponent(_text(e, "component-type"), _text(e, "component-class"));
    for (Element e : _elements(config, "converter"))
      application.addConverter(_text(e, "converter-id"), _text(e, "converter-class"));
    // One renderer instance per entry is created through its no-argument constructor and added
    // under its family and type.
    for (Element e : _elements(config, "renderer"))
      renderKit.addRenderer(_text(e, "component-family"), _text(e, "renderer-type"),
        (Renderer)Class.forName(_text(e, "renderer-class")).newInstance());
  }

  private static Element[] _elements(Document config, String name)
  {
    // getElementsByTagName searches the whole document, so nested elements of that name are
    // included, in document order.
    NodeList nodes = config.getElementsByTagName(name);
    Element[] elements = new Element[nodes.getLength()];
    for (int i = 0; i < elements.length; i++)
      elements[i] = (Element)nodes.item(i);
    return elements;
  }

  private static String _text(Element parent, String name)
  {
    // Reads the first descendant of that name, trimmed; a missing child makes item(0) null and
    // this throws NullPointerException.
    return parent.getElementsByTagName(name).item(0).getTextContent().trim();
  }
}
